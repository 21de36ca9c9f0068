package app.camera;

import java.util.Objects;

public final class PropertyOption extends
        com.google.protobuf.GeneratedMessageLite<
                PropertyOption, PropertyOption.Builder>
        implements
        com.google.protobuf.MessageLiteOrBuilder {
    private PropertyOption() {
        propertyName_ = "";
        optionName_ = "";
    }

    public static final int PROPERTYID_FIELD_NUMBER = 1;
    private int propertyID_;
    public static void setPropertyId(PropertyOption instance, int value) {
        instance.propertyID_ = value;
    }


    public static final int PROPERTYNAME_FIELD_NUMBER = 2;
    private String propertyName_;
    public static void setPropertyName(
            PropertyOption instance,
            String value) {
        instance.propertyName_ = Objects.requireNonNull(value);
    }


    public static final int OPTIONID_FIELD_NUMBER = 3;
    private int optionID_;
    public static void setOptionId(PropertyOption instance, int value) {
        instance.optionID_ = value;
    }


    public static final int OPTIONNAME_FIELD_NUMBER = 4;
    private String optionName_;
    public static void setOptionName(
            PropertyOption instance,
            String value) {
        instance.optionName_ = Objects.requireNonNull(value);
    }


    @Override
    public final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: return new PropertyOption();
            case NEW_BUILDER: return new Builder();
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{"propertyID_", "propertyName_", "optionID_", "optionName_"};
                String info = "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0004\u0002\u0208\u0003\u0004\u0004\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: return DEFAULT_INSTANCE;
            case GET_PARSER: {
                com.google.protobuf.Parser<PropertyOption> parser = PARSER;
                if (parser == null) {
                    synchronized (PropertyOption.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<PropertyOption>(DEFAULT_INSTANCE);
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
                    PropertyOption, Builder>
            implements
            com.google.protobuf.MessageLiteOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setPropertyId(int value) {
            copyOnWrite();
            PropertyOption.setPropertyId(instance, value);

            return this;
        }

        public Builder setPropertyName(
                String value) {
            copyOnWrite();
            PropertyOption.setPropertyName(instance, value);

            return this;
        }

        public Builder setOptionId(int value) {
            copyOnWrite();
            PropertyOption.setOptionId(instance, value);

            return this;
        }

        public Builder setOptionName(
                String value) {
            copyOnWrite();
            PropertyOption.setOptionName(instance, value);

            return this;
        }

    }

    private static final PropertyOption DEFAULT_INSTANCE;
    static {
        PropertyOption defaultInstance = new PropertyOption();

        DEFAULT_INSTANCE = defaultInstance;
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
            PropertyOption.class, defaultInstance);
    }

    public static PropertyOption getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<PropertyOption> PARSER;

    public static PropertyOption.Builder newBuilder() {
        return (PropertyOption.Builder) DEFAULT_INSTANCE.createBuilder();
    }
}
