package app.camera;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.MessageLiteOrBuilder;

public final class AckResponse extends GeneratedMessageLite<AckResponse, AckResponse.AckResponseBuilder> implements MessageLiteOrBuilder {
    public static final int RESPONSE_FIELD_NUMBER = 1;
    private static volatile Parser<AckResponse> PARSER = null;
    private static final AckResponse DEFAULT_INSTANCE = new AckResponse();
    private ResultStatus response_;

    static {
        GeneratedMessageLite.registerDefaultInstance(AckResponse.class, DEFAULT_INSTANCE);
    }

    public static AckResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static AckResponse defaultInstanceCopy() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
        Parser<AckResponse> parser;
        // Ordinals follow GeneratedMessageLite.MethodToInvoke.
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2: {
                Object[] fields = {"response_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0009", fields);
            }
            case 3:
                return new AckResponse();
            case 4:
                return new AckResponseBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                parser = PARSER;
                if (parser == null) {
                    synchronized (AckResponse.class) {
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

    public static final class AckResponseBuilder extends GeneratedMessageLite.Builder<AckResponse, AckResponseBuilder> implements MessageLiteOrBuilder {
        private AckResponseBuilder() {
            super(AckResponse.getDefaultInstance());
        }
    }
}
