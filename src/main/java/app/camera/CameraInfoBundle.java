package app.camera;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import java.util.Objects;
import com.google.protobuf.MessageLiteOrBuilder;

public final class CameraInfoBundle extends GeneratedMessageLite<CameraInfoBundle, CameraInfoBundle.CameraInfoBundleBuilder> implements MessageLiteOrBuilder {
    public static final int DATA_FIELD_NUMBER = 2;
    public static final int INFO_FIELD_NUMBER = 1;
    private static volatile Parser<CameraInfoBundle> PARSER = null;
    private static final CameraInfoBundle DEFAULT_INSTANCE = new CameraInfoBundle();
    private FileChunk data_;
    private FileInfo info_;

    static {
        GeneratedMessageLite.registerDefaultInstance(CameraInfoBundle.class, DEFAULT_INSTANCE);
    }

    public static CameraInfoBundle defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static CameraInfoBundleBuilder newBuilder() {
        return (CameraInfoBundleBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static CameraInfoBundle getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setInfo(CameraInfoBundle bundle, FileInfo info) {
        Objects.requireNonNull(bundle);
        bundle.info_ = info;
    }

    public static void setData(CameraInfoBundle bundle, FileChunk data) {
        Objects.requireNonNull(bundle);
        bundle.data_ = data;
    }

    public FileChunk getData() {
        FileChunk fileChunk = this.data_;
        return fileChunk == null ? FileChunk.getDefaultInstance() : fileChunk;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
        Parser<CameraInfoBundle> parser;
        // Ordinals follow GeneratedMessageLite.MethodToInvoke.
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2: {
                Object[] fields = {"info_", "data_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0009\u0002\u0009", fields);
            }
            case 3:
                return new CameraInfoBundle();
            case 4:
                return new CameraInfoBundleBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                parser = PARSER;
                if (parser == null) {
                    synchronized (CameraInfoBundle.class) {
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

    public static final class CameraInfoBundleBuilder extends GeneratedMessageLite.Builder<CameraInfoBundle, CameraInfoBundleBuilder> implements MessageLiteOrBuilder {
        public CameraInfoBundleBuilder() {
            super(CameraInfoBundle.getDefaultInstance());
        }

        public FileInfo getInfo() {
            return instance.info_;
        }

        public CameraInfoBundleBuilder setInfo(FileInfo value) {
            copyOnWrite();
            CameraInfoBundle.setInfo(instance, value);
            return this;
        }

        public FileChunk getData() {
            return instance.getData();
        }

        public CameraInfoBundleBuilder setData(FileChunk value) {
            copyOnWrite();
            CameraInfoBundle.setData(instance, value);
            return this;
        }
    }
}
