package com.calletro;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
