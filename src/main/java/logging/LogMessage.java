/*
 * Captures priority, tag and creation time; the header is built on demand, and the body is
 * whatever callers appended to buffer.
 */
package logging;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// A log record: a header (time, level, tag, thread) and a body collected in buffer.
public class LogMessage {
    /**
     * Typed as Object but holds a StringBuilder: callers must cast to append, and body() returns
     * its text.
     */
    public final Object buffer = new StringBuilder();
    private final int priority;
    private final String tag;
    private final long time = System.currentTimeMillis();

    public LogMessage(int priority, String tag) {
        this.priority = priority;
        this.tag = tag;
    }

    public void appendHeader(StringBuilder builder) {
        // Other priorities, e.g. Log.VERBOSE, print as their number, here 2.
        String level = priority == Log.DEBUG ? "D" : priority == Log.INFO ? "I" : priority == Log.WARN ? "W" : priority == Log.ERROR ? "E" : String.valueOf(priority);
        builder.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(time)))
                .append(' ').append(level).append('/').append(tag)
                .append(" [").append(Thread.currentThread().getName()).append("] ");
    }

    public String body() {
        return buffer.toString();
    }
}
