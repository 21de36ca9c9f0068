package app.camera;

import java.util.Objects;

public final class PropertyList extends com.google.protobuf.GeneratedMessageLite<PropertyList, PropertyList.Builder> implements com.google.protobuf.MessageLiteOrBuilder {
    private static volatile com.google.protobuf.Parser<PropertyList> PARSER;
    public static final int PROPERTY_FIELD_NUMBER = 1;
    private static final PropertyList DEFAULT_INSTANCE = new PropertyList();
    private com.google.protobuf.Internal.ProtobufList<PropertyOption> property_ = (com.google.protobuf.Internal.ProtobufList<PropertyOption>) (com.google.protobuf.Internal.ProtobufList) emptyProtobufList();

    static {
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(PropertyList.class, DEFAULT_INSTANCE);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static PropertyList defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void addProperty(PropertyList propertyList, PropertyOption propertyOption) {
        Objects.requireNonNull(propertyList);
        Objects.requireNonNull(propertyOption);
        com.google.protobuf.Internal.ProtobufList<PropertyOption> properties = propertyList.property_;
        // A list that cannot be changed is replaced by a larger modifiable copy first.
        if (!properties.isModifiable()) {
            int size = properties.size();
            propertyList.property_ = properties.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
        }
        propertyList.property_.add(propertyOption);
    }

    public static PropertyList getDefaultInstance() {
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
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b", new Object[]{"property_", PropertyOption.class});
            case 3:
                return new PropertyList();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                com.google.protobuf.Parser<PropertyList> parser = PARSER;
                if (parser == null) {
                    synchronized (PropertyList.class) {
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

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<PropertyList, Builder> implements com.google.protobuf.MessageLiteOrBuilder {
        public Builder() {
            super(PropertyList.defaultInstance());
        }

        public Builder addProperty(PropertyOption value) {
            copyOnWrite();
            PropertyList.addProperty(instance, value);
            return this;
        }
    }
}
