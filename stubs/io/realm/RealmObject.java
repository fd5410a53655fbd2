// Stand-in for Realm: its native library cannot load on a JVM, so this is a small object store kept in a file.
package io.realm;

import java.io.Serializable;

/** Base of stored classes; their fields are saved by Java serialization. */
public abstract class RealmObject implements Serializable {
    private static final long serialVersionUID = 1L;
}
