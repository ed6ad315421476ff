package com.talrovik.mysteriousrooms2.pro.config;

/**
 * This class is used to keep all the Constants according to Share-Preference
 *
 */
public class GameFrameworkPrefConstants {
    public static final String SHARED_PREF_NAME_FOR_PLAYCOUNTER = "play_counts";
    
    public static final String SHARED_PREF_NAME_FOR_SHOW_ADCOLONY = "show_adcolony";
    
    public static final String SHARED_PREF_KEY_FOR_PLAY_COUNTER = "play_counter";
    
    /**
     * Same text as the file name above, but keys and file names are separate, so they do not
     * clash.
     */
    public static final String SHARED_PREF_KEY_FOR_SHOW_ADCOLONY = "show_adcolony";
    
	/**
	 * Mutable and held only in memory. It starts at 0 in every process, and
	 * GameConfig.incrementPlayCounter advances it.
	 */
	public static int SHARED_PREF_PLAY_COUNTER = 0;
    
	public static boolean SHARED_PREF_SHOW_ADCOLONY = false;

}
