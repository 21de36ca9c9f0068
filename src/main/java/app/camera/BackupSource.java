/*
 * Protobuf lite enum with wire numbers 0 and 1: forNumber maps a number to its constant, getNumber
 * maps back.
 */
package app.camera;

public enum BackupSource implements com.google.protobuf.Internal.EnumLite {
    BackupNone(0),
    BackupDisabled(1),
    UNRECOGNIZED(-1),
    ;

    public static BackupSource forNumber(int value) {
        switch (value) {
            case 0: return BackupNone;
            case 1: return BackupDisabled;
            // An unknown number yields null here, never UNRECOGNIZED, so callers must handle null.
            default: return null;
        }
    }

    @Override
    public final int getNumber() {
        // UNRECOGNIZED has no wire number of its own, so asking for one throws instead of
        // returning -1.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return number;
    }

    public final int number;

    BackupSource(int number) {
        this.number = number;
    }
}
