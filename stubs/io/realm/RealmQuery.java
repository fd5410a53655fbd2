// Stand-in for Realm: its native library cannot load on a JVM, so this is a small object store kept in a file.
package io.realm;

import java.util.ArrayList;
import java.util.List;

/** Picks the stored objects of one class, optionally by a field's value. */
public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private String fieldName;
    private Object value;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        this.fieldName = fieldName;
        this.value = value;
        return this;
    }

    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (RealmObject object : realm.objects) {
            if (object.getClass() == clazz && (fieldName == null || value.equals(Realm.value(object, fieldName)))) {
                found.add(clazz.cast(object));
            }
        }
        return new RealmResults<>(realm, found);
    }
}
