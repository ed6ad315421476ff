package com.talrovik.mysteriousrooms2.pro.activities;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
