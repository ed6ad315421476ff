/*
 * Stores the per-level best times, GameData.bestTimeTaken, as one serialized object in a private
 * file and reads them back into that static field. A caller checks shouldRestoreGameLevelData
 * first so that a first run, which has no file yet, skips the read.
 */
package com.talrovik.mysteriousrooms2.pro.parser;

import android.content.Context;
import android.util.Log;

import com.talrovik.mysteriousrooms2.pro.data.GameData;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps the best time of each level (GameData.bestTimeTaken) in the app's private storage.
 * Unlocked levels are kept by GameData itself.
 */
public class GameLevelDataSaveRetrieveManager {

	private static final String TAG = GameLevelDataSaveRetrieveManager.class.getSimpleName();
	private static final String GAME_LEVEL_DATA_FILE = "game_level_data";

	public static boolean shouldRestoreGameLevelData(Context context) {
		return context.getFileStreamPath(GAME_LEVEL_DATA_FILE).exists();
	}

	public void saveGameLevelDataToFile(Context context) {
		try {
			// MODE_PRIVATE replaces any earlier file, so each save holds only the current array.
			ObjectOutputStream out = new ObjectOutputStream(
					context.openFileOutput(GAME_LEVEL_DATA_FILE, Context.MODE_PRIVATE));
			try {
				out.writeObject(GameData.bestTimeTaken);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			Log.e(TAG, "Failed to save the level data", e);
		}
	}

	public void retrieveSavedGameLevelDataFromFile(Context context) {
		try {
			ObjectInputStream in = new ObjectInputStream(context.openFileInput(GAME_LEVEL_DATA_FILE));
			try {
				// The stored array replaces the field whole, so its length is whatever was saved;
				// on a read failure the field is left unchanged.
				GameData.bestTimeTaken = (int[]) in.readObject();
			} finally {
				in.close();
			}
		} catch (IOException | ClassNotFoundException e) {
			Log.e(TAG, "Failed to read the level data", e);
		}
	}
}
