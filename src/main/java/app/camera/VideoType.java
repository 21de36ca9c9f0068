/*
 * Protobuf lite enum of file kinds: ImageNormal and ImagePreview at 0 and 1, VideoNormal and
 * VideoPreview at 2 and 3, UpdatePackage at 4.
 */
package app.camera;

public enum VideoType implements com.google.protobuf.Internal.EnumLite {
    ImageNormal(0),
    ImagePreview(1),
    VideoNormal(2),
    VideoPreview(3),
    UpdatePackage(4),
    UNRECOGNIZED(-1),
    ;

    public static VideoType forNumber(int value) {
        switch (value) {
            case 0: return ImageNormal;
            case 1: return ImagePreview;
            case 2: return VideoNormal;
            case 3: return VideoPreview;
            case 4: return UpdatePackage;
            // Numbers below 0 or above 4 give null, not UNRECOGNIZED.
            default: return null;
        }
    }

    @Override
    public final int getNumber() {
        // UNRECOGNIZED can't be written back: asking for its number throws instead of returning
        // -1.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return number;
    }

    public final int number;

    VideoType(int number) {
        this.number = number;
    }
}
