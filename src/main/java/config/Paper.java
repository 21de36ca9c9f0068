/*
 * Static entry point that hands out a single shared Book built from the context stored by init.
 * Books are cached in a map and created under a lock on that map, so concurrent callers receive
 * the same instance, and every book is given the same converters map.
 */
package config;

import android.content.Context;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import com.esotericsoftware.kryo.Serializer;

public class Paper {
    public static final ConcurrentHashMap<String, Book> books = new ConcurrentHashMap<>();
    public static final HashMap<Class, Serializer> converters = new HashMap<>();

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Book book() {
        // book fails with PaperException until init has stored a context.
        if (appContext == null) {
            throw new PaperException("Paper.init is not called");
        }
        String bookName = "io.paperdb";
        String key = util.Strings.join("", bookName);
        synchronized (books) {
            Book book = books.get(key);
            if (book == null) {
                book = new Book(appContext, bookName, converters);
                books.put(key, book);
            }
            return book;
        }
    }

    public static Context appContext;
}
