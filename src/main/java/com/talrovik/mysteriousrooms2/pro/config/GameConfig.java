/*
 * Maps each standard screen size to layout and zoom settings, and keeps a play counter and an ad
 * flag in SharedPreferences. The zoom getters work together: getMinZoomCount and getMaxZoomCount
 * bound the zoom count, getDefaultZoomCount picks the starting count, and getZoomFactor turns a
 * count into a factor by indexing a three-entry table. The preference methods each open a named
 * preference file through the application context and commit changes synchronously; the play
 * counter in GameFrameworkPrefConstants is shared static state that incrementPlayCounter advances
 * before writing.
 */
package com.talrovik.mysteriousrooms2.pro.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.talrovik.mysteriousrooms2.pro.config.ScreenDimensionChecker.STANDARD_SCREEN_SIZE;

/**
 * This class removes all the hard coded values
 * keeps all the configurations utilities methods            
 * 
 */
public final class GameConfig{


	// if this flag will be true then apps log will be enabled
	// if this flag will be false then apps log will be disabled
	public static boolean ENABLE_LOG = false;

	public static final Boolean FLAG_ADS_ENABLED = true;

	/*=================== LEVEL SPECIFIC DATA ==========================*/
	// zoom count limits
	private static final int	MIN_ZOOM_COUNT_FOR_320x480 			= 0;
	private static final int 	MAX_ZOOM_COUNT_FOR_320x480 			= 2;
	private static final int	DEFAULT_ZOOM_COUNT_FOR_320x480 		= 0;

	/**
	 * Indexed by zoom count from 0 to the max count of 2, hence three entries; a larger count
	 * would throw ArrayIndexOutOfBoundsException in getZoomFactor.
	 */
	private static final int ZOOM_FACTOR_FOR_320x480[]=new int[]{
		0,0,0 
	};
	
	// zoom count limits
	private static final int	MIN_ZOOM_COUNT_FOR_480x800 			= 0;
	private static final int 	MAX_ZOOM_COUNT_FOR_480x800 			= 2;
	private static final int	DEFAULT_ZOOM_COUNT_FOR_480x800 		= 0;

	private static final int ZOOM_FACTOR_FOR_480x800[]=new int[]{
		300,300,300 
	};
	
	// zoom count limits
	private static final int	MIN_ZOOM_COUNT_FOR_TABLET 			= 0;
	private static final int 	MAX_ZOOM_COUNT_FOR_TABLET 			= 2;
	private static final int	DEFAULT_ZOOM_COUNT_FOR_TABLET 		= 0;

	private static final int ZOOM_FACTOR_FOR_TABLET[]=new int[]{
		400,400,400 
	};



	//*** Bottom Spacing Related Data	
	private final static int BOTTOM_MARGIN_GALXY =	-135;
	private final static int BOTTOM_MARGIN_HTC 	 =	-120;
	private final static int BOTTOM_MARGIN_LG 	 =	-120; 

	// for bottom margins 
	public static int getBottomMargin(STANDARD_SCREEN_SIZE currentScreenSize)
	{
		// Starts at 0, which is what any size without a case, such as DIMEN_1920x1280, gets back.
		// Example: DIMEN_480x800 gives -120 and DIMEN_736x1280 gives -135.
		int bottomMargin = 0;

		switch (currentScreenSize) {

		case DIMEN_320x480:
			bottomMargin  = BOTTOM_MARGIN_LG;
			break;

		case DIMEN_480x800:
			bottomMargin  = BOTTOM_MARGIN_LG;			
			break;

		case DIMEN_600x1024:
			bottomMargin  = BOTTOM_MARGIN_LG;			
			break;

		case DIMEN_736x1280:
			bottomMargin  = BOTTOM_MARGIN_GALXY;			
			break;
		}

		return bottomMargin;
	}

	// default zoom count
	public static final int getDefaultZoomCount(STANDARD_SCREEN_SIZE screenSize)
	{	
		// Every size currently defaults to zoom count 0; sizes without a case fall back to the
		// 480x800 value.
		int returnValue = 0;

		switch (screenSize) {
		case DIMEN_320x480:
			returnValue = DEFAULT_ZOOM_COUNT_FOR_320x480 ;
			break;

		case DIMEN_480x800:
			returnValue = DEFAULT_ZOOM_COUNT_FOR_480x800 ;
			break;

		case DIMEN_600x1024:
		case DIMEN_736x1280:			
		case DIMEN_1920x1280:
			returnValue = DEFAULT_ZOOM_COUNT_FOR_TABLET ;
			break;

		default:
			returnValue = DEFAULT_ZOOM_COUNT_FOR_480x800;
			break;
		}

		return returnValue;
	}

	// to get zoom factor
	public static final int getZoomFactor(STANDARD_SCREEN_SIZE screenSize, int zoomCount)
	{	
		// Example: DIMEN_480x800 with zoomCount 1 returns ZOOM_FACTOR_FOR_480x800[1] = 300; a
		// tablet size returns 400; unlisted sizes use the 320x480 table and get 0. zoomCount must
		// be 0 to 2 or the lookup throws.
		int returnValue = 0;

		switch (screenSize) {
		case DIMEN_320x480:
			returnValue = ZOOM_FACTOR_FOR_320x480[zoomCount] ;
			break;

		case DIMEN_480x800:
			returnValue = ZOOM_FACTOR_FOR_480x800[zoomCount] ;
			break;

		case DIMEN_600x1024:
		case DIMEN_736x1280:			
		case DIMEN_1920x1280:
			returnValue = ZOOM_FACTOR_FOR_TABLET[zoomCount] ;
			break;

		default:
			returnValue = ZOOM_FACTOR_FOR_320x480[zoomCount] ;
			break;
		}

		return returnValue;
	}

	// func to get Maximum Zoom Count
	public static final int getMaxZoomCount (STANDARD_SCREEN_SIZE screenSize)
	{	
		// DIMEN_1920x1280 has no case here and falls to the default 480x800 limit, which equals
		// the tablet limit of 2.
		int returnValue = 0;

		switch (screenSize) {
		case DIMEN_320x480:
			returnValue = MAX_ZOOM_COUNT_FOR_320x480 ;
			break;

		case DIMEN_480x800:
			returnValue = MAX_ZOOM_COUNT_FOR_480x800 ;
			break;

		case DIMEN_600x1024:
		case DIMEN_736x1280:
			returnValue = MAX_ZOOM_COUNT_FOR_TABLET ;
			break;

		default:
			returnValue = MAX_ZOOM_COUNT_FOR_480x800 ;
			break;
		}

		return returnValue;
	}

	// func to get Minimum Zoom Count
	public static final int getMinZoomCount (STANDARD_SCREEN_SIZE screenSize)
	{	
		// Same fallback as getMaxZoomCount; every branch yields 0.
		int returnValue = 0;

		switch (screenSize) {
		case DIMEN_320x480:
			returnValue = MIN_ZOOM_COUNT_FOR_320x480 ;
			break;

		case DIMEN_480x800:
			returnValue = MIN_ZOOM_COUNT_FOR_480x800 ;
			break;

		case DIMEN_600x1024:
		case DIMEN_736x1280:
			returnValue = MIN_ZOOM_COUNT_FOR_TABLET;
			break;

		default:
			returnValue = MIN_ZOOM_COUNT_FOR_480x800 ;
			break;
		}

		return returnValue;
	}

	//To Increment the PlayCounter
	public static void incrementPlayCounter(Context context){

		// Mode 0 is Context.MODE_PRIVATE; going through the application context avoids holding on
		// to an activity.
		SharedPreferences sharedPref = context.getApplicationContext().getSharedPreferences(
				GameFrameworkPrefConstants.SHARED_PREF_NAME_FOR_PLAYCOUNTER, 0); 

		if(sharedPref != null){
			Editor sharedPrefEditor = sharedPref.edit();

			if(sharedPrefEditor!=null){
				// stores the incremented counter value
				sharedPrefEditor.putInt(GameFrameworkPrefConstants.SHARED_PREF_KEY_FOR_PLAY_COUNTER, 
				(++ GameFrameworkPrefConstants.SHARED_PREF_PLAY_COUNTER));
				sharedPrefEditor.commit();
			}
		}
	}

	//To Retrieve the Play-counter
	public static int getplayCounter(Context context){

		// Stays 1 only if getSharedPreferences yields null; otherwise the stored value is
		// returned, or 0 when none was written.
		int playcounter = 1;

		SharedPreferences sharedPref = context.getApplicationContext().getSharedPreferences(
				GameFrameworkPrefConstants.SHARED_PREF_NAME_FOR_PLAYCOUNTER, 0); 

		if(sharedPref != null){
			playcounter = sharedPref.getInt(GameFrameworkPrefConstants.SHARED_PREF_KEY_FOR_PLAY_COUNTER, 0);

		}

		return playcounter;

	}
	//To store the show-AdColony flag
		public static void setShowAdColony(Context context){

			SharedPreferences sharedPref = context.getApplicationContext().getSharedPreferences(
					GameFrameworkPrefConstants.SHARED_PREF_NAME_FOR_SHOW_ADCOLONY, 0); 

			if(sharedPref != null){

				Editor sharedPrefEditor = sharedPref.edit();

				if(sharedPrefEditor!=null){

					
					if(GameFrameworkPrefConstants.SHARED_PREF_SHOW_ADCOLONY){
						
						GameFrameworkPrefConstants.SHARED_PREF_SHOW_ADCOLONY = false;
					} 

					if(!GameFrameworkPrefConstants.SHARED_PREF_SHOW_ADCOLONY){
						
						GameFrameworkPrefConstants.SHARED_PREF_SHOW_ADCOLONY = true;
					} 

					sharedPrefEditor.putBoolean(GameFrameworkPrefConstants.SHARED_PREF_KEY_FOR_SHOW_ADCOLONY,
							GameFrameworkPrefConstants.SHARED_PREF_SHOW_ADCOLONY);
					sharedPrefEditor.commit();
				}
			}
		}

		//To Retrieve the setShowAdColony
		public static boolean getshowAdColony(Context context){

			// Returns false when nothing has been stored under the key.
			boolean showAdColony = false;

			SharedPreferences sharedPref = context.getApplicationContext().getSharedPreferences(
					GameFrameworkPrefConstants.SHARED_PREF_NAME_FOR_SHOW_ADCOLONY, 0); 

			if(sharedPref != null){
				showAdColony = sharedPref.getBoolean(GameFrameworkPrefConstants.SHARED_PREF_KEY_FOR_SHOW_ADCOLONY,
						false);

			}
			return showAdColony;

		}
		
	
	
		//To clear the Play-counter
		public static void clearPlayCounter(Context context){

			// Resets the stored counter to 0 but leaves the static SHARED_PREF_PLAY_COUNTER
			// unchanged, so the next incrementPlayCounter continues from the in-memory value.
			SharedPreferences sharedPref = context.getApplicationContext().getSharedPreferences(
					GameFrameworkPrefConstants.SHARED_PREF_NAME_FOR_PLAYCOUNTER, 0); 

			if(sharedPref != null){
				Editor sharedPrefEditor = sharedPref.edit();
				if(sharedPrefEditor != null){
					sharedPrefEditor.putInt(GameFrameworkPrefConstants.SHARED_PREF_KEY_FOR_PLAY_COUNTER, 0);
					sharedPrefEditor.commit();	
				}
			}
		}
	
}
