package com.fenrofen.axiom;

public class BuildConfig {
    public static final boolean DEBUG = false;
    public static final long BUILD_TIME = Long.parseLong("1750175154023");
}
