/*
 * Static fields hold the previous luma frame, its size and its ImageFrame; counter is per
 * instance.
 */
package app.camera.motion;

import imaging.ImageFrame;

// Previous frame shared between motion checks
public class FrameCache {
    public static int[] frame;
    public static int frameWidth;
    public static int frameHeight;
    public static ImageFrame frameSource;

    public int counter = 0;
    public FrameCache() {

    }
}
