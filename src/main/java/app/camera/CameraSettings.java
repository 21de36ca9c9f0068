package app.camera;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import java.util.Objects;
import com.google.protobuf.MessageLiteOrBuilder;

public final class CameraSettings extends GeneratedMessageLite<CameraSettings, CameraSettings.CameraSettingsBuilder> implements MessageLiteOrBuilder {
    public static final int BACKUPSOURCE_FIELD_NUMBER = 1;
    public static final int LIVEVIEWQUALITY_FIELD_NUMBER = 2;
    private static volatile Parser<CameraSettings> PARSER = null;
    private static final CameraSettings DEFAULT_INSTANCE = new CameraSettings();
    private int backupSource_;
    private int liveviewQuality_;

    static {
        GeneratedMessageLite.registerDefaultInstance(CameraSettings.class, DEFAULT_INSTANCE);
    }

    public static CameraSettings defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static CameraSettingsBuilder newBuilder() {
        return (CameraSettingsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static CameraSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setBackupSource(CameraSettings message, BackupSource src) {
        Objects.requireNonNull(message);
        message.backupSource_ = src.getNumber();
    }

    public static void setLiveviewQuality(CameraSettings message, LiveViewQuality quality) {
        Objects.requireNonNull(message);
        message.liveviewQuality_ = quality.getNumber();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
        Parser<CameraSettings> parser;
        // Ordinals follow GeneratedMessageLite.MethodToInvoke.
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2: {
                Object[] fields = {"backupSource_", "liveviewQuality_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u000c\u0002\u000c", fields);
            }
            case 3:
                return new CameraSettings();
            case 4:
                return new CameraSettingsBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                parser = PARSER;
                if (parser == null) {
                    synchronized (CameraSettings.class) {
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

    public static final class CameraSettingsBuilder extends GeneratedMessageLite.Builder<CameraSettings, CameraSettingsBuilder> implements MessageLiteOrBuilder {
        public CameraSettingsBuilder() {
            super(CameraSettings.getDefaultInstance());
        }

        public CameraSettingsBuilder setBackupSource(BackupSource value) {
            copyOnWrite();
            CameraSettings.setBackupSource(instance, value);
            return this;
        }

        public LiveViewQuality getLiveviewQuality() {
            return LiveViewQuality.forNumber(instance.liveviewQuality_);
        }

        public CameraSettingsBuilder setLiveviewQuality(LiveViewQuality value) {
            copyOnWrite();
            CameraSettings.setLiveviewQuality(instance, value);
            return this;
        }
    }
}
