package com.talrovik.mysteriousrooms2.pro.util;

/**
 * Callback/Interface methods created for initilization and creation of Bitmap first time for
 * this appplication
 * 
 *
 */
public interface ICustomImageCallbacks {
	
	/**
	 * On completion of bitmap initialization for the current window size
	 */
	public void onBitmapInitialization();
	
	/**
	 * On completion of bitmap zooming in process for the current window size
	 */
	public void onBitmapZoomInCompletion();
	
	/**
	 * On completion of bitmap zooming out process for the current window size
	 */
	public void onBitmapZoomOutCompletion();
	
	/**
	 * On intimation for running out of memory while creating bitmap for the current zoom level
	 * or requested dimensions
	 */
	public void onRunningOutOfMemory();
	
}
