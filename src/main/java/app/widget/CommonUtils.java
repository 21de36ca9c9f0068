/*
 * Static helpers grouped by use: list and map builders that return shared empty or singleton
 * collections for small inputs, int range and progression helpers, host canonicalization with its
 * IPv6 parser, coroutine channel construction, tag lookups over ResponseObject's parallel tags and
 * values lists, and small Android view and settings helpers. The only call chains between them are
 * toCanonicalHost calling decodeIpv6, optimizeReadOnlyList calling singleList, and several methods
 * calling sneakyThrow to rethrow checked exceptions unchecked. failure and throwOnFailure form a
 * pair: the first wraps an exception in a Result.Failure and the second unwraps and throws it. No
 * method reads or writes static state.
 */
package app.widget;

import android.content.Context;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.WrapperAdapter;
import app.base.BaseListAdapter;
import app.base.BaseUiData;
import app.protocol.ResponseObject;
import app.protocol.TagId;

import kotlin.jvm.functions.Function1;

import io.grpc.internal.LongCounter;

import java.io.Closeable;
import java.io.IOException;
import java.net.IDN;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import kotlin.Pair;
import kotlin.Result;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.ClosedFloatingPointRange;
import kotlin.ranges.ClosedRange;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;

/**
 * @description: CommonUtils
 */
public class CommonUtils {
    /**
     * A non-empty call returns ArraysKt.asList over the varargs array, so the list is backed by
     * that array and is fixed-size.
     */
    public static final <T> List<T> listOf(T... elements) {
        // An empty call returns the shared empty list instead of allocating a new list.
        return elements.length > 0 ? ArraysKt.asList(elements) : CollectionsKt.emptyList();
    }

    /**
     * Collections.singletonList is immutable and accepts a null element.
     */
    public static final <T> List<T> singleList(T element) {
        List<T> singletonList = Collections.singletonList(element);
        return singletonList;
    }

    /**
     * Builds an immutable one-entry map from the pair's first and second values.
     */
    public static final <K, V> Map<K, V> pairToMap(Pair<? extends K, ? extends V> pair) {
        Map singletonMap = Collections.singletonMap(pair.getFirst(), pair.getSecond());
        return singletonMap;
    }

    /**
     * Both branches give a new mutable ArrayList; the non-empty branch copies the elements out of
     * the array view, so later changes to the list do not reach the varargs array.
     */
    public static final <T> List<T> mutableListOfVarargs(T... elements) {
        return elements.length == 0 ? new ArrayList() : new ArrayList(ArraysKt.asList(elements));
    }

    /**
     * Size 0 gives the shared empty list and size 1 gives a singleton list. Larger lists are
     * returned as they are.
     */
    public static final <T> List<T> optimizeReadOnlyList(List<? extends T> list) {
        int size = list.size();
        if (size != 0) {
            if (size == 1) {
                list = singleList(list.get(0));
            }
        } else {
            list = CollectionsKt.emptyList();
        }
        // The unchecked cast is needed because the parameter is typed List<? extends T>.
        return (List<T>) list;
    }

    /**
     * Codes 258 to 262 map to fixed labels; any other code is echoed, so 7 gives "UNKNOWN (7)".
     */
    public static String errorCodeToString(int code) {
        if (code == 258) {
            return "INVALID STATE";
        }
        if (code == 259) {
            return "NOT SUPPORTED";
        }
        if (code == 260) {
            return "DATA SIZE EXCEEDS LIMIT";
        }
        if (code == 261) {
            return "INVALID CRC ERROR";
        }
        if (code == 262) {
            return "OPERATION FAILED";
        }
        return "UNKNOWN (" + code + ")";
    }

    /**
     * The step must be greater than 0 and only sets its size. The sign follows the progression, so
     * a descending one (step <= 0) gets -step. first and last are kept as they are.
     */
    public static final IntProgression stepBy(IntProgression progression, int step) {
        boolean positive;
        if (step > 0) {
            positive = true;
        } else {
            positive = false;
        }
        // Boxed only to build the exception message when step is not positive.
        Integer boxedStep = step;
        if (positive) {
            int first = progression.getFirst();
            int last = progression.getLast();
            // Example: for 10 downTo 1, whose step is -1, stepBy(progression, 3) calls
            // fromClosedRange(10, 1, -3) and gives 10, 7, 4, 1; for 1..10, stepBy 4 gives 1, 5, 9.
            if (progression.getStep() <= 0) {
                step = -step;
            }
            return IntProgression.Companion.fromClosedRange(first, last, step);
        }
        throw new IllegalArgumentException("Step must be positive, was: " + boxedStep + '.');
    }

    /**
     * Never returns normally; every call throws ArithmeticException.
     */
    public static final void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    /**
     * result is a kotlin.Result payload: a Result.Failure built by failure rethrows its stored
     * exception through sneakyThrow, and any other object counts as a success value and passes.
     */
    public static final void throwOnFailure(Object result) {
        if (result instanceof Result.Failure) {
            throw sneakyThrow(((Result.Failure) result).exception);
        }
    }

    /**
     * A host that contains ':' is parsed as IPv6, with surrounding brackets stripped first, and is
     * printed in compressed lowercase form. Any other host is converted by IDN.toASCII, lowercased
     * and character-checked. Returns null when parsing fails, the name is empty, or a forbidden
     * character appears.
     */
    public static final String toCanonicalHost(String host) {
        boolean empty;
        InetAddress inetAddress;
        if (StringsKt.contains(host, ":", false)) {
            if (!StringsKt.startsWith(host, "[", false) || !StringsKt.endsWith(host, "]", false)) {
                inetAddress = decodeIpv6(host, 0, host.length());
            } else {
                inetAddress = decodeIpv6(host, 1, host.length() - 1);
            }
            if (inetAddress == null) {
                return null;
            }
            byte[] address = inetAddress.getAddress();
            if (address.length == 16) {
                // Find the longest run of zero groups to compress as "::"
                int start = 0;
                int longestRunOffset = -1;
                int longestRunLength = 0;
                while (start < address.length) {
                    int end = start;
                    while (end < 16 && address[end] == 0 && address[end + 1] == 0) {
                        end += 2;
                    }
                    int runLength = end - start;
                    // A run must cover at least two zero groups (4 bytes) to be compressed, so a
                    // single zero group is written as "0". Strict '>' means that among runs of
                    // equal length, the first one wins.
                    if (runLength > longestRunLength && runLength >= 4) {
                        longestRunOffset = start;
                        longestRunLength = runLength;
                    }
                    // Skips the nonzero group that ended the run, or moves past the end of the
                    // array.
                    start = end + 2;
                }
                okio.Buffer buffer = new okio.Buffer();
                int pos = 0;
                while (pos < address.length) {
                    // Trace for 2001:db8::1: groups at 0 and 2 are written, at pos 4 a ':' is
                    // written and pos jumps to 14, then ":1" follows, giving "2001:db8::1". When
                    // the run reaches byte 16, the extra ':' at the next step turns a trailing run
                    // into "::", and an all-zero address becomes "::".
                    if (pos == longestRunOffset) {
                        buffer.writeByte(58);
                        pos += longestRunLength;
                        if (pos == 16) {
                            buffer.writeByte(58);
                        }
                    } else {
                        if (pos > 0) {
                            buffer.writeByte(58);
                        }
                        // Joins two bytes into one 16-bit group and writes it in hex without
                        // leading zeros, so 0x0db8 becomes "db8".
                        buffer.writeHexadecimalUnsignedLong(((address[pos] & 255) << 8) | (address[pos + 1] & 255));
                        pos += 2;
                    }
                }
                return buffer.readUtf8();
            } else if (address.length == 4) {
                return inetAddress.getHostAddress();
            } else {
                throw new AssertionError("Invalid IPv6 address: '" + host + "'");
            }
        } else {
            try {
                // IDN.toASCII converts Unicode labels to ASCII and throws IllegalArgumentException
                // on input it cannot convert; the catch below turns that into null.
                String ascii = IDN.toASCII(host);
                Locale locale = Locale.US;
                // Locale.US keeps case mapping independent of the device locale, for example the
                // Turkish dotless i.
                String lowerCase = ascii.toLowerCase(locale);
                if (lowerCase.length() == 0) {
                    empty = true;
                } else {
                    empty = false;
                }
                if (empty) {
                    return null;
                }
                int length = lowerCase.length();
                int index = 0;
                while (true) {
                    if (index < length) {
                        char charAt = lowerCase.charAt(index);
                        // Accepts only printable ASCII (32 to 126) outside the listed set; because
                        // space is in the set, the accepted range is effectively 33 to 126.
                        if (charAt > 31 && charAt < 127 && StringsKt.indexOf(" #%/:?@[\\]", charAt, 0, false) == -1) {
                            index++;
                        } else {
                            return null;
                        }
                    } else {
                        return lowerCase;
                    }
                }
            } catch (IllegalArgumentException ignored) {
                return null;
            }
        }
    }

    public static final String toHexString(byte value) {
        char[] result = new char[2];
        char[] hexDigits = okio.internal.ByteStringKt.getHEX_DIGIT_CHARS();
        // The shift sign-extends a negative byte, but masking with 0xf keeps only the high nibble:
        // for 0xAB (-85), -85 >> 4 is -6 and -6 & 0xf is 10, while the low nibble is 11.
        result[0] = hexDigits[value >> 4 & 0xf];
        result[1] = hexDigits[value & 0xf];
        return new String(result);
    }

    public static final <K, V> Map<K, V> firstEntryAsMap(Map<? extends K, ? extends V> map) {
        // Throws NoSuchElementException for an empty map. Which entry counts as first depends on
        // the map's iteration order.
        Map.Entry<? extends K, ? extends V> next = map.entrySet().iterator().next();
        Map singletonMap = Collections.singletonMap(next.getKey(), next.getValue());
        return singletonMap;
    }

    public static final IntRange until(int from, int to) {
        // The end is exclusive. When to is Integer.MIN_VALUE, to - 1 would wrap to
        // Integer.MAX_VALUE, so the shared IntRange.EMPTY is returned instead.
        if (to <= Integer.MIN_VALUE) {
            return IntRange.Companion.getEMPTY();
        }
        // Example: until(0, 3) gives 0..2, and until(5, 5) gives 5..4, which is empty.
        return new IntRange(from, to - 1);
    }

    /**
     * Mask bit 1 replaces capacity with 0 and bit 2 replaces overflow with SUSPEND. Capacity -2
     * picks a default size: Channel.CHANNEL_DEFAULT_CAPACITY under SUSPEND, otherwise 1. Capacity -1 is accepted only
     * with SUSPEND. Capacity 1 with DROP_OLDEST gives the same type as -1, and capacity 0 without
     * SUSPEND gets a buffer of 1.
     */
    public static final Channel createChannel(int capacity, BufferOverflow overflow, Function1 callback, int mask) {
        int defaultCapacity;
        // The mask bits override the arguments, so mask 3 forces capacity 0 with SUSPEND and
        // yields a RENDEZVOUS channel whatever was passed.
        if ((mask & 1) != 0) {
            capacity = 0;
        }
        if ((mask & 2) != 0) {
            overflow = BufferOverflow.SUSPEND;
        }
        if (!(capacity != -2)) {
            if (overflow == BufferOverflow.SUSPEND) {
                Objects.requireNonNull(Channel.Factory);
                defaultCapacity = Channel.Factory.getCHANNEL_DEFAULT_CAPACITY$kotlinx_coroutines_core();
            } else {
                defaultCapacity = 1;
            }
            return ChannelKt.Channel(defaultCapacity, overflow, callback);
        } else if (capacity == -1) {
            if (overflow == BufferOverflow.SUSPEND) {
                return ChannelKt.Channel(Channel.CONFLATED, BufferOverflow.SUSPEND, callback);
            }
            throw new IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow".toString());
        } else if (capacity != 0) {
            // Integer.MAX_VALUE becomes UNLIMITED and always uses SUSPEND, so the overflow
            // argument is dropped in that case. Any other positive capacity is passed through
            // unchanged, except 1 with DROP_OLDEST.
            return capacity != Integer.MAX_VALUE ? (capacity == 1 && overflow == BufferOverflow.DROP_OLDEST) ? ChannelKt.Channel(Channel.CONFLATED, BufferOverflow.SUSPEND, callback) : ChannelKt.Channel(capacity, overflow, callback) : ChannelKt.Channel(Channel.UNLIMITED, BufferOverflow.SUSPEND, callback);
        } else {
            if (overflow == BufferOverflow.SUSPEND) {
                return ChannelKt.Channel(Channel.RENDEZVOUS, BufferOverflow.SUSPEND, callback);
            }
            return ChannelKt.Channel(1, overflow, callback);
        }
    }

    /**
     * Appends the bytes in array order, boxing each one.
     */
    public static final void addBytes(List<Byte> list, byte[] bytes) {
        for (byte b : bytes) {
            list.add(Byte.valueOf(b));
        }
    }

    /**
     * Both branches give a new ArrayList, and the non-empty branch copies the elements out of the
     * varargs array.
     */
    public static final <T> ArrayList<T> toArrayList(T... elements) {
        if (elements.length == 0) {
            return new ArrayList<>();
        }
        return new ArrayList<>(ArraysKt.asList(elements));
    }

    /**
     * Does no bounds checking, so both regions must lie inside their arrays or an
     * ArrayIndexOutOfBoundsException is thrown. A byteCount of 0 or less returns true.
     */
    public static final boolean regionMatches(byte[] a, int aOffset, byte[] b, int bOffset, int byteCount) {
        for (int i = 0; i < byteCount; i++) {
            if (a[i + aOffset] != b[i + bOffset]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Looks for a BaseListAdapter set directly on the RecyclerView, then for one held in a
     * WrapperAdapter's wrapped field. Does nothing when neither is found or when items is null.
     */
    public static final <T extends BaseUiData> void setAdapterItems(RecyclerView recyclerView, List<? extends T> items) {
        RecyclerView.Adapter innerAdapter;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Anything that is not a BaseListAdapter is nulled here, so the cast below cannot throw.
        if (!(adapter instanceof BaseListAdapter)) {
            adapter = null;
        }
        BaseListAdapter listAdapter = (BaseListAdapter) adapter;
        if (listAdapter == null) {
            RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
            if (!(outerAdapter instanceof WrapperAdapter)) {
                outerAdapter = null;
            }
            WrapperAdapter wrapperAdapter = (WrapperAdapter) outerAdapter;
            if (wrapperAdapter == null) {
                innerAdapter = null;
            } else {
                innerAdapter = wrapperAdapter.wrapped;
            }
            if (!(innerAdapter instanceof BaseListAdapter)) {
                innerAdapter = null;
            }
            listAdapter = (BaseListAdapter) innerAdapter;
        }
        if (listAdapter != null && items != null) {
            listAdapter.setItems(items);
        }
    }

    public static final void setVisibleOrGone(View view, boolean visible) {
        // 0 and 8 are View.VISIBLE and View.GONE.
        view.setVisibility(visible ? 0 : 8);
    }

    public static final void checkOffsetAndCount(long size, long offset, long byteCount) {
        // (offset | byteCount) is negative when either operand is negative, because OR keeps the
        // sign bit. Testing size - offset < byteCount rather than offset + byteCount > size avoids
        // long overflow. Example: size 10, offset 8, byteCount 3 gives 2 < 3 and throws.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }

    /**
     * A null closeable does nothing. Without a cause, a close failure is rethrown unchecked. With
     * a cause, any close failure is added to the cause as suppressed and is not thrown.
     */
    public static final void closeAndSuppress(Closeable closeable, Throwable cause) {
        if (closeable != null) {
            if (cause == null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    throw sneakyThrow(e);
                }
                // The return keeps the second close call below from running after a successful
                // close.
                return;
            }
            try {
                closeable.close();
            } catch (Throwable closeException) {
                cause.addSuppressed(closeException);
            }
        }
    }

    /**
     * Example: coerceInRange(15, 0, 10) is 10 and coerceInRange(-3, 0, 10) is 0. min equal to max
     * is allowed and always returns that value.
     */
    public static final int coerceInRange(int value, int min, int max) {
        if (min <= max) {
            return value < min ? min : value > max ? max : value;
        }
        throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + '.');
    }

    public static final int coerceInRangeOf(int value, ClosedRange<Integer> range) {
        Object coerced;
        // A range that is not a ClosedFloatingPointRange is cast to IntRange below, which throws
        // ClassCastException for any other ClosedRange type.
        if (range instanceof ClosedFloatingPointRange) {
            coerced = Integer.valueOf(value);
            ClosedFloatingPointRange comparableRange = (ClosedFloatingPointRange) range;
            // An empty range throws in both branches. Otherwise the value is clamped to getStart() below
            // and getEndInclusive() above.
            if (comparableRange.isEmpty()) {
                throw new IllegalArgumentException("Cannot coerce value to an empty range: " + comparableRange + '.');
            } else if (comparableRange.lessThanOrEquals((Comparable) coerced, comparableRange.getStart()) && !comparableRange.lessThanOrEquals(comparableRange.getStart(), (Comparable) coerced)) {
                coerced = comparableRange.getStart();
            } else if (comparableRange.lessThanOrEquals(comparableRange.getEndInclusive(), (Comparable) coerced) && !comparableRange.lessThanOrEquals((Comparable) coerced, comparableRange.getEndInclusive())) {
                coerced = comparableRange.getEndInclusive();
            }
            return ((Number) coerced).intValue();
        }
        IntRange intRange = (IntRange) range;
        if (intRange.isEmpty()) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: " + range + '.');
        } else if (value < intRange.getStart().intValue()) {
            return intRange.getStart().intValue();
        } else {
            if (value > intRange.getEndInclusive().intValue()) {
                return intRange.getEndInclusive().intValue();
            }
            return value;
        }
    }

    /**
     * Each call returns a new counter with its own LongAdder. value() sums the adder's cells at
     * read time, so it is not an atomic snapshot while other threads are calling add.
     */
    public static LongCounter defaultLogger() {
        // gRPC's own LongAdder and AtomicLong counters are package-private; this is the LongAdder one.
        final java.util.concurrent.atomic.LongAdder adder = new java.util.concurrent.atomic.LongAdder();
        return new LongCounter() {
            @Override
            public void add(long delta) {
                adder.add(delta);
            }

            @Override
            public long value() {
                return adder.sum();
            }
        };
    }

    /**
     * The returned object is meant to be passed to throwOnFailure, which rethrows this exception.
     */
    public static final Object failure(Throwable exception) {
        return new Result.Failure(exception);
    }

    /**
     * Parses input[pos, limit) into 16 bytes. b is the next byte to fill, compress is the byte
     * index where "::" was seen, and groupOffset is where the current group's text starts. Returns
     * null on any syntax error.
     */
    public static final InetAddress decodeIpv6(String input, int pos, int limit) {
        byte[] address = new byte[16];
        int b = 0;
        int compress = -1;
        int groupOffset = -1;
        while (pos < limit) {
            // More than eight groups have been parsed while input remains.
            if (b == 16) {
                return null;
            }
            int afterDoubleColon = pos + 2;
            if (afterDoubleColon <= limit && StringsKt.startsWith(input, "::", pos, false)) {
                // A second "::" is rejected.
                if (compress != -1) {
                    return null;
                }
                // "::" stands for at least one zero group, so two bytes are reserved before
                // compress is recorded.
                b += 2;
                compress = b;
                if (afterDoubleColon == limit) {
                    break;
                }
                groupOffset = afterDoubleColon;
            } else {
                if (b != 0) {
                    if (!StringsKt.startsWith(input, ":", pos, false)) {
                        if (StringsKt.startsWith(input, ".", pos, false)) {
                            // Embedded IPv4 address in the last four bytes
                            int addressOffset = b - 2;
                            int byteIndex = addressOffset;
                            boolean decoded;
                            nextOctet:
                            while (true) {
                                invalid:
                                {
                                    if (groupOffset < limit) {
                                        // Reaching byte 16 while input remains means too many
                                        // octets.
                                        if (byteIndex != 16) {
                                            if (byteIndex != addressOffset) {
                                                if (input.charAt(groupOffset) != '.') {
                                                    break invalid;
                                                }
                                                groupOffset++;
                                            }
                                            int digitPos = groupOffset;
                                            int octet = 0;
                                            while (true) {
                                                if (digitPos < limit) {
                                                    char c = input.charAt(digitPos);
                                                    if (c >= '0' && c <= '9') {
                                                        // Rejects a leading zero in a multi-digit octet,
                                                        // such as "01" or "00"; a single "0" is accepted.
                                                        if (octet == 0 && groupOffset != digitPos) {
                                                            break;
                                                        }
                                                        octet = octet * 10 + c - '0';
                                                        if (octet > 255) {
                                                            break;
                                                        }
                                                        digitPos++;
                                                        continue;
                                                    }
                                                }
                                                // An empty octet, as in "1..2", fails.
                                                if (digitPos - groupOffset == 0) {
                                                    break;
                                                }
                                                address[byteIndex] = (byte) octet;
                                                byteIndex++;
                                                groupOffset = digitPos;
                                                continue nextOctet;
                                            }
                                        }
                                    } else if (byteIndex == addressOffset + 4) {
                                        decoded = true;
                                        break;
                                    }
                                }
                                decoded = false;
                                break;
                            }
                            if (!decoded) {
                                return null;
                            }
                            // Moves b past the four IPv4 bytes, since it pointed at the start of
                            // the last two.
                            b += 2;
                            break;
                        }
                        return null;
                    }
                    // Skips the single ':' between groups. The first group has no leading colon,
                    // so at b == 0 there is nothing to skip.
                    pos++;
                }
                groupOffset = pos;
            }
            pos = groupOffset;
            int group = 0;
            for (; pos < limit; pos++) {
                // parseHexDigit returns -1 for a non-hex character, which ends the group.
                int hexDigit = okhttp3.internal.Util.parseHexDigit(input.charAt(pos));
                if (hexDigit == -1) {
                    break;
                }
                group = (group << 4) + hexDigit;
            }
            int groupLength = pos - groupOffset;
            // A group must have 1 to 4 hex digits; zero digits also catches a trailing single ':'.
            if (groupLength == 0 || groupLength > 4) {
                return null;
            }
            address[b++] = (byte) (group >>> 8 & 0xff);
            address[b++] = (byte) (group & 0xff);
        }
        if (b != 16) {
            if (compress == -1) {
                return null;
            }
            // Shifts the groups after "::" to the end and zero-fills the gap. For 2001:db8::1, b
            // is 8 and compress is 6: bytes 6 to 7 move to 14 to 15, and bytes 6 to 13 are zeroed.
            // Without "::", fewer than 16 bytes is invalid.
            int movedLength = b - compress;
            System.arraycopy(address, compress, address, 16 - movedLength, movedLength);
            Arrays.fill(address, compress, 16 - b + compress, (byte) 0);
        }
        try {
            // getByAddress does no lookup for a 16-byte array. Its checked UnknownHostException is
            // rethrown unchecked.
            return InetAddress.getByAddress(address);
        } catch (UnknownHostException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * The range is inclusive with step -1, so downTo(3, 1) gives 3, 2, 1, and a from lower than to
     * gives an empty progression.
     */
    public static final IntProgression downTo(int from, int to) {
        return IntProgression.Companion.fromClosedRange(from, to, -1);
    }

    public static final String getAndroidId(Context context) {
        // "android_id" is the Settings.Secure key for the device's Android ID. A null result
        // becomes "NO ID".
        String string = Settings.Secure.getString(context.getContentResolver(), "android_id");
        return string != null ? string : "NO ID";
    }

    public static final ArrayList<Long> findLongValues(ResponseObject responseObject, TagId tagId) {
        long code = tagId.code;
        int size = responseObject.tags.size();
        byte[] bytes = null;
        // Uses the first index whose tag equals tagId.code. values is indexed in parallel with
        // tags.
        for (int i = 0; i < size; i++) {
            Long tag = responseObject.tags.get(i);
            if (tag != null && tag.longValue() == code) {
                bytes = responseObject.values.get(i);
                break;
            }
        }
        ArrayList<Long> result = new ArrayList<>();
        if (!(bytes == null || bytes.length == 0)) {
            ResponseObject.Cursor2 cursor = new ResponseObject.Cursor2(0, 1);
            // Each step reads a varint, casts it to int and passes it to readValue with the shared
            // cursor. The loop ends only when cursor.position reaches the byte length, so it
            // relies on those calls advancing the cursor. No match, or empty bytes, gives an empty
            // list rather than null.
            while (cursor.position < bytes.length) {
                result.add(Long.valueOf(responseObject.readValue(bytes, (int) responseObject.readVarint(bytes, cursor), cursor)));
            }
        }
        return result;
    }

    public static final IntRange indicesOf(Collection<?> collection) {
        // An empty collection gives IntRange(0, -1).
        return new IntRange(0, collection.size() - 1);
    }

    /**
     * An empty list gives -1.
     */
    public static final <T> int lastIndex(List<? extends T> list) {
        return list.size() - 1;
    }

    public static final YearMonth nextMonth(YearMonth receiver) {
        // plusMonths rolls December over to January of the following year.
        YearMonth plusMonths = receiver.plusMonths(1);
        return plusMonths;
    }

    /**
     * Decodes the first matching value with Charsets.UTF_8. Returns null when no tag matches.
     */
    public static final String findStringValue(ResponseObject responseObject, TagId tagId) {
        long code = tagId.code;
        int size = responseObject.tags.size();
        String result = null;
        int i = 0;
        while (true) {
            if (i >= size) {
                break;
            }
            Long tag = responseObject.tags.get(i);
            if (tag != null && tag.longValue() == code) {
                // The matching entry must be a byte[], or the cast throws ClassCastException.
                Object value = responseObject.values.get(i);
                byte[] bytes = (byte[]) value;
                Charset charset = Charsets.UTF_8;
                result = new String(bytes, charset);
                break;
            }
            i++;
        }
        return result;
    }

    public static final Long findBoxedLong(ResponseObject responseObject, TagId tagId) {
        long code = tagId.code;
        int size = responseObject.tags.size();
        Long result = null;
        int i = 0;
        while (true) {
            if (i >= size) {
                break;
            }
            Long tag = responseObject.tags.get(i);
            if (tag != null && tag.longValue() == code) {
                // Reads from the parallel valuesLong list. The result is null when no tag matches
                // or when the stored entry is null.
                result = responseObject.valuesLong.get(i);
                break;
            }
            i++;
        }
        return result;
    }

    public static final YearMonth toYearMonth(LocalDate receiver) {
        // Drops the day of month.
        YearMonth of = YearMonth.of(receiver.getYear(), receiver.getMonth());
        return of;
    }

    public static View inflateView(ViewGroup viewGroup, int layoutRes, boolean attach, int mask) {
        boolean attachToRoot;
        // Mask bit 2 forces attachToRoot to false. When the view is attached, LayoutInflater
        // returns the root instead of the inflated view.
        if ((mask & 2) != 0) {
            attachToRoot = false;
        } else {
            attachToRoot = attach;
        }
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(layoutRes, viewGroup, attachToRoot);
        return inflate;
    }

    /**
     * Returns expectedSize / 0.75 + 1 so that expectedSize entries stay under a 0.75 load factor:
     * 3 gives 5 and 12 gives 17. 0 to 2 just add 1, sizes of 1073741824 (2^30) or more give
     * Integer.MAX_VALUE, and negative values are returned unchanged.
     */
    public static final int newCapacity(int expectedSize) {
        if (expectedSize >= 0) {
            if (expectedSize < 3) {
                expectedSize++;
            } else if (expectedSize < 1073741824) {
                expectedSize = (int) ((expectedSize / 0.75f) + 1.0f);
            } else {
                expectedSize = Integer.MAX_VALUE;
            }
        }
        return expectedSize;
    }

    public static final float maxFloat(float a, float b) {
        // Every comparison with NaN is false, so a is returned: maxFloat(NaN, 1) is NaN but
        // maxFloat(1, NaN) is 1, unlike Math.max.
        return a < b ? b : a;
    }

    public static final float minFloat(float a, float b) {
        // NaN handling follows maxFloat: minFloat(NaN, 1) is NaN but minFloat(1, NaN) is 1.
        return a > b ? b : a;
    }

    public static final long minLong(long a, long b) {
        return a > b ? b : a;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at call sites, so checked exceptions need no throws
        // clause. The cast is erased, so the Throwable is thrown unchanged. It never returns;
        // callers write "throw sneakyThrow(e)" only so the compiler sees the branch end.
        throw (T) thrown;
    }
}
