package app.camera;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ResultStatus extends GeneratedMessageLite<ResultStatus, ResultStatus.ResultStatusBuilder> implements MessageLiteOrBuilder {
    public static final int CODE_FIELD_NUMBER = 1;
    private static volatile Parser<ResultStatus> PARSER = null;
    public static final int TEXT_FIELD_NUMBER = 2;
    private static final ResultStatus DEFAULT_INSTANCE = new ResultStatus();
    private int code_;
    private String text_ = "";

    static {
        GeneratedMessageLite.registerDefaultInstance(ResultStatus.class, DEFAULT_INSTANCE);
    }

    public static ResultStatus getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ResultStatus defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
        Parser<ResultStatus> parser;
        // Ordinals follow GeneratedMessageLite.MethodToInvoke.
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2: {
                Object[] fields = {"code_", "text_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u000c\u0002\u0208", fields);
            }
            case 3:
                return new ResultStatus();
            case 4:
                return new ResultStatusBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                parser = PARSER;
                if (parser == null) {
                    synchronized (ResultStatus.class) {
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

    public CameraStatus2 getStatus() {
        CameraStatus2 status = CameraStatus2.forNumber(this.code_);
        return status == null ? CameraStatus2.UNRECOGNIZED : status;
    }

    public static final class ResultStatusBuilder extends GeneratedMessageLite.Builder<ResultStatus, ResultStatusBuilder> implements MessageLiteOrBuilder {
        private ResultStatusBuilder() {
            super(ResultStatus.getDefaultInstance());
        }
    }
}
