package com.welvolio.hybridgrade;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
