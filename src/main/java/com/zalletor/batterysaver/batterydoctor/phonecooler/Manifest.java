/*
 * Exposes the app's custom permission name as a string constant for use in code.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.zalletor.batterysaver.batterydoctor.phonecooler.permission.C2D_MESSAGE";
    }
}
