package app.camera;

public final class ErrorResponse2 extends com.google.protobuf.s_2<ErrorResponse2, ErrorResponse2.Builder> implements ja.k_2 {
    private static volatile com.google.protobuf.l0_2<ErrorResponse2> PARSER;
    public static final int RESPONSE_FIELD_NUMBER = 1;
    private static final ErrorResponse2 DEFAULT_INSTANCE = new ErrorResponse2();
    private ResultStatus response_;

    static {
        com.google.protobuf.s_2.v(ErrorResponse2.class, DEFAULT_INSTANCE);
    }

    public static ErrorResponse2 defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ErrorResponse2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Answers the protobuf runtime's request for the given operation.
    @Override
    public final Object q(com.google.protobuf.s_2.f_2 method, Object firstArg, Object secondArg) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new ja.p_2(DEFAULT_INSTANCE, "", new Object[]{"response_"});
            case 3:
                return new ErrorResponse2();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                com.google.protobuf.l0_2<ErrorResponse2> parser = PARSER;
                if (parser == null) {
                    synchronized (ErrorResponse2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new com.google.protobuf.s_2.b_2<>(DEFAULT_INSTANCE);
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

    public static final class Builder extends com.google.protobuf.s_2.a_2<ErrorResponse2, Builder> implements ja.k_2 {
        public Builder() {
            super(ErrorResponse2.defaultInstance());
        }
    }
}
