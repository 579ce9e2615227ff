/*
 * Constants for the application's custom push-message permission name.
 */
package com.galnevex.jfcrowdfunding;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.galnevex.jfcrowdfunding.permission.JPUSH_MESSAGE";
    }
}
