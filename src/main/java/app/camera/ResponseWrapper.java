package app.camera;

public final class ResponseWrapper extends com.google.protobuf.GeneratedMessageLite<ResponseWrapper, ResponseWrapper.Builder> implements com.google.protobuf.MessageLiteOrBuilder {
    private static volatile com.google.protobuf.Parser<ResponseWrapper> PARSER;
    public static final int RESPONSE_FIELD_NUMBER = 1;
    private static final ResponseWrapper DEFAULT_INSTANCE = new ResponseWrapper();
    private ResultStatus response_;

    static {
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(ResponseWrapper.class, DEFAULT_INSTANCE);
    }

    public static ResponseWrapper defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ResponseWrapper getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Answers the protobuf runtime's request for the given operation.
    @Override
    public final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object firstArg, Object secondArg) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0009", new Object[]{"response_"});
            case 3:
                return new ResponseWrapper();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                com.google.protobuf.Parser<ResponseWrapper> parser = PARSER;
                if (parser == null) {
                    synchronized (ResponseWrapper.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<ResponseWrapper, Builder> implements com.google.protobuf.MessageLiteOrBuilder {
        public Builder() {
            super(ResponseWrapper.defaultInstance());
        }
    }
}
