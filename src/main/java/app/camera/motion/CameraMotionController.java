/*
 * Turns camera preview frames into darkness and motion reports. The preview callback only stores
 * the newest frame bytes and preview size in atomics. MotionThread polls them every intervalMillis
 * and reduces the frame to luma values. It then either posts a darkness callback or diffs the
 * frame, through BlockDiffGrid, against the previous frame kept in FrameCache's static fields.
 * Results reach the MotionListener as CallbackRunnable objects posted on handler. camera and
 * surfaceHolder must be set before the surface is created. MotionThread is not started here, and
 * it stops only when running is cleared.
 */
package app.camera.motion;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;

import com.telvotro.mobile.views.AutoFitSurfaceView;

import imaging.ImageFrame;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class CameraMotionController implements Camera.AutoFocusCallback {
    public final Context context;

    public SurfaceHolder surfaceHolder;
    public final AutoFitSurfaceView previewView;

    public Camera camera;
    public boolean previewing;

    /**
     * Created with the constructing thread's Looper, so every CallbackRunnable, and therefore
     * every listener call, runs on that thread rather than on MotionThread.
     */
    public final Handler handler = new Handler();
    public MotionThread motionThread;
    /**
     * Minimum gap between two frame checks. With 500 ms and the thread's 10 ms sleep, checks
     * happen roughly every 500 to 510 ms.
     */
    public long intervalMillis = 500;
    public long lastCheckMillis = 0;

    public MotionListener listener;

    /**
     * Handoff from the camera callback to MotionThread. Only the newest frame is kept, so frames
     * arriving between checks are dropped without analysis.
     */
    public final AtomicReference<byte[]> frameBytes = new AtomicReference<>();
    public final AtomicInteger frameWidth = new AtomicInteger();
    public final AtomicInteger frameHeight = new AtomicInteger();

    /**
     * Total luma below which a frame counts as too dark. For a 640x480 frame (307200 pixels),
     * reaching 1000 needs an average of only about 0.003 per pixel, so only nearly black frames
     * fall under it.
     */
    public int motionThreshold = 1000;
    public final FrameCache detector = new FrameCache();

    public CameraMotionController(Context context, AutoFitSurfaceView previewView) {
        this.context = context;
        this.previewView = previewView;
    }

    public final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // Frames without data or a readable preview size are skipped, and the previously
            // stored frame stays in place for the next check.
            if (data == null) return;
            Camera.Size size = camera == null ? null : camera.getParameters().getPreviewSize();
            if (size == null) return;
            final int w = size.width;
            final int h = size.height;
            frameBytes.set(data);
            frameWidth.set(w);
            frameHeight.set(h);
        }
    };

    public final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            try {
                Camera.Parameters parameters = camera.getParameters();
                final int ph = previewView.getHeight();
                final int pw = previewView.getWidth();
                // Pick the largest supported preview size that fits the rotated view.
                Camera.Size previewSize = null;
                for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
                    // Example: for a view 1080 wide and 1920 tall, 1920x1080 fits (1920 <= 1920,
                    // 1080 <= 1080) but 2560x1440 does not. Among the sizes that fit, the one with
                    // the larger area wins.
                    if (size.width <= ph && size.height <= pw && (previewSize == null || previewSize.width * previewSize.height < size.width * size.height)) {
                        previewSize = size;
                    }
                }
                // If no size fits, the camera keeps its current preview size and the view's aspect
                // ratio is left unchanged.
                if (previewSize != null) {
                    parameters.setPreviewSize(previewSize.width, previewSize.height);
                    previewView.setAspectRatio(previewSize.width, previewSize.height);
                }
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                camera.setParameters(parameters);
                // Uses the controller's surfaceHolder field, not the holder argument, so that
                // field must already be set. Any exception in this sequence is only logged, and
                // previewing is then not set to true.
                camera.setPreviewDisplay(surfaceHolder);
                camera.setPreviewCallback(previewCallback);
                camera.startPreview();
                previewing = true;
                camera.autoFocus(CameraMotionController.this);
            } catch (Throwable e) {
                Log.e("CameraMotionController", "Camera preview setup failed", e);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {

        }
    };

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // ignored
    }

    public class MotionThread extends Thread {

        public final CameraMotionController controller = CameraMotionController.this;
        public final AtomicBoolean running = new AtomicBoolean(true);
        /**
         * Number of motion reports CallbackRunnable swallows before it starts calling
         * onLevelChanged.
         */
        public int countdown = 5;

        @Override
        public void run() {
            // An interrupt during sleep only restores the interrupt flag. The loop keeps running
            // until running becomes false.
            while (running.get()) {
                final long now = System.currentTimeMillis();
                // lastCheckMillis is updated before the frame is looked at, so a check that finds
                // no frame still waits a full interval.
                if (now - lastCheckMillis > intervalMillis) {
                    lastCheckMillis = now;
                    if (frameBytes.get() != null) {
                        boolean motion = false;
                        byte[] frame = frameBytes.get();
                        int w = frameWidth.get();
                        int h = frameHeight.get();

                        Objects.requireNonNull(frame);
                        // luminance of the first w * h bytes of the preview frame
                        int[] rgb = new int[w * h];
                        // Reads the first w*h bytes, one per pixel. In the NV21 layout the camera
                        // uses by default, these bytes are the luma plane, and the chroma bytes
                        // after them are ignored.
                        for (int y = 0, yuvIndex = 0; y < h; y++) {
                            for (int x = 0; x < w; x++, yuvIndex++) {
                                // & 0xff turns the signed byte into 0..255, and the video black
                                // level 16 is subtracted with a floor of zero. Byte 0x10 gives 0,
                                // 0xEB gives 219 and 0xFF gives 239.
                                int yy = (frame[yuvIndex] & 0xff) - 16;
                                if (yy < 0) yy = 0;
                                rgb[yuvIndex] = yy;
                            }
                        }
                        int motionLevel = 0;
                        for (int i : rgb) {
                            motionLevel = motionLevel + i;
                        }

                        // Dark frames never reach the diff, so FrameCache keeps the last bright
                        // frame, and the next bright frame is compared with it.
                        if (motionLevel < motionThreshold) {
                            if (listener != null) {
                                handler.post(new CallbackRunnable(this, 0));
                            }
                        } else {
                            FrameCache cache = detector;
                            int cacheWidth = frameWidth.get();
                            int cacheHeight = frameHeight.get();
                            int[] copy = rgb.clone();
                            // On the first bright frame the cache is seeded with this frame, so
                            // the size check below passes and only frameSource gets created.
                            if (FrameCache.frame == null) {
                                FrameCache.frame = copy;
                                FrameCache.frameWidth = cacheWidth;
                                FrameCache.frameHeight = cacheHeight;
                            }
                            int[] previous = FrameCache.frame;
                            if (previous != null) {
                                if (rgb.length == previous.length
                                        && FrameCache.frameWidth == cacheWidth
                                        && FrameCache.frameHeight == cacheHeight) {
                                    // The first comparable frame only becomes frameSource, so no
                                    // motion is reported until a second bright frame of the same
                                    // size arrives.
                                    if (FrameCache.frameSource == null) {
                                        FrameCache.frameSource = new ImageFrame(previous, FrameCache.frameWidth, FrameCache.frameHeight);
                                    } else {
                                        ImageFrame current = new ImageFrame(rgb, cacheWidth, cacheHeight);
                                        // Compares on a 10x10 grid, which grows to 11 columns or
                                        // rows when the size does not divide evenly.
                                        // motionDetected is true when any block average differs by
                                        // even 1. lastDifference is the bottom-right block's
                                        // difference, and it becomes counter.
                                        BlockDiffGrid grid = new BlockDiffGrid(current, FrameCache.frameSource, 10, 10, 0, 2);
                                        motion = grid.motionDetected;
                                        FrameCache.frameSource = current;
                                        cache.counter = grid.lastDifference;
                                    }
                                } else {
                                    // frame size changed
                                    motion = true;
                                }
                            }
                            // These fields are saved on every bright check, even after a size
                            // change. In that case frameSource is not replaced, so the next frame
                            // is diffed against the old-size frameSource, and BlockDiffGrid also
                            // reports that as motion.
                            FrameCache.frame = copy;
                            FrameCache.frameWidth = cacheWidth;
                            FrameCache.frameHeight = cacheHeight;

                            // Posts only when a listener is set. The countdown in CallbackRunnable
                            // then decides whether the listener is actually called.
                            if (motion && listener != null) {
                                handler.post(new CallbackRunnable(this, 1));
                            }
                        }
                    }
                }
                try {
                    sleep(10);
                } catch (InterruptedException e) {
                    currentThread().interrupt();
                }
            }
        }
    }
}
