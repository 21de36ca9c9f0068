/*
 * Protobuf lite enum of live-view quality, High at 0 down to Low at 2; forNumber and getNumber
 * convert between constant and wire number.
 */
package app.camera;

public enum LiveViewQuality implements com.google.protobuf.Internal.EnumLite {
    MediaQuality_High(0),
    MediaQuality_Medium(1),
    MediaQuality_Low(2),
    UNRECOGNIZED(-1),
    ;

    public static LiveViewQuality forNumber(int value) {
        switch (value) {
            case 0: return MediaQuality_High;
            case 1: return MediaQuality_Medium;
            case 2: return MediaQuality_Low;
            // A number the app doesn't know comes back as null and must be checked before use.
            default: return null;
        }
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return number;
    }

    public final int number;

    LiveViewQuality(int number) {
        this.number = number;
    }
}
