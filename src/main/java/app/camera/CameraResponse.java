package app.camera;

public final class CameraResponse extends
        com.google.protobuf.GeneratedMessageLite<
                CameraResponse, CameraResponse.Builder>
        implements
        com.google.protobuf.MessageLiteOrBuilder {
    private CameraResponse() {
    }

    public static final int RESPONSE_FIELD_NUMBER = 1;
    private app.camera.ResultStatus response_;

    public static CameraResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static CameraResponse defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: return new CameraResponse();
            case NEW_BUILDER: return new Builder();
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{"response_"};
                String info = "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0009";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: return DEFAULT_INSTANCE;
            case GET_PARSER: {
                com.google.protobuf.Parser<CameraResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (CameraResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<CameraResponse>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED: return null;
        }
        throw new UnsupportedOperationException();
    }

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    CameraResponse, Builder>
            implements
            com.google.protobuf.MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    private static final CameraResponse DEFAULT_INSTANCE;
    static {
        CameraResponse defaultInstance = new CameraResponse();

        DEFAULT_INSTANCE = defaultInstance;
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
            CameraResponse.class, defaultInstance);
    }

    private static volatile com.google.protobuf.Parser<CameraResponse> PARSER;
}
