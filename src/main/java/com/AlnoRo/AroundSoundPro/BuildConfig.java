package com.AlnoRo.AroundSoundPro;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
