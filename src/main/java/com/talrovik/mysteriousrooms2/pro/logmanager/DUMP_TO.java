package com.talrovik.mysteriousrooms2.pro.logmanager;

/**
 * Where MyLogController writes a message.
 */
public enum DUMP_TO {
	CONSOLE
}
