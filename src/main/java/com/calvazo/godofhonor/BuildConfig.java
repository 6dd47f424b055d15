package com.calvazo.godofhonor;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
