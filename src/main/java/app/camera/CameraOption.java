package app.camera;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

import java.util.Objects;

import com.google.protobuf.MessageLiteOrBuilder;

public final class CameraOption extends GeneratedMessageLite<CameraOption, CameraOption.CameraOptionBuilder> implements MessageLiteOrBuilder {
    private static final CameraOption DEFAULT_INSTANCE;
    public static final int OPTIONID_FIELD_NUMBER = 1;
    public static final int OPTIONNAME_FIELD_NUMBER = 2;
    private static volatile Parser<CameraOption> PARSER;
    private int optionID_;
    private String optionName_ = "";

    public static final class CameraOptionBuilder extends GeneratedMessageLite.Builder<CameraOption, CameraOptionBuilder> implements MessageLiteOrBuilder {
        public CameraOptionBuilder() {
            super(CameraOption.getDefaultInstance());
        }

        public CameraOptionBuilder setOptionId(int value) {
            copyOnWrite();
            CameraOption.setOptionId(instance, value);
            return this;
        }

        public CameraOptionBuilder setOptionName(String value) {
            copyOnWrite();
            CameraOption.setOptionName(instance, value);
            return this;
        }
    }

    public static void setOptionId(CameraOption instance, int value) {
        instance.optionID_ = value;
    }

    public static void setOptionName(CameraOption instance, String value) {
        Objects.requireNonNull(instance);
        Objects.requireNonNull(value);
        instance.optionName_ = value;
    }

    public static CameraOption getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public int getOptionId() {
        return this.optionID_;
    }

    public String getOptionName() {
        return this.optionName_;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0004\u0002\u0208", new Object[]{"optionID_", "optionName_"});
            case 3:
                return new CameraOption();
            case 4:
                return new CameraOptionBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<CameraOption> parser = PARSER;
                if (parser == null) {
                    synchronized (CameraOption.class) {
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

    public static CameraOptionBuilder newBuilder() {
        return (CameraOptionBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    static {
        CameraOption cameraOption = new CameraOption();
        DEFAULT_INSTANCE = cameraOption;
        GeneratedMessageLite.registerDefaultInstance(CameraOption.class, cameraOption);
    }
}
