/*
 * Protobuf lite enum of file sources, numbered FileSourceCamera 0, FileSourceFlex 1 and
 * FileSourceFlexCamera 2, converted each way by forNumber and getNumber.
 */
package app.camera;

public enum FileSourceType implements com.google.protobuf.Internal.EnumLite {
    FileSourceCamera(0),
    FileSourceFlex(1),
    FileSourceFlexCamera(2),
    UNRECOGNIZED(-1),
    ;

    public static FileSourceType forNumber(int value) {
        switch (value) {
            case 0: return FileSourceCamera;
            case 1: return FileSourceFlex;
            case 2: return FileSourceFlexCamera;
            // A number outside 0 to 2, say 3, gives null rather than UNRECOGNIZED.
            default: return null;
        }
    }

    @Override
    public final int getNumber() {
        // Only UNRECOGNIZED is refused; every other constant returns the number its constructor
        // stored.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return number;
    }

    public final int number;

    FileSourceType(int number) {
        this.number = number;
    }
}
