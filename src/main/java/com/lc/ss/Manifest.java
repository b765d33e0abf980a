/*
 * Holds the custom push-message permission name as a string constant.
 */
package com.lc.ss;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.lc.xiaoshuda.permission.JPUSH_MESSAGE";
    }
}
