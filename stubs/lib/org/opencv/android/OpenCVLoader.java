// Stand-in for OpenCV's Android-only OpenCVLoader (org.opencv.android.OpenCVLoader, not in the
// org.bytedeco:opencv jar): initLocal() loads the OpenCV natives the org.opencv classes bind to,
// here org.bytedeco's Linux build (libopencv_java), through its JavaCPP loader.
package org.opencv.android;

public class OpenCVLoader {
    public static boolean initLocal() {
        try {
            org.bytedeco.javacpp.Loader.load(org.bytedeco.opencv.opencv_java.class);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
