package app.camera;

import java.util.Objects;

public final class ExposureSettings extends
        com.google.protobuf.GeneratedMessageLite<
                ExposureSettings, ExposureSettings.Builder>
        implements
        com.google.protobuf.MessageLiteOrBuilder {
    private ExposureSettings() {
    }

    public static final int MODEID_FIELD_NUMBER = 1;
    private int modeID_;
    public static void setModeId(ExposureSettings instance, int value) {
        instance.modeID_ = value;
    }


    public static final int SHUTTERID_FIELD_NUMBER = 2;
    private int shutterID_;
    public static void setShutterId(ExposureSettings instance, int value) {
        instance.shutterID_ = value;
    }


    public static final int EXPOSURE_FIELD_NUMBER = 3;
    private int exposure_;
    public static void setExposure(ExposureSettings instance, int value) {
        instance.exposure_ = value;
    }


    public static final int ISFASTMODE_FIELD_NUMBER = 4;
    private boolean isFastMode_;
    public static void setIsFastMode(ExposureSettings instance, boolean value) {
        instance.isFastMode_ = value;
    }


    @Override
    public final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: return new ExposureSettings();
            case NEW_BUILDER: return new Builder();
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{"modeID_", "shutterID_", "exposure_", "isFastMode_"};
                String info = "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0004\u0002\u000c\u0003\u0004\u0004\u0007";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: return DEFAULT_INSTANCE;
            case GET_PARSER: {
                com.google.protobuf.Parser<ExposureSettings> parser = PARSER;
                if (parser == null) {
                    synchronized (ExposureSettings.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<ExposureSettings>(DEFAULT_INSTANCE);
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
                    ExposureSettings, Builder>
            implements
            com.google.protobuf.MessageLiteOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public int getModeId() {
            return instance.modeID_;
        }

        public Builder setModeId(int value) {
            copyOnWrite();
            ExposureSettings.setModeId(instance, value);
            return this;
        }

        public int getShutterId() {
            return instance.shutterID_;
        }

        public Builder setShutterId(int value) {
            copyOnWrite();
            ExposureSettings.setShutterId(instance, value);
            return this;
        }

        public int getExposure() {
            return instance.exposure_;
        }

        public Builder setExposure(int value) {
            copyOnWrite();
            ExposureSettings.setExposure(instance, value);
            return this;
        }

        public boolean getIsFastMode() {
            return instance.isFastMode_;
        }

        public Builder setIsFastMode(boolean value) {
            copyOnWrite();
            ExposureSettings.setIsFastMode(instance, value);
            return this;
        }
    }

    private static final ExposureSettings DEFAULT_INSTANCE;
    static {
        ExposureSettings defaultInstance = new ExposureSettings();

        DEFAULT_INSTANCE = defaultInstance;
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
            ExposureSettings.class, defaultInstance);
    }

    public static ExposureSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ExposureSettings defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setShutter(
            ExposureSettings instance, app.camera.ShutterSpeed value) {
        instance.shutterID_ = Objects.requireNonNull(value).getNumber();
    }


    private static volatile com.google.protobuf.Parser<ExposureSettings> PARSER;

    public static ExposureSettings.Builder newBuilder() {
        return (ExposureSettings.Builder) DEFAULT_INSTANCE.createBuilder();
    }
}
