/*
 * Stores one value per key as a Kryo-serialized file in a per-book directory. Each thread gets its
 * own Kryo, set up on first use with the converters given at construction. A write syncs to disk
 * before its backup file is removed. A failed read or write deletes the damaged file and throws.
 * KeyLocker lets callers serialize work on one key.
 */
package config;

import android.content.Context;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.KryoException;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.esotericsoftware.kryo.serializers.CompatibleFieldSerializer;
import com.esotericsoftware.kryo.util.DefaultInstantiatorStrategy;

import org.objenesis.strategy.StdInstantiatorStrategy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The files of one book: a file per key in the app's files dir under the book name, each holding
 * the key's Holder written with Kryo (any object, with or without a no-argument constructor).
 */
public class BookStorage {
    /**
     * No method of this class takes these locks itself; callers hold the key's lock around their
     * file work.
     */
    public final KeyLocker locker = new KeyLocker();
    private final String dbPath;
    private final HashMap<Class, Serializer> converters;
    // Kryo instances are not thread-safe: one per thread.
    private final ThreadLocal<Kryo> kryo = new ThreadLocal<Kryo>() {
        @Override
        protected Kryo initialValue() {
            return createKryo();
        }
    };

    public BookStorage(Context context, String bookName, HashMap<Class, Serializer> converters) {
        dbPath = context.getFilesDir() + File.separator + bookName;
        this.converters = converters;
    }

    private Kryo createKryo() {
        Kryo kryo = new Kryo();
        kryo.setRegistrationRequired(false);
        // With references on, an object reached twice is stored once and read back as the same
        // instance, and cycles survive.
        kryo.setReferences(true);
        // CompatibleFieldSerializer stores field names with the data, so files stay readable after
        // fields are added or removed.
        kryo.setDefaultSerializer(CompatibleFieldSerializer.class);
        // A no-argument constructor is used where one exists; otherwise Objenesis creates the
        // instance without calling any constructor.
        kryo.setInstantiatorStrategy(new DefaultInstantiatorStrategy(new StdInstantiatorStrategy()));
        // The map is read when a thread first uses Kryo, so later changes to it reach only threads
        // that had not yet used it.
        for (Map.Entry<Class, Serializer> converter : converters.entrySet()) {
            kryo.register(converter.getKey(), converter.getValue());
        }
        return kryo;
    }

    public void ensureInitialized() {
        File dir = new File(dbPath);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new PaperException("Couldn't create Paper dir: " + dbPath);
        }
    }

    public File fileFor(String key) {
        return new File(dbPath, key + ".pt");
    }

    public File backupFileFor(File file) {
        return new File(file.getPath() + ".bak");
    }

    /** Writes the holder to file; only a finished write removes the backup. */
    public <T> void writeFile(String key, Holder<T> holder, File file, File backupFile) {
        try (FileOutputStream stream = new FileOutputStream(file); Output output = new Output(stream)) {
            kryo.get().writeObject(output, holder);
            output.flush();
            // Forces the bytes to the storage device, so the backup is deleted only after the new
            // file is on disk.
            stream.getFD().sync();
        } catch (IOException | KryoException e) {
            if (file.exists() && !file.delete()) {
                throw new PaperException("Couldn't clean up partially-written file " + file, e);
            }
            throw new PaperException("Couldn't save table: " + key + ". Backed up table will be used on next read attempt", e);
        }
        backupFile.delete();
    }

    /** Returns the stored value; a file that cannot be read is deleted. */
    public Object readFile(String key, File file) {
        try (Input input = new Input(new FileInputStream(file))) {
            return kryo.get().readObject(input, Holder.class).value;
        } catch (IOException | KryoException | ClassCastException e) {
            // The unreadable file is removed so that the next read does not fail on it again.
            if (file.exists() && !file.delete()) {
                throw new PaperException("Couldn't clean up broken file " + file, e);
            }
            throw new PaperException("Couldn't read/deserialize file " + file + " for table " + key, e);
        }
    }

    /** One lock per key, so that operations on different keys do not wait for each other. */
    public static class KeyLocker {
        private final HashMap<String, ReentrantLock> locks = new HashMap<>();

        public void lock(String key) {
            ReentrantLock lock;
            synchronized (locks) {
                lock = locks.get(key);
                if (lock == null) {
                    lock = new ReentrantLock();
                    locks.put(key, lock);
                }
            }
            // The lock is taken outside the map's monitor, so waiting for one key does not block
            // lookups of other keys.
            lock.lock();
        }

        public void unlock(String key) {
            synchronized (locks) {
                // ReentrantLock must be unlocked by the thread that locked it. A key never passed
                // to lock has no entry here, and the call throws NullPointerException.
                locks.get(key).unlock();
            }
        }
    }
}
