package app.camera;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import java.util.Objects;
import proto.MessageLike;
import proto.RawMessageData;

public final class CameraInfoBundle extends GeneratedMessageLite<CameraInfoBundle, CameraInfoBundle.CameraInfoBundleBuilder> implements MessageLike {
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
        return (CameraInfoBundleBuilder) DEFAULT_INSTANCE.o();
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
                return new RawMessageData(DEFAULT_INSTANCE, "", fields);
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

    public static final class CameraInfoBundleBuilder extends GeneratedMessageLite.Builder<CameraInfoBundle, CameraInfoBundleBuilder> implements MessageLike {
        public CameraInfoBundleBuilder() {
            super(CameraInfoBundle.getDefaultInstance());
        }
    }
}
