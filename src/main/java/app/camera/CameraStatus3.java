package app.camera;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;
import java.util.List;
import com.google.protobuf.MessageLiteOrBuilder;

public final class CameraStatus3 extends GeneratedMessageLite<CameraStatus3, CameraStatus3.CameraStatusBuilder> implements MessageLiteOrBuilder {
    public static final int BATTERYLEVEL_FIELD_NUMBER = 2;
    public static final int CAMERAEVSTEPINFO_FIELD_NUMBER = 11;
    public static final int CAMERAMANUFACTURER_FIELD_NUMBER = 3;
    public static final int CAMERAMODEL_FIELD_NUMBER = 4;
    private static volatile Parser<CameraStatus3> PARSER = null;
    public static final int CAMERASUPPORTEDFUNCTIONS_FIELD_NUMBER = 12;
    public static final int CAMERAUNIQUEID_FIELD_NUMBER = 10;
    public static final int FREESPACE_FIELD_NUMBER = 7;
    public static final int ISCONNECTED_FIELD_NUMBER = 1;
    public static final int LENSMODEL_FIELD_NUMBER = 5;
    public static final int REMAININGFRAMECOUNT_FIELD_NUMBER = 9;
    public static final int TOTALFRAMECOUNT_FIELD_NUMBER = 8;
    public static final int TOTALSPACE_FIELD_NUMBER = 6;
    private static final CameraStatus3 DEFAULT_INSTANCE = new CameraStatus3();
    private int cameraEVStepInfo_;
    private int freeSpace_;
    private boolean isConnected_;
    private int totalSpace_;
    private Internal.IntList cameraSupportedFunctions_;
    private int cameraSupportedFunctionsMemoizedSerializedSize = -1;
    private String batteryLevel_ = "";
    private String cameraManufacturer_ = "";
    private String cameraModel_ = "";
    private String lensModel_ = "";
    private String totalFrameCount_ = "";
    private String remainingFrameCount_ = "";
    private String cameraUniqueID_ = "";

    static {
        GeneratedMessageLite.registerDefaultInstance(CameraStatus3.class, DEFAULT_INSTANCE);
    }

    public static CameraStatus3 defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static CameraStatus3 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public CameraStatus3() {
        Internal.IntList emptyFunctions = emptyIntList();
        this.cameraSupportedFunctions_ = emptyFunctions;
    }

    public String getCameraManufacturer() {
        return this.cameraManufacturer_;
    }

    public String getCameraModel() {
        return this.cameraModel_;
    }

    public List<Integer> getCameraSupportedFunctionsList() {
        return this.cameraSupportedFunctions_;
    }

    public int getFreeSpace() {
        return this.freeSpace_;
    }

    public int getTotalSpace() {
        return this.totalSpace_;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
        Parser<CameraStatus3> parser;
        // Ordinals follow GeneratedMessageLite.MethodToInvoke.
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2: {
                Object[] fields = {"isConnected_", "batteryLevel_", "cameraManufacturer_", "cameraModel_", "lensModel_",
                        "totalSpace_", "freeSpace_", "totalFrameCount_", "remainingFrameCount_", "cameraUniqueID_",
                        "cameraEVStepInfo_", "cameraSupportedFunctions_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u000c\u0000\u0000\u0001\u000c\u000c\u0000\u0001\u0000\u0001\u0007\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u0004\u0007\u0004\u0008\u0208\u0009\u0208\n\u0208\u000b\u0004\u000c\u002c", fields);
            }
            case 3:
                return new CameraStatus3();
            case 4:
                return new CameraStatusBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                parser = PARSER;
                if (parser == null) {
                    synchronized (CameraStatus3.class) {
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

    public String getBatteryLevel() {
        return this.batteryLevel_;
    }

    public int getCameraEVStepInfo() {
        return this.cameraEVStepInfo_;
    }

    public static final class CameraStatusBuilder extends GeneratedMessageLite.Builder<CameraStatus3, CameraStatusBuilder> implements MessageLiteOrBuilder {
        private CameraStatusBuilder() {
            super(CameraStatus3.getDefaultInstance());
        }
    }
}
