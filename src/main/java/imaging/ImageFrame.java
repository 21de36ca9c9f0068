/*
 * Holds the array as given, not a copy, so later writes to it show through.
 */
package imaging;

/**
 * A frame's RGB pixels, row by row, with its width and height.
 */
public class ImageFrame {
    public final int[] pixels;
    public final int width;
    public final int height;

    public ImageFrame(int[] pixels, int width, int height) {
        this.pixels = pixels;
        this.width = width;
        this.height = height;
    }
}
