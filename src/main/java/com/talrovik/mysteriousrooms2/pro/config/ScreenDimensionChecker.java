/*
 * Classifies the device screen into one of a few standard size buckets and derives scale factors
 * from the bucket's base resolution. It also supports a one-time "unsupported screen" report
 * through shared preferences and prebuilt mail fields. check(Activity) must run first, because it
 * fills the static fields that every getter and the preference helpers read. Until then the sizes
 * are zero, the bucket and app name are null, and the preference methods do nothing.
 */
package com.talrovik.mysteriousrooms2.pro.config;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

public final class ScreenDimensionChecker {
	/**
	 * Buckets are named by nominal pixel size; check() tries them from smallest to largest and
	 * keeps the first one that matches.
	 */
	public enum STANDARD_SCREEN_SIZE {
		DIMEN_320x480, DIMEN_480x800, DIMEN_600x1024, DIMEN_736x1280, DIMEN_1920x1280
	}

	/**
	 * Tolerance in pixels applied on both sides of a bucket's width and height, so 320 accepts
	 * 150..490 inclusive.
	 */
	private static final int THRESHOLD = 170;
	private static final int BASE_SCREEN_WIDTH_PORTRAIT = 320;
	private static final int BASE_SCREEN_HEIGHT_PORTRAIT = 480;
	/**
	 * Landscape bases are the portrait bases swapped; they are only used as divisors in
	 * getScaleFactorForCurrentDevice.
	 */
	private static final int BASE_SCREEN_WIDTH_LANDSCAPE = 480;
	private static final int BASE_SCREEN_HEIGHT_LANDSCAPE = 320;
	private static final float BASE_SCREEN_DENSITY = 1.0f;
	private static final String SHARED_PREF_NAME = "unsupported_config";
	private static final String SHARED_PREF_KEY_IS_REPORTED = "is_reported";
	private static final String MAIL_RECEPIENT_1 = "reports@studio.example";
	private static final String MAIL_TITLE = "New Screen config:Android-";
	private static final String MESSAGE1 = "Game is not yet designed for this screen resolution!\nWould you like to let us know about your device configurations,\nso that we can design it for you?";

	private static final String MESSAGE2 = "New device configuration!\nGame may not support this screen resolution now!\nHow would you like to proceed?";
	public static final String ALERT_SCREEN_NOT_SUPPORTED_TITLE = "Warning!";
	public static final String ALERT_SCREEN_NOT_SUPPORTED_MESSAGE = MESSAGE2;
	public static final String ALERT_BUTTON_LET_ME_CHECK = "Let me check first";
	public static final String ALERT_BUTTON_REPORT = "Report to developer";
	public static final String ALERT_BUTTON_DONT_SHOW_AGAIN = "Don't show again!";
	public static final int REQUEST_CODE = 999;

	/**
	 * All of these statics are written only by check(); the last call wins and is shared by every
	 * caller.
	 */
	private static String APP_NAME;

	private static int CURRENT_SCREEN_WIDTH;
	private static int CURRENT_SCREEN_HEIGHT;
	private static float CURRENT_SCREEN_DENSITY;
	private static STANDARD_SCREEN_SIZE currentScreenDimen;
	private static Context APPLICATION_CONTEXT;

	private static final String TAG = ScreenDimensionChecker.class
			.getSimpleName();
	private static final Boolean DEBUG = false;

	/**
	 * Reads the default display metrics, normalises them to shorter side by longer side, then
	 * picks the first bucket whose ranges contain both sides.
	 */
	public static void check(Activity activity) {
		APPLICATION_CONTEXT = activity.getApplicationContext();
		APP_NAME = APPLICATION_CONTEXT.getResources().getString(
				APPLICATION_CONTEXT.getApplicationInfo().labelRes);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		// Which metric lands in which field does not matter, because the swap below always leaves
		// the shorter side in CURRENT_SCREEN_WIDTH.
		CURRENT_SCREEN_WIDTH = displayMetrics.heightPixels;
		CURRENT_SCREEN_HEIGHT = displayMetrics.widthPixels;
		CURRENT_SCREEN_DENSITY = displayMetrics.density;
		if (DEBUG) {
			Log.d(TAG, "CURRENT_SCREEN_WIDTH:" + CURRENT_SCREEN_WIDTH);
			Log.d(TAG, "CURRENT_SCREEN_HEIGHT:" + CURRENT_SCREEN_HEIGHT);
			Log.d(TAG, "CURRENT_SCREEN_DENSITY:" + CURRENT_SCREEN_DENSITY);
		}
		// swap so that width is always the shorter side
		if (CURRENT_SCREEN_HEIGHT < CURRENT_SCREEN_WIDTH) {
			// Swap without a temporary: for width 800 and height 480, height becomes 1280, width
			// becomes 1280-800=480, and height becomes 1280-480=800.
			CURRENT_SCREEN_HEIGHT = CURRENT_SCREEN_HEIGHT
					+ CURRENT_SCREEN_WIDTH;
			CURRENT_SCREEN_WIDTH = CURRENT_SCREEN_HEIGHT
					- CURRENT_SCREEN_WIDTH;
			CURRENT_SCREEN_HEIGHT = CURRENT_SCREEN_HEIGHT
					- CURRENT_SCREEN_WIDTH;
		}

		// Ranges overlap, so order decides: width 480 fits the 320 range (150..490), but height
		// 800 fails 310..650, so 480x800 is chosen (310..650 and 630..970).
		if (widthBoundaryCheck(BASE_SCREEN_WIDTH_PORTRAIT)
				&& heightBoundaryCheck(BASE_SCREEN_HEIGHT_PORTRAIT)) {
			currentScreenDimen = STANDARD_SCREEN_SIZE.DIMEN_320x480;
		} else if (widthBoundaryCheck(480) && heightBoundaryCheck(800)) {
			currentScreenDimen = STANDARD_SCREEN_SIZE.DIMEN_480x800;
		} else if (widthBoundaryCheck(600) && heightBoundaryCheck(1024)) {
			currentScreenDimen = STANDARD_SCREEN_SIZE.DIMEN_600x1024;
		} else if (widthBoundaryCheck(736) && heightBoundaryCheck(1280)) {
			currentScreenDimen = STANDARD_SCREEN_SIZE.DIMEN_736x1280;
		} else if (widthBoundaryCheck(1280) && heightBoundaryCheck(1920)) {
			currentScreenDimen = STANDARD_SCREEN_SIZE.DIMEN_1920x1280;
		} else {
			// Screens matching no bucket fall back to the smallest one.
			currentScreenDimen = STANDARD_SCREEN_SIZE.DIMEN_320x480;
		}

	}

	public static boolean isInLandscapeMode(Activity activity) {
		return (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
	}

	/**
	 * In landscape the height is the shorter side; in portrait it is the longer side.
	 */
	public static int getDeviceScreenHeight(boolean isInLandscapeMode) {
		return isInLandscapeMode ? CURRENT_SCREEN_WIDTH
				: CURRENT_SCREEN_HEIGHT;
	}

	/**
	 * Mirror of getDeviceScreenHeight: in landscape the width is the longer side.
	 */
	public static int getDeviceScreenWidth(boolean isInLandscapeMode) {
		return isInLandscapeMode ? CURRENT_SCREEN_HEIGHT
				: CURRENT_SCREEN_WIDTH;
	}

	public static float getDeviceScreenDensity() {
		return CURRENT_SCREEN_DENSITY;
	}

	public static STANDARD_SCREEN_SIZE getMatchingStandardScreenSize() {
		return currentScreenDimen;
	}

	/**
	 * Inclusive range check of the normalised shorter side.
	 */
	private static boolean widthBoundaryCheck(int width) {
		return (CURRENT_SCREEN_WIDTH >= (width - THRESHOLD))
				&& (CURRENT_SCREEN_WIDTH <= (width + THRESHOLD));
	}

	private static boolean heightBoundaryCheck(int height) {
		return (CURRENT_SCREEN_HEIGHT >= (height - THRESHOLD))
				&& (CURRENT_SCREEN_HEIGHT <= (height + THRESHOLD));
	}

	/**
	 * For a 480x800 screen, landscape width gives 800/480≈1.67 and portrait width gives
	 * 480/320=1.5. With density scaling at density 1.5, the 1.5 becomes 2.25. A null forWidth
	 * throws NullPointerException on unboxing.
	 */
	public static float getScaleFactorForCurrentDevice(Boolean forWidth,
			int orientation, boolean shouldDensityInfluenceScaling) {
		// Stays 0 when orientation is neither landscape nor portrait.
		float scaleFactor = 0;
		if (forWidth) {
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				scaleFactor = getDeviceScreenWidth(Boolean.TRUE)
						/ (float) (BASE_SCREEN_WIDTH_LANDSCAPE);
			} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				scaleFactor = getDeviceScreenWidth(Boolean.FALSE)
						/ (float) (BASE_SCREEN_WIDTH_PORTRAIT);
			}
		} else {
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				scaleFactor = getDeviceScreenHeight(Boolean.TRUE)
						/ (float) (BASE_SCREEN_HEIGHT_LANDSCAPE);
			} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				scaleFactor = getDeviceScreenHeight(Boolean.FALSE)
						/ (float) (BASE_SCREEN_HEIGHT_PORTRAIT);
			}
		}

		// Dividing by BASE_SCREEN_DENSITY of 1.0 leaves the density unchanged, so this multiplies
		// by the raw density.
		if (shouldDensityInfluenceScaling) {
			scaleFactor = scaleFactor * (getDeviceScreenDensity() / BASE_SCREEN_DENSITY);
		}
		return scaleFactor;
	}

	/**
	 * Returns false when check() has not yet stored the application context.
	 */
	public static boolean isUnsupportedConfigReported() {
		boolean isReported = false;
		if (APPLICATION_CONTEXT != null) {
			SharedPreferences sharedPreferences = APPLICATION_CONTEXT
					.getSharedPreferences(SHARED_PREF_NAME, 0);
			isReported = sharedPreferences.getBoolean(
					SHARED_PREF_KEY_IS_REPORTED, false);
		}
		return isReported;
	}

	/**
	 * Silently does nothing before check(); commit() writes the flag synchronously.
	 */
	public static void setUnsupportedConfigReported() {
		if (APPLICATION_CONTEXT != null) {
			SharedPreferences sharedPreferences = APPLICATION_CONTEXT
					.getSharedPreferences(SHARED_PREF_NAME, 0);
			SharedPreferences.Editor sharedPrefEditor = sharedPreferences
					.edit();
			sharedPrefEditor.putBoolean(SHARED_PREF_KEY_IS_REPORTED, true);
			sharedPrefEditor.commit();
		}
	}

	/**
	 * Reports whatever check() last stored, so the resolution is zero before it runs.
	 */
	public static String getMailBodyToReport() {
		String mailBody = "";
		String MANUFACTURER = Build.MANUFACTURER;
		String PRODUCT = Build.PRODUCT;
		String MODEL = Build.MODEL;
		String DESIGN = Build.DEVICE;
		int SDK_INT = Build.VERSION.SDK_INT;
		// Orientation is fixed to portrait, so the body always reads PORTRAIT, with the shorter
		// side first in the resolution.
		int ORIENTATION = Configuration.ORIENTATION_PORTRAIT;// its portrait
		int RESOLUTION_width = ScreenDimensionChecker
				.getDeviceScreenWidth(false);
		int RESOLUTION_height = ScreenDimensionChecker
				.getDeviceScreenHeight(false);
		float DENSITY = ScreenDimensionChecker.getDeviceScreenDensity();
		mailBody += "\nDevice configurations" + "\n"
				+ "----------------------------------------------------------"
				+ "\n" + "<<<<<<<<<PLEASE DO NOT MODIFY BELOW INFO>>>>>>>>>>"
				+ "\n" + "\nMANUFACTURER" + "\t" + ":" + MANUFACTURER
				+ "\nPRODUCT" + "\t\t" + ":" + PRODUCT
				+ "\nMODEL" + "\t\t\t" + ":" + MODEL
				+ "\nDESIGN" + "\t\t\t" + ":" + DESIGN
				+ "\nSDK_INT" + "\t\t" + ":" + SDK_INT
				+ "\nORIENTATION" + "\t" + ":"
				+ (ORIENTATION == Configuration.ORIENTATION_LANDSCAPE ? "LANDSCAPE"
						: "PORTRAIT")
				+ "\nResolution" + "\t\t" + ":" + RESOLUTION_width + "x"
				+ RESOLUTION_height + "\nDensity"
				+ "\t\t" + ":" + DENSITY + "\n"
				+ "----------------------------------------------------------"
				+ "\n";
		return mailBody;
	}

	public static String getMailTitleToReport() {
		// String concatenation turns an unset APP_NAME into the text "null".
		return MAIL_TITLE+APP_NAME;
	}

	public static String[] getMailRecepients() {
		// A new one-element array is built on each call.
		String[] recepients={MAIL_RECEPIENT_1};
		return recepients;
	}

}
