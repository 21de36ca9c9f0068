package app.camera;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import java.util.Objects;
import com.google.protobuf.MessageLiteOrBuilder;

public final class RequestTlvMessage extends GeneratedMessageLite<RequestTlvMessage, RequestTlvMessage.RequestTlvMessageBuilder> implements MessageLiteOrBuilder {
    private static final RequestTlvMessage DEFAULT_INSTANCE = new RequestTlvMessage();
    public static final int REQUESTTLV_FIELD_NUMBER = 1;
    private static volatile Parser<RequestTlvMessage> PARSER;
    private String requestTLV_ = "";

    static {
        GeneratedMessageLite.registerDefaultInstance(RequestTlvMessage.class, DEFAULT_INSTANCE);
    }

    public static RequestTlvMessageBuilder newBuilder() {
        return (RequestTlvMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static RequestTlvMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setRequestTlv(RequestTlvMessage message, String requestTlv) {
        Objects.requireNonNull(message);
        Objects.requireNonNull(requestTlv);
        message.requestTLV_ = requestTlv;
    }

    public static RequestTlvMessage defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
        Parser<RequestTlvMessage> parser;
        // Ordinals follow GeneratedMessageLite.MethodToInvoke.
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2: {
                Object[] fields = {"requestTLV_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208", fields);
            }
            case 3:
                return new RequestTlvMessage();
            case 4:
                return new RequestTlvMessageBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                parser = PARSER;
                if (parser == null) {
                    synchronized (RequestTlvMessage.class) {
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

    public static final class RequestTlvMessageBuilder extends GeneratedMessageLite.Builder<RequestTlvMessage, RequestTlvMessageBuilder> implements MessageLiteOrBuilder {
        public RequestTlvMessageBuilder() {
            super(RequestTlvMessage.getDefaultInstance());
        }
    }
}
