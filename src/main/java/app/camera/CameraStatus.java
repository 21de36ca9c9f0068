/*
 * Maps camera status numbers 0 through 12 to named constants as a protobuf lite enum: forNumber
 * turns a wire number into a constant, and getNumber turns a constant back into its number.
 */
package app.camera;

public enum CameraStatus
        implements com.google.protobuf.Internal.EnumLite {
    READY(0),
    MODE_NOT_BULB_MANUAL(1),
    NOT_CONNECTED(2),
    SET_YOUR_CAMERA_BULB(3),
    SET_YOUR_CAMERA_VIDEO(4),
    SET_YOUR_CAMERA_AF(5),
    SET_YOUR_CAMERA_MF(6),
    SET_YOUR_CAMERA_MANUAL(7),
    WAITING_CAMERA(8),
    INDEXING_PHOTOS(9),
    FINALIZING(10),
    ONLY_RAW_NOT_SUPPORTED(11),
    CAPTURE_ERROR(12),
    UNRECOGNIZED(-1),
    ;

    public static CameraStatus forNumber(int value) {
        switch (value) {
            case 0: return READY;
            case 1: return MODE_NOT_BULB_MANUAL;
            case 2: return NOT_CONNECTED;
            case 3: return SET_YOUR_CAMERA_BULB;
            case 4: return SET_YOUR_CAMERA_VIDEO;
            case 5: return SET_YOUR_CAMERA_AF;
            case 6: return SET_YOUR_CAMERA_MF;
            case 7: return SET_YOUR_CAMERA_MANUAL;
            case 8: return WAITING_CAMERA;
            case 9: return INDEXING_PHOTOS;
            case 10: return FINALIZING;
            case 11: return ONLY_RAW_NOT_SUPPORTED;
            case 12: return CAPTURE_ERROR;
            // Any number outside 0 to 12 gives null, including -1, so forNumber never returns
            // UNRECOGNIZED.
            default: return null;
        }
    }

    @Override
    public final int getNumber() {
        // UNRECOGNIZED has no wire number, so asking for it throws rather than returning -1.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
        }
        return number;
    }

    /**
     * Being public, reading this field directly skips the UNRECOGNIZED check and yields -1 for
     * that constant.
     */
    public final int number;

    private CameraStatus(int number) {
        this.number = number;
    }
}
