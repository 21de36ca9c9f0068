package app.camera;

public final class ErrorResponse2 extends com.google.protobuf.GeneratedMessageLite<ErrorResponse2, ErrorResponse2.Builder> implements com.google.protobuf.MessageLiteOrBuilder {
    private static volatile com.google.protobuf.Parser<ErrorResponse2> PARSER;
    public static final int RESPONSE_FIELD_NUMBER = 1;
    private static final ErrorResponse2 DEFAULT_INSTANCE = new ErrorResponse2();
    private ResultStatus response_;

    static {
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(ErrorResponse2.class, DEFAULT_INSTANCE);
    }

    public static ErrorResponse2 defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ErrorResponse2 getDefaultInstance() {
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
                return new ErrorResponse2();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                com.google.protobuf.Parser<ErrorResponse2> parser = PARSER;
                if (parser == null) {
                    synchronized (ErrorResponse2.class) {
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

    public ResultStatus getResponse() {
        ResultStatus resultStatus = this.response_;
        return resultStatus == null ? ResultStatus.defaultInstance() : resultStatus;
    }

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<ErrorResponse2, Builder> implements com.google.protobuf.MessageLiteOrBuilder {
        public Builder() {
            super(ErrorResponse2.defaultInstance());
        }
    }
}
