package com.renvabex.walkthrough;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
