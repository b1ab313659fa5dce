package com.evdalin.guaji_seiya_sdscs.uc;

public final class BuildConfig {
	public static final boolean DEBUG = false;
}
