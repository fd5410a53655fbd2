// Stand-in for Realm: its native library cannot load on a JVM, so this is a small object store kept in a file.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Objects in insertion order, one list per configuration file, shared by every instance opened on
 * that file as Realm instances are. Each commit writes the list to the file and the first
 * getInstance of a process reads it back.
 */
public class Realm {
    private static final Map<File, List<RealmObject>> STORES = new HashMap<>();

    private final File file;
    final List<RealmObject> objects;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(File file, List<RealmObject> objects) {
        this.file = file;
        this.objects = objects;
    }

    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        File file = configuration.getFile();
        List<RealmObject> objects = STORES.get(file);
        if (objects == null) {
            objects = load(file);
            STORES.put(file, objects);
        }
        return new Realm(file, objects);
    }

    /** Nothing is held per instance: the objects stay in the shared store. */
    public void close() {
    }

    public void beginTransaction() {
    }

    public void commitTransaction() {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(new ArrayList<>(objects));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        transaction.execute(this);
        commitTransaction();
    }

    /** Stores the object and returns it; a primary key value already stored is refused. */
    public <E extends RealmObject> E copyToRealm(E object) {
        if (find(object) != null) {
            throw new IllegalArgumentException("Primary key value already exists: " + keyOf(object));
        }
        objects.add(object);
        return object;
    }

    /** Each object replaces the stored one with its primary key, or is added. */
    public <E extends RealmObject> void copyToRealmOrUpdate(Iterable<E> list) {
        for (E object : list) {
            RealmObject stored = find(object);
            if (stored == null) {
                objects.add(object);
            } else {
                objects.set(objects.indexOf(stored), object);
            }
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    private RealmObject find(RealmObject object) {
        Object key = keyOf(object);
        for (RealmObject stored : objects) {
            if (stored.getClass() == object.getClass() && key.equals(keyOf(stored))) {
                return stored;
            }
        }
        return null;
    }

    private static Object keyOf(RealmObject object) {
        for (Field field : object.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return value(object, field.getName());
            }
        }
        return new Object();
    }

    static Object value(RealmObject object, String fieldName) {
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Field '" + fieldName + "' does not exist", e);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<RealmObject> load(File file) {
        if (!file.isFile()) {
            return new ArrayList<>();
        }
        // Classes are resolved with the app's class loader.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file)) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws ClassNotFoundException {
                return Class.forName(desc.getName(), false, Realm.class.getClassLoader());
            }
        }) {
            return (List<RealmObject>) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }
}
