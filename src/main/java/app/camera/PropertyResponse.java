package app.camera;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

import com.google.protobuf.MessageLiteOrBuilder;

public final class PropertyResponse extends GeneratedMessageLite<PropertyResponse, PropertyResponse.PropertyResponseBuilder> implements MessageLiteOrBuilder {
    private static final PropertyResponse DEFAULT_INSTANCE;
    private static volatile Parser<PropertyResponse> PARSER = null;
    public static final int RESPONSE_FIELD_NUMBER = 1;
    private ResultStatus response_;

    public static final class PropertyResponseBuilder extends GeneratedMessageLite.Builder<PropertyResponse, PropertyResponseBuilder> implements MessageLiteOrBuilder {
        private PropertyResponseBuilder() {
            super(PropertyResponse.defaultInstance());
        }
    }

    public static PropertyResponse defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PropertyResponse getDefaultInstance() {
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
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0009", new Object[]{"response_"});
            case 3:
                return new PropertyResponse();
            case 4:
                return new PropertyResponseBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<PropertyResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (PropertyResponse.class) {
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
        PropertyResponse defaultInstance = new PropertyResponse();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(PropertyResponse.class, defaultInstance);
    }
}
