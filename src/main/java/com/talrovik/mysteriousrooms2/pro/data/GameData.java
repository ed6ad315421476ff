/*
 * Holds game session state in statics and persists level, unlock and bonus values in shared
 * preferences. An instance owns pixelList, the remaining hidden-object quadrilaterals.
 * varifyObjectFoundOrNot scales each quad to the displayed image and hit-tests a touch with the
 * inner Polygon class, removing the object that is hit.
 */
package com.talrovik.mysteriousrooms2.pro.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.util.Log;

import com.talrovik.mysteriousrooms2.pro.activities.PlayingGameScreen;
import com.talrovik.mysteriousrooms2.pro.parser.PixelParser;

import java.util.ArrayList;
import java.util.HashMap;

public class GameData {
	public static Boolean restartTimer;
	public static Boolean gameCompleted;
	public ArrayList<PlayingGameScreen.FoundObjectPosition> foundObjectsPostionList;
	public static Boolean shouldRestoreInstance;
	public static Boolean gamePaused;
	public static int gameTimeWhenPaused = 0;
	public static Boolean findUniqueObjectFlag;
	public static Boolean isHintButtonEnabled;
	public static Boolean hintTimerRunning;
	public static boolean gameScreenLocked=false;
	public static boolean isOtherScreenLocked=false;
	public static String uniqueObjectName;
	public static int hintTimeWhenPaused = 0;
	public Point uniqueObjectPoint;
	public static final String PUZZLE_BONUS = "puzzle_bonus";
	public static int currentBestTime = 0;
	/**
	 * Indexed by level from 0, with one slot per level up to MAX_NO_OF_LEVEL.
	 */
	public static int[] bestTimeTaken = new int[GameConstants.MAX_NO_OF_LEVEL];
	public ArrayList<PixelParser.Item>pixelList;
	public static final String GAME_LEVEL_TAG = "game_level";
	public static final String SHARED_PREF_FOR_GAME_DATA = "game_data";
	private static final String SHARED_PREF_FOR_LEVEL_NAME = "GameDataTLN";
	private static final String KEY_IS_UNLOCKED_LEVEL="tln_is_unlocked_level_";
	/**
	 * Pixel offset used to widen the hit area in the four axis directions around a touch.
	 */
	private final int TOUCH_THRESHOLD=15;
	private final String TAG=GameData.class.getSimpleName();
	/**
	 * Returns the first matching polygon and removes its item from pixelList, or null when nothing
	 * is hit. pixelList must be non-null, and each item needs x1..y4 keys holding integer text. A
	 * missing key throws NullPointerException, and non-numeric text throws NumberFormatException.
	 */
	public Polygon varifyObjectFoundOrNot(int xOnPlayerClick,
			int yOnPlayerClick, int iScaledImageWidth, int iScaledImageHeight) {
		int x1, x2, x3, x4, y1, y2, y3, y4;
		Polygon polygon = null;
		Polygon foundPolygon = null;
		Point viewTouchPoint=new Point(xOnPlayerClick, yOnPlayerClick);
		Log.d(TAG,"varifyObjectFoundOrNot() ,xOnPlayerClick :"+xOnPlayerClick+" , yOnPlayerClick :"+yOnPlayerClick+" , iScaledImageWidth :"+iScaledImageWidth+" , iScaledImageHeight:"+iScaledImageHeight);
		for (PixelParser.Item obj : pixelList) {
			polygon=new Polygon();
			polygon.vertices = new Point[4];
			HashMap<String, String> hashMapItem = obj.lists;

			x1 = Integer.parseInt(hashMapItem.get("x1").toString());
			x2 = Integer.parseInt(hashMapItem.get("x2").toString());
			x3 = Integer.parseInt(hashMapItem.get("x3").toString());
			x4 = Integer.parseInt(hashMapItem.get("x4").toString());
			y1 = Integer.parseInt(hashMapItem.get("y1").toString());
			y2 = Integer.parseInt(hashMapItem.get("y2").toString());
			y3 = Integer.parseInt(hashMapItem.get("y3").toString());
			y4 = Integer.parseInt(hashMapItem.get("y4").toString());
			
			Log.d(TAG,"Raw x1 :" + x1 + ", Raw x2 :" + x2 + ", Raw x3 :"
					+ x3 + ", Raw x4 :" + x4);
			Log.d(TAG,"Raw y1 :" + y1 + ", Raw y2 :" + y2 + ", Raw y3 :"
					+ y3 + ", Raw y4 :" + y4);
			Log.d(TAG,"IMAGE_WIDTH_WHEN_XML_POINTS_ARE_READ :"+GameConstants.IMAGE_WIDTH_WHEN_XML_POINTS_ARE_READ);
			Log.d(TAG,"IMAGE_HEIGHT_WHEN_XML_POINTS_ARE_READ :"+GameConstants.IMAGE_HEIGHT_WHEN_XML_POINTS_ARE_READ);

			// Maps reference coordinates onto the scaled image: x 1024 with reference width 2048
			// and scaled width 800 gives 0.5*800=400. The cast truncates toward zero.
			x1=(int)( ((float)x1 / GameConstants.IMAGE_WIDTH_WHEN_XML_POINTS_ARE_READ)  * iScaledImageWidth);
			x2=(int)( ((float)x2 / GameConstants.IMAGE_WIDTH_WHEN_XML_POINTS_ARE_READ) * iScaledImageWidth);
			x3=(int)( ((float)x3 /GameConstants.IMAGE_WIDTH_WHEN_XML_POINTS_ARE_READ) * iScaledImageWidth);
			x4=(int)( ((float)x4 / GameConstants.IMAGE_WIDTH_WHEN_XML_POINTS_ARE_READ) * iScaledImageWidth);
			y1=(int)( ((float)y1 / GameConstants.IMAGE_HEIGHT_WHEN_XML_POINTS_ARE_READ)  * iScaledImageHeight);
			y2=(int)( ((float)y2 / GameConstants.IMAGE_HEIGHT_WHEN_XML_POINTS_ARE_READ) * iScaledImageHeight);
			y3=(int)( ((float)y3 /GameConstants.IMAGE_HEIGHT_WHEN_XML_POINTS_ARE_READ) * iScaledImageHeight);
			y4=(int)( ((float)y4 / GameConstants.IMAGE_HEIGHT_WHEN_XML_POINTS_ARE_READ) * iScaledImageHeight);
			
			
			polygon.vertices[0] = new Point(x1, y1);
			polygon.vertices[1] = new Point(x2, y2);
			polygon.vertices[2] = new Point(x3, y3);
			polygon.vertices[3] = new Point(x4, y4);
			
			Boolean foundFlag = false;
			
			// the touch point and its four neighbours at TOUCH_THRESHOLD distance are tested
			if( polygon.isInsidePolygon(viewTouchPoint) ){
				foundFlag=true;
			}else if(polygon.isInsidePolygon(new Point(viewTouchPoint.x+TOUCH_THRESHOLD, viewTouchPoint.y) ) ){
				foundFlag=true;
			}else if(polygon.isInsidePolygon(new Point(viewTouchPoint.x, viewTouchPoint.y+TOUCH_THRESHOLD) ) ){
				foundFlag=true;
			}else if(polygon.isInsidePolygon(new Point(viewTouchPoint.x-TOUCH_THRESHOLD, viewTouchPoint.y) ) ){
				foundFlag=true;
			}else if(polygon.isInsidePolygon(new Point(viewTouchPoint.x, viewTouchPoint.y-TOUCH_THRESHOLD) ) ){
				foundFlag=true;
			}
			
			
		
			
			if (foundFlag) {
				foundPolygon = polygon;
				hashMapItem.get("Name").toString();
				// The break right after remove stops the for-each iterator from advancing over the
				// modified list.
				pixelList.remove(obj);
				break;
			} else {
				foundFlag = false;
			}
		}
		
		
		return foundPolygon;
	}

	
	/** 
	 * This method will return whether a specified level is unlocked or not.
	 * @param context - current context.
	 * @param level - level number whose level clear status needed.
	 * @return - true means unlocked, false means locked.
	 * */
	public static Boolean getIsGameLevelUnlocked(Context context, int level) {
		
					
		// A missing key reads as locked.
		SharedPreferences sharedPref = context.getApplicationContext()
		.getSharedPreferences(SHARED_PREF_FOR_LEVEL_NAME, 0);
	if (sharedPref != null) {
		return sharedPref.getBoolean(KEY_IS_UNLOCKED_LEVEL+level,Boolean.FALSE);
		
	}
	return Boolean.FALSE;
	
	}
	
	
	/**
	 *  This method will set a level state as unlocked level.
	 *  @param context - current Context.
	 *   @param level - level no that will be set as unlocked.
	 *   */

	public static void setGameLevelUnlocked(Context context, int level) {
		// Uses the given context rather than the application context, but the same preference file
		// name, so it writes the store that getIsGameLevelUnlocked reads.
		SharedPreferences sharedPref = context
				.getSharedPreferences(SHARED_PREF_FOR_LEVEL_NAME, 0);
		if (sharedPref != null) {
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putBoolean(KEY_IS_UNLOCKED_LEVEL + level, Boolean.TRUE);
			editor.commit();
		}
	}
public static void setGameLevel(Context context, int level){
		
		
		SharedPreferences sharedPref = context.getApplicationContext()
				.getSharedPreferences(SHARED_PREF_FOR_GAME_DATA, 0);
		 SharedPreferences.Editor sharedPrefEditor = sharedPref.edit();
		 sharedPrefEditor.putInt(GAME_LEVEL_TAG, level);
		 sharedPrefEditor.commit();
	
		
	}
	
	public static int getGameLevel(Context context){
		
		
		SharedPreferences sharedPref = context.getApplicationContext()
				.getSharedPreferences(SHARED_PREF_FOR_GAME_DATA, 0);
		
		 // A first launch with nothing stored reports level 1.
		 return sharedPref.getInt(GAME_LEVEL_TAG, 1);
	
	}
	public static void setPuzzleBonusForThisLevel(Context context,
			int bonusTime) {
		SharedPreferences sharedPref = context.getApplicationContext()
				.getSharedPreferences(SHARED_PREF_FOR_GAME_DATA, 0);
		 SharedPreferences.Editor sharedPrefEditor = sharedPref.edit();
		 // A single key holds the bonus, so each call overwrites the previous value whatever the
		 // level.
		 sharedPrefEditor.putInt(PUZZLE_BONUS, bonusTime);
		 sharedPrefEditor.commit();
		
	}
	public static int getPuzzleBonusForThisLevel(Context context) {
		
        SharedPreferences sharedPref = context.getApplicationContext()
                .getSharedPreferences(SHARED_PREF_FOR_GAME_DATA, 0);
        
         return sharedPref.getInt(PUZZLE_BONUS, 0);
    
		 
	}
/**
 * Inner, non-static class, so it is created through a GameData instance, as varifyObjectFoundOrNot
 * does.
 */
public class Polygon {
	public Point [] vertices;
	// ray casting test; a point equal to a vertex counts as inside
	private boolean isInsidePolygon(Point p){
		double xinters;
		int counter=0;
		// A vertex hit sets counter to 1 and skips ray casting, which makes the odd test below
		// report inside.
		for(int j=0; j<vertices.length;j++){  if(p.x==vertices[j].x && p.y==vertices[j].y){ counter++; break;}}  
		 if(counter<=0){
		Point p1 = vertices[0];
		for(int i=1;i<=vertices.length;i++){
			// i % length wraps the final edge back to vertices[0], closing the shape.
			Point p2 = vertices[(i%vertices.length)];
			// The half-open range (min, max] counts a vertex shared by two edges only once;
			// horizontal edges are skipped.
			if (p.y > getMinimum(p1.y,p2.y))
				if (p.y <= getMaximum(p1.y,p2.y))
					if (p.x <= getMaximum(p1.x,p2.x))
						if (p1.y != p2.y) {
							// Evaluated in int arithmetic, so the quotient is truncated before it
							// is stored in the double.
							xinters = (p.y-p1.y)*(p2.x-p1.x)/(p2.y-p1.y)+p1.x;
							if (p1.x == p2.x || p.x <= xinters) 
								counter++;       }       
			p1 = p2;   }
		 }
		if (counter % 2 == 0) return false;
		else return true;  }
	 private int getMinimum(int I,int J){return I<J?I:J;}
	 private int getMaximum(int I,int J){return I<=J?J:I;}
	}

}
