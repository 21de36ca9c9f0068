/*
 * Numbered camera function codes as a protobuf lite enum, with UNRECOGNIZED standing for numbers
 * that have no constant here.
 */
package app.camera;

import com.google.protobuf.Internal;

public enum CameraFunction implements Internal.EnumLite {
    CF_None(0),
    CF_MiteVel(1),
    CF_LiveView(2),
    CF_LongExposureOverUSB(3),
    CF_CameraNonVolatileMemorySave(4),
    CF_CameraNonVolatileMemoryDelete(5),
    CF_CameraVolatileMemorySave(6),
    CF_CameraVolatileMemoryDelete(7),
    CF_Video(8),
    CF_CameraPreviewImageAvaiable(9),
    CF_CameraPreviewVideoImageAvaiable(10),
    CF_TouchFocusAvaiable(11),
    CF_CameraGalleryAvaiable(12),
    CF_FastModeCN(13),
    /**
     * Its -1 is never a wire number; getNumber throws rather than return it.
     */
    UNRECOGNIZED(-1);
    
    /**
     * Wire number returned by getNumber for every constant except UNRECOGNIZED.
     */
    public final int value;

    CameraFunction(int value) {
        this.value = value;
    }

    @Override // com.google.protobuf.Internal.EnumLite
    public final int getNumber() {
        if (this != UNRECOGNIZED) {
            return this.value;
        }
        throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }
}
