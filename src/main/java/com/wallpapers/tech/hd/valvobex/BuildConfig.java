package com.wallpapers.tech.hd.valvobex;

/**
 * Build constants of the app (the Maven build does not generate this class); the version matches
 * versionCode 28 / versionName 1.2.8 in AndroidManifest.xml.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String VERSION_NAME = "1.2.8";
}
