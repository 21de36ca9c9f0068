/*
 * Gathers static helpers for device ROM detection, GRS URL lookup, encoding tagged values into a
 * CommandBuilder, Guava-style precondition checks, stream closing and small math and screen
 * helpers. ROM detection chains getEmuiVersionCode into getRomType into isHuaweiDevice. Each of
 * these stores its first result in a static atomic field that stays null until computed, and later
 * calls return that result. A message is built by calling createEncoder and then any number of
 * write methods, each of which appends a tag code to the builder's tags list and one byte array to
 * its values list. The check methods throw the standard unchecked exceptions, with messages built
 * by Strings.lenientFormat.
 */
package app.ipc;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Build;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.huawei.hms.commonkit.config.Config;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.GrsClient;

import command.CommandBuilder;
import app.protocol.MessageCode;
import app.protocol.TagId;
import com.google.common.base.Strings;
import com.telvotro.mobile.Telvotro;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class CommonUtils
{
    /**
     * Cached results of getRomType and getEmuiVersionCode; null means not yet computed, and the
     * getter fills it with a new AtomicInteger on its first call.
     */
    public static AtomicInteger romType;
    public static AtomicInteger emuiVersion;
    public static AtomicBoolean cachedFlag;
    /**
     * Cached isHuaweiDevice result, null until that method first runs.
     */
    public static AtomicBoolean huaweiDevice;
    public static AtomicBoolean gmsFlag;

    /**
     * Resolves a URL for service str2 and key str3, with str as the country code; a null str
     * throws NullPointerException from toUpperCase on the non-oobe path.
     */
    public static String getGrsUrl(final String str, final String str2, final String str3)
    {
        String s;
        if(TextUtils.equals(str2, "com.huawei.hms.oobe"))
        {
            s = Config.getString("GRS", String.format(Locale.ENGLISH, "grs://%s/%s", str2, "hmsprivacy"));
        }
        else
        {
            final GrsBaseInfo grsBaseInfo = new GrsBaseInfo();
            // The site service sends the country as the issue country, and every other service
            // sends it as the service country; both are upper-cased with Locale.ROOT so the result
            // does not depend on the device locale.
            if(TextUtils.equals(str2, "com.huawei.hms.site"))
            {
                grsBaseInfo.setIssueCountry(str.toUpperCase(Locale.ROOT));
            }
            else
            {
                grsBaseInfo.setSerCountry(str.toUpperCase(Locale.ROOT));
            }
            // Blocking lookup, so callers should not run this on the main thread.
            s = new GrsClient(Telvotro.getInstance(), grsBaseInfo).synGetGrsUrl(str2, str3);
        }
        return s;
    }

    /**
     * Maps manufacturer and EMUI version code to a type: -1 for none, 1 to 3 for Honor and Huawei
     * builds, and 4 or 5 for other makers at code 27 and up. For example, HUAWEI with code 30
     * gives 3.
     */
    public static int getRomType()
    {
        if(romType != null)
        {
            return romType.get();
        }
        final String manufacturer = Build.MANUFACTURER;
        final int emuiVersionCode = getEmuiVersionCode();
        final String s = "ROMUtil";
        int value = -1;
        if(!TextUtils.equals("HONOR", manufacturer))
        {
            // For HUAWEI, code 27 and up gives 3, code 1 to 26 gives 1, and 0 or below stays -1.
            if(!TextUtils.equals("HUAWEI", manufacturer))
            {
                // For other manufacturers, the brand-customisation property equal to "true"
                // selects 4 and any other value selects 5; codes below 27 stay -1.
                if(emuiVersionCode >= 27)
                {
                    if(TextUtils.equals("true", SystemProperties.get("hw_sc.product.useBrandCust", "")))
                    {
                        value = 4;
                    }
                    else
                    {
                        value = 5;
                    }
                }
            }
            else if(emuiVersionCode >= 27)
            {
                value = 3;
            }
            else if(emuiVersionCode > 0)
            {
                value = 1;
            }
        }
        else if(emuiVersionCode <= 0 || emuiVersionCode > 25)
        {
            if(emuiVersionCode == 26 || emuiVersionCode >= 29)
            {
                value = 2;
            }
        }
        else
        {
            value = 1;
        }
        Log.d(s, "Rom type is " + value);
        // Only the first computed value is kept; it is never refreshed.
        romType = new AtomicInteger(value);
        return romType.get();
    }

    public static String getRootGrsUrl(final String s)
    {
        // Uses the default locale's country and the fixed key "ROOT".
        return getGrsUrl(Locale.getDefault().getCountry(), s, "ROOT");
    }

    public static boolean hasGmsVersion()
    {
        // the cached value is not returned; the property is read on every call
        if(gmsFlag != null)
        {
            gmsFlag.get();
        }
        gmsFlag = new AtomicBoolean(!TextUtils.isEmpty(SystemProperties.get("ro.com.google.gmsversion", "")));
        return gmsFlag.get();
    }

    public static boolean isHuaweiDevice()
    {
        if(huaweiDevice != null)
        {
            Log.d("ROMUtil", new StringBuilder("is huawei device:").append(huaweiDevice.get()).toString());
            return huaweiDevice.get();
        }
        // True for every ROM type except -1, so a HUAWEI build whose version code reads 0 counts
        // as false.
        final boolean b = getRomType() != -1;
        Log.d("ROMUtil", "is huawei device:" + b);
        huaweiDevice = new AtomicBoolean(b);
        return huaweiDevice.get();
    }

    /**
     * Reads the static EMUI_SDK_INT field by reflection first and falls back to a system property
     * when that yields 0 or less; the result is cached.
     */
    public static int getEmuiVersionCode()
    {
        if(emuiVersion != null)
        {
            return emuiVersion.get();
        }
        int value = 0;
        String s = "unknow exception";
        boolean read = false;
        try
        {
            final Class<?> forName = Class.forName("com.huawei.android.os.BuildEx$VERSION");
            final Field field = forName.getField("EMUI_SDK_INT");
            AccessibleObject.setAccessible((AccessibleObject[])new Field[] { field }, true);
            final Object value2 = field.get(forName);
            // A non-Integer field value leaves 0, which sends control to the property fallback
            // even though read becomes true.
            if(value2 != null && value2 instanceof Integer)
            {
                value = (int)value2;
            }
            read = true;
        }
        catch(final ClassCastException ex)
        {
            s = "ClassCastException: getEMUIVersionCode is not a number";
        }
        catch(final ClassNotFoundException ex2)
        {
            s = "ClassNotFoundException";
        }
        catch(final NoSuchFieldException ex3)
        {
            s = "NoSuchFieldException";
        }
        catch(final IllegalAccessException ex4)
        {
            s = "IllegalAccessException";
        }
        catch(final Exception ex5)
        {}
        if(!read)
        {
            Log.e("ROMUtil", s);
        }

        if(value <= 0)
        {
            try
            {

                // The default "0" keeps a missing property at 0; a parse failure leaves value
                // unchanged from the reflection step.
                value = Integer.parseInt(SystemProperties.get("ro.build.hw_emui_api_level", "0"));
            }
            catch(final NumberFormatException ex6)
            {
                Log.e("ROMUtil", "NumberFormatException: get hw_emui_api_level failed");
            }
        }
        Log.d("ROMUtil", "EMUI_VERSION_CODE: " + value);
        emuiVersion = new AtomicInteger(value);
        return emuiVersion.get();
    }

    /**
     * Plays the children together with a placeholder animator whose duration equals the latest
     * child end time. For example, children with (delay 100, duration 200) and (delay 0, duration
     * 250) give 300. An empty list gives 0.
     */
    public static void playAnimatorsTogether(AnimatorSet animatorSet, List<Animator> childAnimators) {
        int count = childAnimators.size();
        long childDuration = 0;
        for (int i = 0; i < count; i++) {
            Animator animator = childAnimators.get(i);
            childDuration = Math.max(childDuration, animator.getStartDelay() + animator.getDuration());
        }

        ValueAnimator anim = ValueAnimator.ofInt(0, 0);
        anim.setDuration(childDuration);
        // Inserts into the caller's list, so the list must be mutable and it grows by one on each
        // call.
        childAnimators.add(0, anim);

        animatorSet.playTogether(childAnimators);
    }

    /**
     * Lower-cases only ASCII A to Z, independent of locale, and returns the same instance when
     * there is nothing to change. Copying begins at the first upper-case character.
     */
    public static String toLowerAscii(String string) {
        int length = string.length();
        for (int i = 0; i < length; i++) {
            char charAt = string.charAt(i);
            if (charAt >= 'A' && charAt <= 'Z') {
                char[] charArray = string.toCharArray();
                while (i < length) {
                    char c = charArray[i];
                    if (c >= 'A' && c <= 'Z') {
                        // Bit 0x20 separates the ASCII cases: 'B' (66) ^ 32 = 98, which is 'b'.
                        charArray[i] = (char) (c ^ 32);
                    }
                    i++;
                }
                return String.valueOf(charArray);
            }
        }
        return string;
    }

    /**
     * Mirror of toLowerAscii for a to z, with the same rules on copying and non-ASCII characters.
     */
    public static String toUpperAscii(String string) {
        int length = string.length();
        for (int i = 0; i < length; i++) {
            char charAt = string.charAt(i);
            if (charAt >= 'a' && charAt <= 'z') {
                char[] charArray = string.toCharArray();
                while (i < length) {
                    char c = charArray[i];
                    if (c >= 'a' && c <= 'z') {
                        charArray[i] = (char) (c ^ 32);
                    }
                    i++;
                }
                return String.valueOf(charArray);
            }
        }
        return string;
    }

    public static final CommandBuilder createEncoder(MessageCode messageCode) {
        return new CommandBuilder(messageCode.code);
    }

    /**
     * A null stream is ignored, and an IOException on close is logged instead of being rethrown.
     */
    public static void closeSilently(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException unused) {
                Log.e("IOUtil", "closeSecure IOException");
            }
        }
    }

    /**
     * Appends the tag and the value as minimal big-endian bytes, adding one entry to each list so
     * the tag and its bytes share an index.
     */
    public static final void writeLong(CommandBuilder commandBuilder, TagId tagId, long value) {
        commandBuilder.tags.add(Long.valueOf(tagId.code));
        List list = commandBuilder.values;
        byte[] array = ByteBuffer.allocate(8).putLong(value).array();
        int length = array.length;
        int index = 0;
        int significantBytes = 8;
        // skip the leading zero bytes
        while (index < length) {
            byte b = array[index];
            index++;
            if (b != 0) {
                break;
            }
            significantBytes--;
        }

        byte[] trimmed = ArraysKt.copyOfRange(array, 8 - significantBytes, 8);
        // Zero strips to nothing, so it is encoded as a single 0 byte.
        if (trimmed.length == 0) {
            trimmed = new byte[]{0};
        }
        list.add(trimmed);
    }

    /**
     * Stores the raw UTF-8 bytes with no length prefix; an empty string gives an empty array,
     * unlike writeLong's zero case.
     */
    public static final void writeString(CommandBuilder commandBuilder, TagId tagId, String value) {
        commandBuilder.tags.add(Long.valueOf(tagId.code));
        List list = commandBuilder.values;
        Charset forName = Charset.forName("UTF-8");
        byte[] bytes = value.getBytes(forName);
        list.add(bytes);
    }

    /**
     * Encodes every element the same way as writeLong and joins them into one value under a single
     * tag; an empty array gives an empty byte array.
     */
    public static final void writeLongArray(CommandBuilder commandBuilder, TagId tagId, long[] value) {
        long code = tagId.code;
        List arrayList = new ArrayList();
        int length = value.length;
        for (int i = 0; i < length; i++) {
            long number = value[i];
            byte[] array = ByteBuffer.allocate(8).putLong(number).array();
            int length2 = array.length;
            int index = 0;
            int significantBytes = 8;
            // skip the leading zero bytes
            while (index < length2) {
                byte b = array[index];
                index++;
                if (b != 0) {
                    break;
                }
                significantBytes--;
            }

            byte[] trimmed = ArraysKt.copyOfRange(array, 8 - significantBytes, 8);
            if (trimmed.length == 0) {
                trimmed = new byte[]{0};
            }
            // writeLength receives the trimmed length and the shared list before the element's
            // bytes are added, so each element's bytes follow what it writes.
            commandBuilder.writeLength(trimmed.length, arrayList);
            arrayList.addAll(ArraysKt.asList(trimmed));
        }

        // The tag is added only after all elements are encoded, so tags and values are extended
        // together.
        commandBuilder.tags.add(Long.valueOf(code));
        commandBuilder.values.add(CollectionsKt.toByteArray(arrayList));
    }

    /**
     * Builds the message for an out-of-range position; the caller must already know the index is
     * invalid, because a valid index with a non-negative size still gets the "greater than size"
     * text.
     */
    public static String formatPositionError(int index, int size, String desc) {
        if (index < 0) {
            return Strings.lenientFormat("%s (%s) must not be negative", desc, Integer.valueOf(index));
        } else if (size >= 0) {
            return Strings.lenientFormat("%s (%s) must not be greater than size (%s)", desc, Integer.valueOf(index), Integer.valueOf(size));
        } else {
            // A negative size is reported as a bad argument instead of a bad index.
            throw new IllegalArgumentException("negative size: " + size);
        }
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgumentObject(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    /**
     * The primitive is boxed for lenientFormat, which replaces each %s in order and appends any
     * unused arguments.
     */
    public static void checkArgumentChar(boolean expression, String errorMessageTemplate, char errorMessageArg) {
        if (!expression) {
            throw new IllegalArgumentException(Strings.lenientFormat(errorMessageTemplate, errorMessageArg));
        }
    }

    public static void checkArgumentInt(boolean expression, String errorMessageTemplate, int errorMessageArg) {
        if (!expression) {
            throw new IllegalArgumentException(Strings.lenientFormat(errorMessageTemplate, errorMessageArg));
        }
    }

    public static void checkArgumentLong(boolean expression, String errorMessageTemplate, long errorMessageArg) {
        if (!expression) {
            throw new IllegalArgumentException(Strings.lenientFormat(errorMessageTemplate, errorMessageArg));
        }
    }

    public static void checkArgumentFormatted(boolean expression, String errorMessageTemplate, Object errorMessageArg) {
        if (!expression) {
            throw new IllegalArgumentException(Strings.lenientFormat(errorMessageTemplate, errorMessageArg));
        }
    }

    public static void checkArgumentTwoArgs(boolean expression, String errorMessageTemplate, Object errorMessageArg1, Object errorMessageArg2) {
        if (!expression) {
            throw new IllegalArgumentException(Strings.lenientFormat(errorMessageTemplate, errorMessageArg1, errorMessageArg2));
        }
    }

    /**
     * Valid range is 0 <= index < size, and the index is returned for inline use. For example,
     * index 3 with size 3 gives "index (3) must be less than size (3)". A negative index is
     * reported before size is checked.
     */
    public static int checkElementIndex(int index, int size) {
        String iae;
        if (index >= 0 && index < size) {
            return index;
        }
        if (index < 0) {
            iae = Strings.lenientFormat("%s (%s) must not be negative", "index", Integer.valueOf(index));
        } else {
            if (size < 0) {
                throw new IllegalArgumentException("negative size: " + size);
            }
            iae = Strings.lenientFormat("%s (%s) must be less than size (%s)", "index", Integer.valueOf(index), Integer.valueOf(size));
        }
        throw new IndexOutOfBoundsException(iae);
    }

    /**
     * Returns the reference so the check can wrap an assignment.
     */
    public static <T extends Object> T checkNotNull(T reference, Object errorMessage) {
        if (reference != null) {
            return reference;
        }
        throw new NullPointerException(String.valueOf(errorMessage));
    }

    public static <T> T checkNotNullFormatted(T reference, String errorMessageTemplate, Object errorMessageArg) {
        if (reference != null) {
            return reference;
        }
        throw new NullPointerException(Strings.lenientFormat(errorMessageTemplate, errorMessageArg));
    }

    /**
     * Allows index == size, since a position may sit after the last element; for example, size 3
     * accepts 0 through 3.
     */
    public static int checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(formatPositionError(index, size, "index"));
        }
        return index;
    }

    /**
     * Requires 0 <= start <= end <= size, and the message reports start problems first, then end
     * out of range, then order.
     */
    public static void checkPositionIndexes(int start, int end, int size) {
        String iae;
        if (start < 0 || end < start || end > size) {
            if (start < 0 || start > size) {
                iae = formatPositionError(start, size, "start index");
            } else {
                // For example, start 2, end 1 and size 5 pass both range checks, so the message is
                // "end index (1) must not be less than start index (2)".
                iae = (end < 0 || end > size) ? formatPositionError(end, size, "end index") : Strings.lenientFormat("end index (%s) must not be less than start index (%s)", Integer.valueOf(end), Integer.valueOf(start));
            }
            throw new IndexOutOfBoundsException(iae);
        }
    }

    /**
     * Used for object state rather than arguments, so it throws IllegalStateException.
     */
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void checkStateObject(boolean expression, Object errorMessageTemplate) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessageTemplate));
        }
    }

    public static void checkStateFormatted(boolean expression, String errorMessageTemplate, Object errorMessageArg) {
        if (!expression) {
            throw new IllegalStateException(Strings.lenientFormat(errorMessageTemplate, errorMessageArg));
        }
    }

    public static void closeInputLogged(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException unused) {
                Log.e("IOUtil", "closeSecure IOException");
            }
        }
    }

    /**
     * Same null and IOException handling as the input-stream closers, for output streams.
     */
    public static void closeOutputLogged(OutputStream outputStream) {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException unused) {
                Log.e("IOUtil", "closeSecure IOException");
            }
        }
    }

    /**
     * Math.hypot avoids overflow and underflow in the squared terms; the double result is narrowed
     * to float.
     */
    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /**
     * On API 30 and later the width comes from the activity's current window bounds; on earlier
     * versions it comes from the default display's metrics.
     */
    public static final int getScreenWidth(Activity activity) {
        int i;
        if (Build.VERSION.SDK_INT >= 30) {
            i = activity.getWindowManager().getCurrentWindowMetrics().getBounds().width();
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            i = displayMetrics.widthPixels;
        }
        return i;
    }

    /**
     * amount 0 returns start and amount 1 returns stop, with no clamping. For example, 10 to 20 at
     * 0.25 gives 12.5, and amount 2 gives 30.
     */
    public static float lerp(float start, float stop, float amount) {
        return amount * stop + (1.0F - amount) * start;
    }

}
