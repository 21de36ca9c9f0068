/*
 * Protobuf lite enum with a single known status, Ok at wire number 0.
 */
package app.camera;

public enum CameraStatus2 implements com.google.protobuf.Internal.EnumLite {
    Ok(0),
    UNRECOGNIZED(-1),
    ;

    public static CameraStatus2 forNumber(int value) {
        switch (value) {
            case 0: return Ok;
            // Every number except 0 gives null.
            default: return null;
        }
    }

    @Override
    public final int getNumber() {
        // UNRECOGNIZED's -1 never goes on the wire; reading it throws IllegalArgumentException.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return number;
    }

    public final int number;

    CameraStatus2(int number) {
        this.number = number;
    }
}
