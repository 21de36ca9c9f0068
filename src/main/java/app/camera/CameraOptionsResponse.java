package app.camera;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import java.util.List;

/** Reply of GetCameraOptions: the camera's properties, each with its options. */
public final class CameraOptionsResponse extends GeneratedMessageLite<CameraOptionsResponse, CameraOptionsResponse.CameraOptionsResponseBuilder> implements MessageLiteOrBuilder {
    public static final int PROPERTIES_FIELD_NUMBER = 1;
    private static volatile Parser<CameraOptionsResponse> PARSER = null;
    private static final CameraOptionsResponse DEFAULT_INSTANCE = new CameraOptionsResponse();
    private Internal.ProtobufList<PropertyDescriptor> properties_ = emptyProtobufList();

    static {
        GeneratedMessageLite.registerDefaultInstance(CameraOptionsResponse.class, DEFAULT_INSTANCE);
    }

    public static CameraOptionsResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public List<PropertyDescriptor> getPropertiesList() {
        return this.properties_;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
        Parser<CameraOptionsResponse> parser;
        // Ordinals follow GeneratedMessageLite.MethodToInvoke.
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b", new Object[]{"properties_", PropertyDescriptor.class});
            case 3:
                return new CameraOptionsResponse();
            case 4:
                return new CameraOptionsResponseBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                parser = PARSER;
                if (parser == null) {
                    synchronized (CameraOptionsResponse.class) {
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

    public static final class CameraOptionsResponseBuilder extends GeneratedMessageLite.Builder<CameraOptionsResponse, CameraOptionsResponseBuilder> implements MessageLiteOrBuilder {
        private CameraOptionsResponseBuilder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
