package com.talrovik.mysteriousrooms2.pro.logmanager;

/**
 * The level a message is logged at.
 */
public enum LOG_TYPE {
	DEBUG
}
