package com.melverio.qujinghd.p360;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
