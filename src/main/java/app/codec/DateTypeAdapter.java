/*
 * Serializes java.util.Date and its subclasses for Kryo as one variable-length long of epoch
 * milliseconds. On reading, it rebuilds the exact requested class from that number, so write and
 * read must use the same positive-optimized encoding.
 */
package app.codec;

import java.lang.reflect.Constructor;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

public class DateTypeAdapter extends Serializer {
    @Override
    public Object read(final Kryo context, final Input input, final Class type) {
        // The true flag selects Kryo's variable-length encoding tuned for non-negative values,
        // matching write; times before 1970 still round-trip but take more bytes.
        long time = input.readLong(true);
        // A null type falls back to plain Date; the four common JDK date classes are built
        // directly without reflection.
        if(type == Date.class || type == null) {
            return new Date(time);
        }
        if(type == Timestamp.class) {
            return new Timestamp(time);
        }
        if(type == java.sql.Date.class) {
            return new java.sql.Date(time);
        }
        if(type == Time.class) {
            return new Time(time);
        }
        Date date;
        try {
            // getConstructor finds only a public constructor taking a primitive long; any failure
            // here, including a constructor that throws, drops to the fallback below.
            Constructor constructor = type.getConstructor(new Class[]{Long.TYPE});
            if(!constructor.isAccessible()) {
                try {
                    constructor.setAccessible(true);
                }
                catch(SecurityException ignored) {
                }
            }
            date = (Date)constructor.newInstance(new Object[]{time});
        }
        catch(Exception e) {
            // No usable (long) constructor: create the instance and set the time afterwards
            date = (Date)context.newInstance(type);
            date.setTime(time);
        }
        return date;
    }

    @Override
    public void write(final Kryo context, final Output output, final Object value) {
        // Only getTime is stored, so a Timestamp keeps millisecond precision only.
        output.writeLong((((Date)value).getTime()), true);
    }
}
