package app.camera;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

import com.google.protobuf.MessageLiteOrBuilder;

public final class CameraInfoResponse extends GeneratedMessageLite<CameraInfoResponse, CameraInfoResponse.CameraInfoResponseBuilder> implements MessageLiteOrBuilder {
    private static final CameraInfoResponse DEFAULT_INSTANCE;
    public static final int INFO_FIELD_NUMBER = 1;
    private static volatile Parser<CameraInfoResponse> PARSER = null;
    public static final int RESPONSE_FIELD_NUMBER = 2;
    private FileInfo info_;
    private ResultStatus response_;

    public static final class CameraInfoResponseBuilder extends GeneratedMessageLite.Builder<CameraInfoResponse, CameraInfoResponseBuilder> implements MessageLiteOrBuilder {
        private CameraInfoResponseBuilder() {
            super(CameraInfoResponse.defaultInstance());
        }
    }

    public static CameraInfoResponse defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static CameraInfoResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0009\u0002\u0009", new Object[]{"info_", "response_"});
            case 3:
                return new CameraInfoResponse();
            case 4:
                return new CameraInfoResponseBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<CameraInfoResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (CameraInfoResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        CameraInfoResponse defaultInstance = new CameraInfoResponse();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(CameraInfoResponse.class, defaultInstance);
    }
}
