package app.camera;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

import com.google.protobuf.MessageLiteOrBuilder;

public final class PropertyQuery extends GeneratedMessageLite<PropertyQuery, PropertyQuery.PropertyQueryBuilder> implements MessageLiteOrBuilder {
    private static final PropertyQuery DEFAULT_INSTANCE;
    public static final int FILTERPROPERTYID_FIELD_NUMBER = 3;
    public static final int MODEID_FIELD_NUMBER = 4;
    private static volatile Parser<PropertyQuery> PARSER = null;
    public static final int PROPERTYID_FIELD_NUMBER = 1;
    public static final int PROPERTYNAME_FIELD_NUMBER = 2;
    private int filterPropertyID_;
    private int modeID_;
    private int propertyID_;
    private String propertyName_ = "";

    public static final class PropertyQueryBuilder extends GeneratedMessageLite.Builder<PropertyQuery, PropertyQueryBuilder> implements MessageLiteOrBuilder {
        public PropertyQueryBuilder() {
            super(PropertyQuery.defaultInstance());
        }

        public PropertyQueryBuilder setModeId(int value) {
            copyOnWrite();
            PropertyQuery.setModeId(this.instance, value);
            return this;
        }
    }

    public static void setModeId(PropertyQuery instance, int value) {
        instance.modeID_ = value;
    }

    public static PropertyQuery defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PropertyQueryBuilder newBuilder() {
        return (PropertyQueryBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static PropertyQuery getDefaultInstance() {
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
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0004\u0002\u0208\u0003\u0004\u0004\u0004", new Object[]{"propertyID_", "propertyName_", "filterPropertyID_", "modeID_"});
            case 3:
                return new PropertyQuery();
            case 4:
                return new PropertyQueryBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<PropertyQuery> parser = PARSER;
                if (parser == null) {
                    synchronized (PropertyQuery.class) {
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
        PropertyQuery defaultInstance = new PropertyQuery();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(PropertyQuery.class, defaultInstance);
    }
}
