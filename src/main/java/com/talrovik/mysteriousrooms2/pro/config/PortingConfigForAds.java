/*
 * Chooses an int banner-size code for ads from the screen-size bucket and, for some buckets, the
 * orientation of the given Activity. The code is one of this class's private constants, and the
 * caller turns it into an actual banner.
 */
package com.talrovik.mysteriousrooms2.pro.config;

import android.app.Activity;

import com.talrovik.mysteriousrooms2.pro.config.ScreenDimensionChecker.STANDARD_SCREEN_SIZE;

public class PortingConfigForAds
{
	/**
	 * The codes 0 to 2 are returned as plain ints, so callers must interpret these same values.
	 */
	private static final int BANNER_SIZE_FOR_PHONE = 0;
	private static final int BANNER_SIZE_FOR_LARGE_PHONE = 1;
	private static final int BANNER_SIZE_FOR_TAB = 2;
	
	
	public static int getBannerSizeForCurrentScreen(STANDARD_SCREEN_SIZE cur_scrn_siz, Activity act) {
		int ad_typ_to_display = BANNER_SIZE_FOR_PHONE;
		
		// The 480x800, 600x1024 and 736x1280 buckets return the large-phone code in landscape and
		// the phone code in portrait. 320x480 and 1920x1280 return the phone code whatever the
		// orientation, and any unlisted value keeps the phone default.
		switch (cur_scrn_siz) {
			case DIMEN_320x480:
				ad_typ_to_display = BANNER_SIZE_FOR_PHONE;
				break;
				
			case DIMEN_480x800:
				if (ScreenDimensionChecker.isInLandscapeMode(act)) {
					ad_typ_to_display = BANNER_SIZE_FOR_LARGE_PHONE;
				} else {
					ad_typ_to_display = BANNER_SIZE_FOR_PHONE;
				}
				
				break;
				
			case DIMEN_600x1024:
				if (ScreenDimensionChecker.isInLandscapeMode(act)) {
					ad_typ_to_display = BANNER_SIZE_FOR_LARGE_PHONE;
				} else {
					ad_typ_to_display = BANNER_SIZE_FOR_PHONE;
				}
				
				break;
				
			case DIMEN_736x1280:
				if (ScreenDimensionChecker.isInLandscapeMode(act)) {
					ad_typ_to_display = BANNER_SIZE_FOR_LARGE_PHONE;
				} else {
					ad_typ_to_display = BANNER_SIZE_FOR_PHONE;
				}
				
				break;
				
			case DIMEN_1920x1280:
				ad_typ_to_display = BANNER_SIZE_FOR_PHONE;
				break;
		}
		
		return ad_typ_to_display;
	}

}
