package com.talrovik.mysteriousrooms2.pro.parser;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps which game screen is shown (ActivityConstants.SCREEN_ID_*), so it outlasts the process.
 */
public class PlayGameScreenIdManager {

	private static final String SHARED_PREF_FOR_SCREEN_ID = "play_game_screen";
	private static final String KEY_SCREEN_ID = "screen_id";

	public static void setScreenId(Context context, int screenId) {
		SharedPreferences.Editor editor = context.getApplicationContext()
				.getSharedPreferences(SHARED_PREF_FOR_SCREEN_ID, Context.MODE_PRIVATE).edit();
		editor.putInt(KEY_SCREEN_ID, screenId);
		editor.commit();
	}

	/**
	 * 0 until a screen id is set.
	 */
	public static int getScreenId(Context context) {
		return context.getApplicationContext().getSharedPreferences(SHARED_PREF_FOR_SCREEN_ID, Context.MODE_PRIVATE)
				.getInt(KEY_SCREEN_ID, 0);
	}
}
