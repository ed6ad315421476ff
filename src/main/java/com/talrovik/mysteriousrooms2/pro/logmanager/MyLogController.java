package com.talrovik.mysteriousrooms2.pro.logmanager;

import android.util.Log;

/**
 * Writes the game's log messages to their destination at their level.
 */
public final class MyLogController {

	public static void processLog(DUMP_TO dumpTo, LOG_TYPE logType, String tag, String message) {
		if (dumpTo == DUMP_TO.CONSOLE && logType == LOG_TYPE.DEBUG) {
			Log.d(tag, message);
		}
	}
}
