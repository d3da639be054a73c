/*
 * Holds the app's custom push-message permission name as a constant.
 */
package com.lorvenix.home;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.lorvenix.home.permission.JPUSH_MESSAGE";
    }
}
