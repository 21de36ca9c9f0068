package app.camera;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/** Reply of PollBLENotification. */
public final class PollResponse extends GeneratedMessageLite<PollResponse, PollResponse.PollResponseBuilder> implements MessageLiteOrBuilder {
    private static volatile Parser<PollResponse> PARSER = null;
    private static final PollResponse DEFAULT_INSTANCE = new PollResponse();

    static {
        GeneratedMessageLite.registerDefaultInstance(PollResponse.class, DEFAULT_INSTANCE);
    }

    public static PollResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
        Parser<PollResponse> parser;
        // Ordinals follow GeneratedMessageLite.MethodToInvoke.
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
            case 3:
                return new PollResponse();
            case 4:
                return new PollResponseBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                parser = PARSER;
                if (parser == null) {
                    synchronized (PollResponse.class) {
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

    public static final class PollResponseBuilder extends GeneratedMessageLite.Builder<PollResponse, PollResponseBuilder> implements MessageLiteOrBuilder {
        private PollResponseBuilder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
