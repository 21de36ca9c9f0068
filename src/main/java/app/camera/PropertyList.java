package app.camera;

import java.util.Objects;

public final class PropertyList extends com.google.protobuf.s_2<PropertyList, PropertyList.Builder> implements ja.k_2 {
    private static volatile com.google.protobuf.l0_2<PropertyList> PARSER;
    public static final int PROPERTY_FIELD_NUMBER = 1;
    private static final PropertyList DEFAULT_INSTANCE = new PropertyList();
    private com.google.protobuf.u_2.d_2<PropertyOption> property_ = (com.google.protobuf.u_2.d_2<PropertyOption>) (com.google.protobuf.u_2.d_2) com.google.protobuf.m0_2.d;

    static {
        com.google.protobuf.s_2.v(PropertyList.class, DEFAULT_INSTANCE);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.o();
    }

    public static PropertyList defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void addProperty(PropertyList propertyList, PropertyOption propertyOption) {
        Objects.requireNonNull(propertyList);
        Objects.requireNonNull(propertyOption);
        com.google.protobuf.u_2.d_2<PropertyOption> properties = propertyList.property_;
        // A list that cannot be changed is replaced by a larger modifiable copy first.
        if (!properties.B0()) {
            int size = properties.size();
            propertyList.property_ = properties.K(size == 0 ? 10 : size * 2);
        }
        propertyList.property_.add(propertyOption);
    }

    public static PropertyList getDefaultInstance() {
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
                return new ja.p_2(DEFAULT_INSTANCE, "", new Object[]{"property_", PropertyOption.class});
            case 3:
                return new PropertyList();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                com.google.protobuf.l0_2<PropertyList> parser = PARSER;
                if (parser == null) {
                    synchronized (PropertyList.class) {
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

    public static final class Builder extends com.google.protobuf.s_2.a_2<PropertyList, Builder> implements ja.k_2 {
        public Builder() {
            super(PropertyList.defaultInstance());
        }
    }
}
