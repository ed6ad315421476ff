package com.talrovik.mysteriousrooms2.pro.parser;

import android.content.Context;
import android.util.Log;

import com.talrovik.mysteriousrooms2.pro.activities.PlayingGameScreen;
import com.talrovik.mysteriousrooms2.pro.data.GameData;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Keeps a paused game in the app's private storage: the objects still to find, where the found
 * ones were tapped, whether the tray was shown, and the GameData state the game goes on with (time
 * left, hint state and the flags read while it is restored), so that it can go on in a new
 * process.
 */
public class DataSaveRetriveManager {

	private static final String TAG = DataSaveRetriveManager.class.getSimpleName();
	private static final String SAVED_GAME_FILE = "saved_game";

	public static boolean isStatusDisplayed;
	public static ArrayList<PixelParser.Item> objectList;
	public static ArrayList<PlayingGameScreen.FoundObjectPosition> positionList;

	public static boolean shouldResumePreviousGame(Context context) {
		return context.getFileStreamPath(SAVED_GAME_FILE).exists();
	}

	public static void deleteSavedFile(Context context) {
		context.deleteFile(SAVED_GAME_FILE);
	}

	public void saveDataToFile(Context context) {
		try {
			ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(SAVED_GAME_FILE, Context.MODE_PRIVATE));
			try {
				out.writeBoolean(isStatusDisplayed);
				out.writeObject(objectList);
				out.writeObject(positionList);
				out.writeInt(GameData.gameTimeWhenPaused);
				out.writeInt(GameData.hintTimeWhenPaused);
				out.writeObject(GameData.isHintButtonEnabled);
				out.writeObject(GameData.hintTimerRunning);
				out.writeObject(GameData.findUniqueObjectFlag);
				out.writeObject(GameData.restartTimer);
				out.writeObject(GameData.shouldRestoreInstance);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			Log.e(TAG, "Failed to save the game", e);
		}
	}

	/**
	 * Leaves every field as it is when no game is saved.
	 */
	@SuppressWarnings("unchecked")
	public void retriveSavedDataFromFile(Context context) {
		if (!shouldResumePreviousGame(context)) {
			return;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(context.openFileInput(SAVED_GAME_FILE));
			try {
				isStatusDisplayed = in.readBoolean();
				objectList = (ArrayList<PixelParser.Item>) in.readObject();
				positionList = (ArrayList<PlayingGameScreen.FoundObjectPosition>) in.readObject();
				GameData.gameTimeWhenPaused = in.readInt();
				GameData.hintTimeWhenPaused = in.readInt();
				GameData.isHintButtonEnabled = (Boolean) in.readObject();
				GameData.hintTimerRunning = (Boolean) in.readObject();
				GameData.findUniqueObjectFlag = (Boolean) in.readObject();
				GameData.restartTimer = (Boolean) in.readObject();
				GameData.shouldRestoreInstance = (Boolean) in.readObject();
			} finally {
				in.close();
			}
		} catch (IOException | ClassNotFoundException e) {
			Log.e(TAG, "Failed to read the saved game", e);
		}
	}
}
