// Stand-in for Realm: its native library cannot load on a JVM, so this is a small object store kept in a file.
package io.realm;

import android.util.Log;

import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * A store of objects in insertion order, one per configuration (file). All instances opened on
 * the same file share the same objects, as Realm instances do. Each commit writes every object
 * to the file (Java serialization); getInstance reads it back, so the data outlive the process.
 * Changes (adds, deletes, and edits of stored objects) belong inside a write transaction.
 */
public class Realm {
    private static final String TAG = "Realm";
    private static final Map<String, Store> STORES = new HashMap<>();

    /** A unit of work run by executeTransaction. */
    public interface Transaction {
        void execute(Realm realm);
    }

    /** The shared state of one file. */
    private static final class Store {
        final File file;
        List<RealmObject> objects = new ArrayList<>();
        List<RealmObject> snapshot;
        long savedModified;
        long savedLength;

        Store(File file) {
            this.file = file;
        }

        boolean fileUnchanged() {
            return file.lastModified() == savedModified && file.length() == savedLength;
        }

        void noteFileState() {
            savedModified = file.lastModified();
            savedLength = file.length();
        }
    }

    private final Store store;

    private Realm(Store store) {
        this.store = store;
    }

    /** Opens the store of this configuration, reading its file unless it is already open and current. */
    public static Realm getInstance(RealmConfiguration configuration) {
        File file = configuration.getFile().getAbsoluteFile();
        synchronized (STORES) {
            Store store = STORES.get(file.getPath());
            if (store == null || (store.snapshot == null && !store.fileUnchanged())) {
                store = new Store(file);
                store.objects = load(file);
                store.noteFileState();
                STORES.put(file.getPath(), store);
            }
            return new Realm(store);
        }
    }

    public void beginTransaction() {
        synchronized (store) {
            if (store.snapshot != null) {
                throw new IllegalStateException("The Realm is already in a write transaction");
            }
            store.snapshot = new ArrayList<>(store.objects);
        }
    }

    /** Ends the write transaction and writes every object to the file. */
    public void commitTransaction() {
        synchronized (store) {
            checkInTransaction();
            save();
            store.snapshot = null;
        }
    }

    /** Runs the transaction between begin and commit; if it throws, the adds and deletes are undone. */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            synchronized (store) {
                if (store.snapshot != null) {
                    store.objects = store.snapshot;
                    store.snapshot = null;
                }
            }
            throw e;
        }
    }

    /**
     * Stores a copy of the object and returns that stored copy; an object already stored is
     * returned as it is. A primary key value already present is refused.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        synchronized (store) {
            checkInTransaction();
            if (isStored(object)) {
                return object;
            }
            Field key = primaryKey(object.getClass());
            if (key != null && findByKey(object.getClass(), key, read(key, object)) != null) {
                throw new IllegalArgumentException("Primary key value already exists: " + read(key, object)
                        + " (" + object.getClass().getSimpleName() + "." + key.getName() + ")");
            }
            E copy = newInstance(object);
            copyFields(object, copy);
            store.objects.add(copy);
            return copy;
        }
    }

    /**
     * For each object: one stored with the same primary key takes its values, otherwise a copy is
     * added. Returns the stored objects, in the order given.
     */
    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        synchronized (store) {
            checkInTransaction();
            List<E> result = new ArrayList<>();
            for (E object : objects) {
                if (isStored(object)) {
                    result.add(object);
                    continue;
                }
                Field key = primaryKey(object.getClass());
                if (key == null) {
                    throw new IllegalArgumentException(object.getClass().getSimpleName() + " has no primary key");
                }
                RealmObject stored = findByKey(object.getClass(), key, read(key, object));
                if (stored != null) {
                    copyFields(object, stored);
                    @SuppressWarnings("unchecked")
                    E same = (E) stored;
                    result.add(same);
                } else {
                    E copy = newInstance(object);
                    copyFields(object, copy);
                    store.objects.add(copy);
                    result.add(copy);
                }
            }
            return result;
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    // ---- used by RealmQuery and RealmResults ----

    List<RealmObject> objects() {
        synchronized (store) {
            return new ArrayList<>(store.objects);
        }
    }

    void delete(List<? extends RealmObject> objects) {
        synchronized (store) {
            checkInTransaction();
            Map<RealmObject, Boolean> gone = new IdentityHashMap<>();
            for (RealmObject object : objects) {
                gone.put(object, Boolean.TRUE);
            }
            List<RealmObject> kept = new ArrayList<>();
            for (RealmObject object : store.objects) {
                if (!gone.containsKey(object)) {
                    kept.add(object);
                }
            }
            store.objects = kept;
        }
    }

    static Field findField(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + clazz.getSimpleName());
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- internals ----

    private void checkInTransaction() {
        if (store.snapshot == null) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private boolean isStored(RealmObject object) {
        for (RealmObject stored : store.objects) {
            if (stored == object) {
                return true;
            }
        }
        return false;
    }

    private RealmObject findByKey(Class<?> clazz, Field key, Object value) {
        for (RealmObject stored : store.objects) {
            if (stored.getClass() == clazz) {
                Object storedValue = read(key, stored);
                if (storedValue == null ? value == null : storedValue.equals(value)) {
                    return stored;
                }
            }
        }
        return null;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <E extends RealmObject> E newInstance(E object) {
        try {
            Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            return (E) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(object.getClass().getSimpleName()
                    + " needs a constructor without arguments", e);
        }
    }

    private static void copyFields(Object from, Object to) {
        for (Class<?> c = from.getClass(); c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    field.set(to, field.get(from));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** Writes every object to the file, through a temporary file so a failed write leaves the old one. */
    private void save() {
        File file = store.file;
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IllegalStateException("Cannot create " + parent);
        }
        File temp = new File(file.getPath() + ".tmp");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(temp))) {
            out.writeObject(new ArrayList<>(store.objects));
        } catch (IOException e) {
            temp.delete();
            throw new IllegalStateException("Cannot write " + file, e);
        }
        if (!temp.renameTo(file)) {
            file.delete();
            if (!temp.renameTo(file)) {
                throw new IllegalStateException("Cannot write " + file);
            }
        }
        store.noteFileState();
    }

    /** Reads the objects of a file; a missing or unreadable file gives an empty store. */
    @SuppressWarnings("unchecked")
    private static List<RealmObject> load(File file) {
        if (!file.isFile()) {
            return new ArrayList<>();
        }
        try (ObjectInputStream in = new LoaderObjectInputStream(new FileInputStream(file))) {
            return new ArrayList<>((List<RealmObject>) in.readObject());
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            Log.w(TAG, "Cannot read " + file + ", starting empty", e);
            return new ArrayList<>();
        }
    }

    /** Resolves classes with the loader of the app's classes first. */
    private static final class LoaderObjectInputStream extends ObjectInputStream {
        LoaderObjectInputStream(InputStream in) throws IOException {
            super(in);
        }

        @Override
        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
            try {
                return Class.forName(desc.getName(), false, Realm.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                return super.resolveClass(desc);
            }
        }
    }
}
