package app.camera;

public enum CameraStatus
        implements com.google.protobuf.Internal.EnumLite {
    CameraStatusReady(0),
    CameraStatusModeNotBulbManual(1),
    CameraStatusNotConnected(2),
    CameraStatusSetYourCameraBulb(3),
    CameraStatusSetYourCameraVideo(4),
    CameraStatusSetYourCameraAF(5),
    CameraStatusSetYourCameraMF(6),
    CameraStatusSetYourCameraManual(7),
    CameraStatusWaitingCamera(8),
    CameraStatusIndexingPhotos(9),
    CameraStatusFinalizing(10),
    CameraStatusOnlyRawNotSupported(11),
    CameraStatusCaptureError(12),
    UNRECOGNIZED(-1),
    ;

    public static CameraStatus forNumber(int value) {
        switch (value) {
            case 0: return CameraStatusReady;
            case 1: return CameraStatusModeNotBulbManual;
            case 2: return CameraStatusNotConnected;
            case 3: return CameraStatusSetYourCameraBulb;
            case 4: return CameraStatusSetYourCameraVideo;
            case 5: return CameraStatusSetYourCameraAF;
            case 6: return CameraStatusSetYourCameraMF;
            case 7: return CameraStatusSetYourCameraManual;
            case 8: return CameraStatusWaitingCamera;
            case 9: return CameraStatusIndexingPhotos;
            case 10: return CameraStatusFinalizing;
            case 11: return CameraStatusOnlyRawNotSupported;
            case 12: return CameraStatusCaptureError;
            default: return null;
        }
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
        }
        return number;
    }

    public final int number;

    private CameraStatus(int number) {
        this.number = number;
    }
}
