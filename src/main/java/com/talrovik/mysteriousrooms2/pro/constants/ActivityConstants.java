/*
 * Holds shared UI constants plus two helpers: one makes a translucent copy of a drawable for touch
 * feedback, the other converts a value to pixels using the display density.
 */
package com.talrovik.mysteriousrooms2.pro.constants;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ActivityConstants {
	public static final int ALPHA_VALUE_FOR_CLICK_EFFECT=4000;
	
	/**
	 * Not final and starting at 0, so readers see 0 until some code assigns them.
	 */
	public static int SCREEN_WIDTH=0;
	public static int SCREEN_HEIGHT=0;
	public static final int SPLASH_IMAGE_COUNT=21;
	public static final int SPLASH_COUNTER=30;
	public static final int MAX_SPLASH_DURATION=2000;
	public static final int TIMER_ALERT=200;
	public static final int SCREEN_ID_PLAY_GAME=1;
	public static final int SCREEN_ID_EXIT_GAME_ALERT=2;
	public static final int SCREEN_ID_LEVEL_COMPLETION_ALERT=3;
	public static final int SCREEN_ID_TIME_OVER_ALERT=4;
	public static final int SCREEN_ID_FIND_UNIQUE_OBJ_ALERT=5; 
	public static final int IMAGE_VIEW_ID=999;
	public static Drawable getDrawableForTouchGuesture(Context context, int id){
		Drawable image= context.getResources().getDrawable(id);
		// mutate() gives this drawable its own state, so the alpha change does not spread to other
		// drawables loaded from the same resource.
		image.mutate().setAlpha(ALPHA_VALUE_FOR_CLICK_EFFECT);
		return image;
	}
	/** This method will convert pixel values to relative pixel values */
	public static int getRelativePixelValue(Context context, float intValue) {
		
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding .5 before the int cast rounds half up for positive input: 7 at density 1.5 is
		// 10.5+0.5=11.
		int pixelValue = (int) (intValue * scale + .5f);
		return pixelValue;
	}

}
