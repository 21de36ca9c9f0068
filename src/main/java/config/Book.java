/*
 * Stores, reads and deletes one serialized value per key as a file, through a storage object that
 * owns the per-key locks, the file paths and the serializers. Every operation locks its key first
 * and unlocks it in finally, so an exception never leaves a key locked. A write moves the previous
 * file aside as a backup, and a read restores any leftover backup over the current file before
 * loading it.
 */
package config;

import android.content.Context;

import java.io.File;
import java.util.HashMap;

import com.esotericsoftware.kryo.Serializer;

public class Book {
    public final BookStorage storage;

    public Book(Context context, String bookName, HashMap<Class, Serializer> converters) {
        storage = new BookStorage(context.getApplicationContext(), bookName, converters);
    }

    /**
     * Null is rejected before any lock is taken, because read treats a null result as missing and
     * returns the default instead. Returns this so that calls can be chained.
     */
    public <T> Book write(String key, T value) {
        if (value == null) {
            throw new PaperException("Paper doesn't support writing null root values");
        }
        try {
            storage.locker.lock(key);
            storage.ensureInitialized();
            Holder<T> holder = new Holder<>(value);
            File file = storage.fileFor(key);
            File backupFile = storage.backupFileFor(file);
            // The current file is moved to the backup unless a backup is already there
            if (file.exists()) {
                if (!backupFile.exists()) {
                    if (!file.renameTo(backupFile)) {
                        throw new PaperException("Couldn't rename file " + file + " to backup file " + backupFile);
                    }
                } else {
                    // When a backup already exists, the current file is deleted rather than
                    // renamed over it, so the older backup is the copy that a later read would
                    // restore.
                    file.delete();
                }
            }
            storage.writeFile(key, holder, file, backupFile);
        } finally {
            storage.locker.unlock(key);
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T read(String key, T defaultValue) {
        Object result;
        try {
            storage.locker.lock(key);
            storage.ensureInitialized();
            File file = storage.fileFor(key);
            File backupFile = storage.backupFileFor(file);
            // A leftover backup replaces the current file
            if (backupFile.exists()) {
                // The current file is discarded in favour of the backup, so anything written after
                // that backup was taken is dropped.
                file.delete();
                backupFile.renameTo(file);
            }
            storage.ensureInitialized();
            // A key that was never written has no file, which yields null and therefore the
            // default value.
            if (!storage.fileFor(key).exists()) {
                result = null;
            } else {
                result = storage.readFile(key, file);
            }
        } finally {
            storage.locker.unlock(key);
        }
        return result != null ? (T) result : defaultValue;
    }

    /**
     * Deleting a key with no file does nothing; a file that exists but cannot be removed raises
     * PaperException.
     */
    public void delete(String key) {
        try {
            storage.locker.lock(key);
            storage.ensureInitialized();
            File file = storage.fileFor(key);
            if (file.exists() && !file.delete()) {
                throw new PaperException("Couldn't delete file " + file + " for table " + key);
            }
        } finally {
            storage.locker.unlock(key);
        }
    }
}
