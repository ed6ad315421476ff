/*
 * Fixed game tuning values and resource-id tables. The two image sizes give the reference
 * resolution that GameData uses to scale object coordinates onto the displayed scene.
 */
package com.talrovik.mysteriousrooms2.pro.data;

public class GameConstants {
	/**
	 * Not final; GameData divides each raw point coordinate by these, so a point at x 1024 maps to
	 * the middle of the scaled image.
	 */
	public static  int IMAGE_WIDTH_WHEN_XML_POINTS_ARE_READ= 2048;
	public static  int IMAGE_HEIGHT_WHEN_XML_POINTS_ARE_READ=1536;

	public static final int MAX_GAME_TIMER=600;
	public static final int MAX_PUZZLE_TIMER=120;
	public static final int MAX_OBJECTS_TO_FIND_PER_LEVEL=15;
	public static final int HINT_ACTIVATION_TIME=60;

	public static final int CREDIT_TEXT_SCROLL_AMOUNT=1;
	public static final int CREDIT_SCROLL_TIMER=30;
	public static final int MAX_CREDIT_TEXT_SCROLL_THRESHOLD=450;
	public static final int MIN_CREDIT_TEXT_SCROLL_THRESHOLD=-20;
	

	/**
	 * Also sizes GameData.bestTimeTaken, so valid level indexes there are 0 to 7.
	 */
	public static final int MAX_NO_OF_LEVEL=8;
	public static final int MAX_NO_OF_IMAGES_PER_LEVEL=1;
	
	// drawable resource ids
	public static final int[] OTHER_IMAGES_NAME1={
		2130837560
		,2130837565
		,2130837518
		,2130837554
		,2130837514
		,2130837574
		,2130837524
		,2130837525
		,2130837517
		,2130837553
		};
	
	// drawable resource ids of the scenes
	public static final int[] SCENE_NAME1={
		2130837528
		,2130837529
		,2130837530
		,2130837531
		,2130837532
		,2130837533
		,2130837534
		,2130837535
		,2130837536
		};
	
	// xml resource ids holding the object points of each scene
	public static final int[] GENERAL_OBJECT_XML_NAME1={
		2131034114
		,2131034115
		,2131034116
		,2131034117
		,2131034118
		,2131034119
		,2131034120
		,2131034121
		,2131034122
		};
	
}
