/*
 * Holds several unrelated helpers in one stateless class: a Glide encoder that writes a GIF's
 * source bytes to a file, request and analytics callbacks, OpenCV per-channel histograms, builders
 * that pack HDR and time-lapse settings into tagged command byte arrays, Bundle marshalling,
 * bitmap rotation and log formatting. A family of static null checks throws NullPointerException,
 * IllegalStateException or IllegalArgumentException after sanitizeStackTrace strips this class's
 * frames, so traces start at the caller. Both constructors ignore their arguments.
 */
package app.codec;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import analytics.EventLogger;
import app.protocol.MessageCode;
import app.protocol.TagId;
import app.ipc.CommonUtils;
import com.bumptech.glide.util.ByteBufferUtil;
import com.bumptech.glide.load.EncodeStrategy;
import command.CommandBuilder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import kotlin.KotlinNullPointerException;
import kotlin.UninitializedPropertyAccessException;
import kotlin.jvm.internal.Intrinsics;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import app.hdr.HdrSettings;
import logging.LogMessage;
import model.settings.DeviceSettings;
import records.Record;
import requests.Request;
import requests.RequestListener;
import com.bumptech.glide.load.engine.Resource;
import transform.TransformTarget;
import org.opencv.core.CvType;
import org.opencv.core.MatOfFloat;
import org.opencv.core.MatOfInt;
import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

public class MediaHelper implements ResourceEncoder, RequestListener, EventLogger {
    public MediaHelper(int value) {}

    public MediaHelper() {}

    @Override
    public void onAnalyticsEvent(String event, Bundle params) {
        // Level 3 is Log.DEBUG; the event and params are dropped, and at most one debug line is
        // written.
        boolean isLog = Log.isLoggable("FirebaseCrashlytics", 3);
        if (isLog) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null);
        }
    }
    @Override
    public void onRequestFinished(final Request request) {
        // complete is called as soon as the request finishes; onRequestStarted does nothing.
        request.complete();
    }

    public List<float[]> computeHistograms(Bitmap bitmap) {
        ArrayList histograms;
        // A null bitmap yields null rather than an empty list.
        if(bitmap == null) {
            return null;
        }
        Mat source = new Mat();
        // Copying to mutable ARGB_8888 makes bitmapToMat produce a four-channel RGBA Mat whatever
        // the input config is, and it leaves the input bitmap untouched.
        Bitmap argbCopy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Utils.bitmapToMat(argbCopy, source);
        List channels = new ArrayList();
        // split gives one single-channel Mat per component in RGBA order; only the first three are
        // read, so alpha is ignored.
        Core.split(source, channels);
        // The upper bound is exclusive, so with 256 bins each bin counts exactly one 8-bit value.
        MatOfFloat range = new MatOfFloat(0.0f, 256.0f);
        final Mat[] hists = {new Mat(), new Mat(), new Mat()};
        int histIndex = 0;
        // histIndex and channel advance together, so hist i holds the counts for channel i as a
        // 256 by 1 float Mat.
        for(int channel = 0; histIndex < 3; ++channel) {
            final Mat hist = hists[histIndex];
            ++histIndex;
            MatOfInt channelIndex = new MatOfInt(channel);
            Mat mask = new Mat();
            MatOfInt histSize = new MatOfInt((256));
            Imgproc.calcHist(channels, channelIndex, mask, hist, histSize, range);
        }
        // Each histogram is flattened to a 256-element float array, in R, G, B order.
        histograms = new ArrayList(3);
        for(int i = 0; i < 3; ++i) {
            histograms.add(matToFloatArray(hists[i]));
        }
        return histograms;
    }

    @Override
    public boolean encode(Object resource, File file, Options options) {
        GifDrawable drawable = (GifDrawable)(((Resource)resource).get());
        try {
            // asReadOnlyBuffer gives a view with its own position, so writing the file leaves the
            // drawable's buffer position unchanged.
            ByteBufferUtil.toFile(drawable.getBuffer().asReadOnlyBuffer(), file);
            return true;
        }
        catch(IOException e) {
            // Level 5 is Log.WARN; failure is reported by returning false rather than by throwing.
            if(Log.isLoggable("GifEncoder", 5)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
            }
            return false;
        }
    }

    @Override
    public EncodeStrategy getEncodeStrategy(Options options) {
        // SOURCE marks the written data as the original encoded bytes, which matches encode
        // writing the raw GIF buffer.
        return EncodeStrategy.SOURCE;
    }

    public static boolean areEqual(Object first, Object second) {
        // Two nulls are equal, a null and a non-null are not, and otherwise the first object's
        // equals decides.
        return first == null ? second == null : first.equals(second);
    }

    public static String formatMessage(String s, Object value) {
        // Concatenates as Java string addition does, so a null value appears as "null".
        return Intrinsics.stringPlus(s, value);
    }

    public float[] matToFloatArray(Mat mat) {
        // total counts elements, not bytes or channel values; for a 256 by 1 single-channel
        // histogram it is 256.
        final float[] values = new float[((int)mat.total())];
        int type = mat.type();
        int pairType = CvType.CV_32SC2;
        // OpenCV keeps the depth in the low three bits and the channel count minus one above them;
        // for CV_32FC1, type 5, this gives 1 channel.
        int channelCount = (type >> 3) + 1;
        if(values.length % channelCount != 0) {
            throw new UnsupportedOperationException(new StringBuilder("Provided data element number (").append(values.length).append(") should be multiple of the Mat channels count (").append(channelCount).append(")").toString());
        }
        // Depth 5 is CV_32F; any other depth is rejected before get copies raw floats into the
        // array.
        if((type & 7) != 5) {
            throw new UnsupportedOperationException("Mat data type is not compatible: " + type);
        }
        mat.get(0, 0, values);
        return values;
    }

    public static void throwAssertion() {
        KotlinNullPointerException exception = new KotlinNullPointerException();
        // sanitizeStackTrace removes this class's frames so the trace starts at the caller; the
        // cast keeps the concrete exception type for the throw.
        throw (KotlinNullPointerException)MediaHelper.sanitizeStackTrace(exception, MediaHelper.class.getName());
    }

    public static void throwUninitializedProperty(String propertyName) {
        UninitializedPropertyAccessException exception = new UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized");
        throw (UninitializedPropertyAccessException)MediaHelper.sanitizeStackTrace(exception, MediaHelper.class.getName());
    }

    public byte[] buildIntervalCommand(HdrSettings settings) {
        CommandBuilder builder = CommonUtils.createEncoder(MessageCode.COMMAND_HDR_MODE);
        CommonUtils.writeLong(builder, TagId.TAG_MOD, settings.mode);
        CommonUtils.writeLong(builder, TagId.TAG_COMMAND_TRIGGER_TIME, settings.triggerTime);
        CommonUtils.writeLongArray(builder, TagId.TAG_INTERVALS, settings.intervals);
        CommonUtils.writeLongArray(builder, TagId.TAG_EXPOSURES, settings.exposures);
        CommonUtils.writeLong(builder, TagId.TAG_INITIAL_INTERVAL, settings.initialInterval);
        CommonUtils.writeLong(builder, TagId.TAG_FINAL_INTERVAL, settings.finalInterval);
        CommonUtils.writeLong(builder, TagId.TAG_FRAME_COUNT, settings.frameCount);
        long[] shutterIds = settings.shutterIds;
        // The shutter ID list is optional and omitted entirely when null; every other field is
        // always written.
        if(shutterIds != null) {
            CommonUtils.writeLongArray(builder, TagId.TAG_SHUTTER_ID_LIST, shutterIds);
        }
        CommonUtils.writeLong(builder, TagId.TAG_FAST_MODE, settings.fastMode);
        // enabled goes only to build and is not written under a tag.
        return builder.build(settings.enabled);
    }

    public byte[] buildTimeLapseCommand(DeviceSettings settings) {
        CommandBuilder builder = CommonUtils.createEncoder(MessageCode.COMMAND_TIME_LAPSE);
        CommonUtils.writeLong(builder, TagId.TAG_MOD, settings.id);
        CommonUtils.writeLong(builder, TagId.TAG_COMMAND_TRIGGER_TIME, settings.endTime);
        CommonUtils.writeLong(builder, TagId.TAG_INITIAL_INTERVAL, settings.sortOrder);
        CommonUtils.writeLong(builder, TagId.TAG_FINAL_INTERVAL, settings.sortOrder);
        CommonUtils.writeLong(builder, TagId.TAG_FRAME_COUNT, settings.startTime);
        // When visible, page and pageSize fill the two exposure tags and the shutter ID is fixed
        // at 1; otherwise page itself becomes the shutter ID and no exposure tags are written.
        if(settings.visible) {
            CommonUtils.writeLong(builder, TagId.TAG_INITIAL_EXPOSURE, settings.page);
            CommonUtils.writeLong(builder, TagId.TAG_FINAL_EXPOSURE, settings.pageSize);
            CommonUtils.writeLong(builder, TagId.TAG_SHUTTER_ID, 1L);
        }
        else {
            CommonUtils.writeLong(builder, TagId.TAG_SHUTTER_ID, settings.page);
        }
        CommonUtils.writeLong(builder, TagId.TAG_FAST_MODE, settings.timeout);
        return builder.build(settings.enabled);
    }

    public static void checkNotNull(Object value) {
        // Unlike checkNotNullMessage, no message is attached.
        if(value == null) {
            NullPointerException exception = new NullPointerException();
            throw (NullPointerException)MediaHelper.sanitizeStackTrace(exception, MediaHelper.class.getName());
        }
    }

    public static void checkNotNullMessage(Object value, String name) {
        if(value == null) {
            NullPointerException exception = new NullPointerException(Intrinsics.stringPlus(name, " must not be null"));
            throw (NullPointerException)MediaHelper.sanitizeStackTrace(exception, MediaHelper.class.getName());
        }
    }

    public static void checkNotNullState(Object value, String name) {
        if(value == null) {
            IllegalStateException exception = new IllegalStateException(Intrinsics.stringPlus(name, " must not be null"));
            throw (IllegalStateException)MediaHelper.sanitizeStackTrace(exception, MediaHelper.class.getName());
        }
    }

    public static void checkParameterNotNull(Object value, String paramName) {
        if(value == null) {
            // The message names the method found on the stack by nullParameterMessage.
            NullPointerException exception = new NullPointerException(MediaHelper.nullParameterMessage(paramName));
            throw (NullPointerException)MediaHelper.sanitizeStackTrace(exception, MediaHelper.class.getName());
        }
    }

    public static void checkParameterNotNullIae(Object value, String paramName) {
        if(value == null) {
            IllegalArgumentException exception = new IllegalArgumentException(MediaHelper.nullParameterMessage(paramName));
            throw (IllegalArgumentException)MediaHelper.sanitizeStackTrace(exception, MediaHelper.class.getName());
        }
    }

    /**
     * Example: compareInts(3, 7) is -1, (7, 7) is 0 and (9, 7) is 1; it uses comparisons rather
     * than subtraction, so extreme values cannot overflow.
     */
    public static int compareInts(int left, int right) {
        return left < right ? -1 : (left == right ? 0 : 1);
    }

    // Drops all frames up to and including the last one that belongs to the given class
    public static <T extends Throwable> T sanitizeStackTrace(T t, String className) {
        // Example: for frames [MediaHelper, MediaHelper, Caller, Main], lastIndex ends at 1 and
        // frames 2 and 3 remain; with no matching frame lastIndex stays -1 and the whole trace is
        // kept.
        StackTraceElement[] stackTrace = t.getStackTrace();
        int lastIndex = -1;
        int length = stackTrace.length;
        for(int i = 0; i < length; ++i) {
            if(className.equals(stackTrace[i].getClassName())) {
                lastIndex = i;
            }
        }
        // The exception is changed in place and returned, so callers can throw the result
        // directly.
        t.setStackTrace(Arrays.copyOfRange(stackTrace, lastIndex + 1, length));
        return t;
    }

    public static String nullParameterMessage(String paramName) {
        // Index 4 is a fixed depth in the current thread's stack, so the reported method depends
        // on exactly how many calls lie between getStackTrace and this method's callers; adding a
        // wrapper layer shifts it.
        StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
        return "Parameter specified as non-null is null: method " + caller.getClassName() + "." + caller.getMethodName() + ", parameter " + paramName;
    }

    public byte[] marshalBundle(List<Record> entries) {
        // putParcelableArrayList needs an ArrayList, so the entries are copied into one and stored
        // under key "c".
        ArrayList parcelables = new ArrayList(entries);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("c", parcelables);
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(bundle);
        // marshall returns the parcel data as a byte array, so recycling the parcel after this
        // call leaves bytes intact; the parcel must not be used after recycle.
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    @Override
    public void onRequestStarted(final Request request) {
    }


    public Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        // A zero angle returns the same bitmap instance, not a copy; any other angle creates a new
        // bitmap and leaves the input unchanged.
        if(degrees != 0.0f) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            // createBitmap sizes the result to the rotated bounds, and filter true smooths
            // rotations that are not multiples of 90 degrees.
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // Throws NullPointerException if createBitmap returned null.
            MediaHelper.checkNotNullMessage(rotated, "{\n            val matrix\u2026, matrix, true)\n        }");
            return rotated;
        }
        return bitmap;
    }

    public void applyTransform(TransformTarget target, float first, float second, float third) {
        throw null;
    }

    public LogMessage buildLogRecord(int priority, String tag, String message, Throwable throwable) {
        // The tag gets a fixed prefix, and the message, a newline and the throwable's stack trace
        // are appended to the record's buffer in that order.
        LogMessage record = new LogMessage(priority, Intrinsics.stringPlus("LITE_SDK-", tag));
        ((StringBuilder)record.buffer).append(message);
        ((StringBuilder)record.buffer).append('\n');
        ((StringBuilder)record.buffer).append(Log.getStackTraceString(throwable));
        return record;
    }

    public void printLog(int priority, String tag, String message) {
        // With a null throwable, getStackTraceString adds an empty string, so the body ends with
        // the newline.
        LogMessage record = this.buildLogRecord(priority, tag, message, null);
        StringBuilder builder = new StringBuilder();
        record.appendHeader(builder);
        // The header from appendHeader comes before the body, and Log.println uses the caller's
        // tag without the prefix.
        Log.println(priority, tag, builder.toString() + record.body());
    }
}
