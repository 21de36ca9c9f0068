package app.camera;

import java.util.List;

public final class PropertyDescriptor extends
        com.google.protobuf.GeneratedMessageLite<
                PropertyDescriptor, PropertyDescriptor.Builder>
        implements
        com.google.protobuf.MessageLiteOrBuilder {
    private PropertyDescriptor() {
        propertyName_ = "";
        options_ = (com.google.protobuf.Internal.ProtobufList<app.camera.CameraOption>)
                (com.google.protobuf.Internal.ProtobufList) emptyProtobufList();
    }

    public static final int PROPERTYID_FIELD_NUMBER = 1;
    private int propertyID_;

    public static PropertyDescriptor getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public int getPropertyId() {
        return propertyID_;
    }

    public static final int PROPERTYNAME_FIELD_NUMBER = 2;
    private String propertyName_;

    public List<app.camera.CameraOption> getOptionsList() {
        return options_;
    }
    public String getPropertyName() {
        return propertyName_;
    }

    public static final int PROPERTYTYPE_FIELD_NUMBER = 3;
    private int propertyType_;

    public int getPropertyType() {
        return propertyType_;
    }

    @Override
    public final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: return new PropertyDescriptor();
            case NEW_BUILDER: return new Builder();
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{"propertyID_", "propertyName_", "propertyType_", "currentOptionID_", "options_", app.camera.CameraOption.class};
                String info = "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0001\u0000\u0001\u0004\u0002\u0208\u0003\u0004\u0004\u0004\u0005\u001b";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: return DEFAULT_INSTANCE;
            case GET_PARSER: {
                com.google.protobuf.Parser<PropertyDescriptor> parser = PARSER;
                if (parser == null) {
                    synchronized (PropertyDescriptor.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<PropertyDescriptor>(DEFAULT_INSTANCE);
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
                    PropertyDescriptor, Builder>
            implements
            com.google.protobuf.MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    public static final int CURRENTOPTIONID_FIELD_NUMBER = 4;
    private int currentOptionID_;

    private static final PropertyDescriptor DEFAULT_INSTANCE;
    static {
        PropertyDescriptor defaultInstance = new PropertyDescriptor();

        DEFAULT_INSTANCE = defaultInstance;
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
            PropertyDescriptor.class, defaultInstance);
    }

    public static final int OPTIONS_FIELD_NUMBER = 5;
    private com.google.protobuf.Internal.ProtobufList<
        app.camera.CameraOption> options_;

    public int getCurrentOptionId() {
        return currentOptionID_;
    }

    public app.camera.CameraOption getOptions(int index) {
        return options_.get(index);
    }

    private static volatile com.google.protobuf.Parser<PropertyDescriptor> PARSER;
}
