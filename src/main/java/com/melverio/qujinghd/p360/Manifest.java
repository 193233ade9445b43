/*
 * Declares the package's custom JPush message permission name as a constant.
 */
package com.melverio.qujinghd.p360;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.melverio.qujinghd.p360.permission.JPUSH_MESSAGE";
    }
}
