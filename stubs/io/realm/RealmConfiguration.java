// Stand-in for Realm: its native library cannot load on a JVM, so this is a small object store kept in a file.
package io.realm;

import android.content.Context;

import java.io.File;

/** Names the store; its file lies in the application's files folder. */
public class RealmConfiguration {
    private final File file;

    private RealmConfiguration(File file) {
        this.file = file;
    }

    File getFile() {
        return file;
    }

    public static class Builder {
        private final Context context;
        private String name;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new File(context.getFilesDir(), name));
        }
    }
}
