package com.talrovik.mysteriousrooms2.pro.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.talrovik.mysteriousrooms2.pro.config.GameConfig;
import com.talrovik.mysteriousrooms2.pro.config.ScreenDimensionChecker;
import com.talrovik.mysteriousrooms2.pro.logmanager.DUMP_TO;
import com.talrovik.mysteriousrooms2.pro.logmanager.LOG_TYPE;
import com.talrovik.mysteriousrooms2.pro.logmanager.MyLogController;
import com.talrovik.mysteriousrooms2.pro.model.Dimension;

/**
 * CustomImageBitmap is responsible for holding and manipulating Bitmap for the image
 * In other words, whoever wants image must get it through this class. This class also 
 * support scaling the image with respect to current device screen size configured in GameConfig
 *
 */
public final class CustomImageBitmap {

	//LOG Utility debugging variables
	private static final String TAG=CustomImageBitmap.class.getSimpleName();
	/**
	 * When false, every logging block in this class is skipped.
	 */
	private static final boolean DEBUG=Boolean.FALSE;

	/**
	 * Current Bitmap reference used globally
	 */
	private Bitmap mBitmap;
	/**
	 * String reference of local file path to be used as source of bitmap image
	 */
	private String mStringBitmapSource;
	/**
	 * Boolean flag to hold if source of bitmap image is a local file or a resource
	 */
	private boolean mFlagSourceIsRawFile;
	/**
	 * Integer to hold resource ID of the image used as source of bitmap
	 */
	private int mIntBitmapSource;
	/**
	 * Context of Activity/Application
	 */
	private Context mContext;

	/**
	 * Instance of {@link Dimension} to hold the original dimension of the source image
	 */
	private Dimension mDimensionOfActualBitmap;
	/**
	 * Instance of {@link Dimension} to hold the dimension of the image scaled for the current zoom count
	 */
	private Dimension mDimensionOfCurrentScaledBitmap;

	/**
	 * Integer to hold current zoom counter count used to dipict the count of zooming being done
	 * Holds zoom count required to achieve the appropriate height and width w.r.t to window resolution
	 * Holds zoom count required to achieve the appropriate height and width w.r.t to current zoom factors
	 */
	private int mIntCurrentZoomCounter;
	
	/**
	 * Instance to hold reference of {@link ICustomImageCallbacks} interface implementing class
	 */
	private ICustomImageCallbacks mCallbackListener;

	
	//Default private constructor
	private CustomImageBitmap(){
		// Both Dimension objects are created once and updated in place, so the getters hand out
		// live objects that change on every rescale.
		mDimensionOfActualBitmap=new Dimension();
		mDimensionOfCurrentScaledBitmap=new Dimension();
		// The starting zoom count is the default for the standard screen size matched to this
		// device.
		mIntCurrentZoomCounter = GameConfig.getDefaultZoomCount(ScreenDimensionChecker.getMatchingStandardScreenSize());
	}


	/**
	 * Constructor to create object of this class with local file path of image as source
	 * @param strImagePath {@link String} Absolute path of image in local storage
	 */
	public CustomImageBitmap(String strImagePath){
		this();
		mStringBitmapSource = strImagePath;
		// mIntBitmapSource stays 0 here, so the file path is the only source.
		mFlagSourceIsRawFile = Boolean.TRUE;
	}

	/**
	 * Constructor to create object of this class with a drawable resource of image as source
	 * @param context {@link Context}
	 * @param intImagePath Resource ID of the image
	 */
	public CustomImageBitmap(Context context, int intImagePath) {
		this();
		mContext = context;
		mIntBitmapSource = intImagePath; 
		// mStringBitmapSource stays null here, so the resource ID is the only source.
		mFlagSourceIsRawFile = Boolean.FALSE;
	}

	/**
	 * API will initialize object with basic information of image ready to scaling and zooming
	 */
	public void initialise(){
		if(DEBUG){
			MyLogController.processLog(DUMP_TO.CONSOLE, LOG_TYPE.DEBUG, TAG, "initialise()");
		}

		//Initialize the bitmap data for currently set image source objects
		initBlankBitmap();
		// The full decode happens inside this try. Running out of memory during the decode is
		// reported through the listener. If no listener is set, the error is swallowed.
		try {
			//scale bitmap once only
			scaleBitmapWithRespectToCurrentZoomCount();
			if(mCallbackListener!=null){
				// This is reached only when the decode and scale finished without running out of
				// memory.
				mCallbackListener.onBitmapInitialization();
			}
		} catch (OutOfMemoryError e) {
			if(mCallbackListener!=null){
				mCallbackListener.onRunningOutOfMemory();
			}
		}
	}

	/**
	 * API will send the current scaled bitmap as per window resolution and zooming count
	 * @return {@link Bitmap} reference
	 */
	public Bitmap getBitmap(){
		if(DEBUG){
			MyLogController.processLog(DUMP_TO.CONSOLE, LOG_TYPE.DEBUG, TAG, "getBitmap()");
		}
		//If bitmap is null or not ready for use then get the good to use copy
		if(mBitmap==null || mBitmap.isRecycled()){
			// A recycled or missing bitmap is decoded again from its source at full size.
			scaleBitmapWithRespectToCurrentZoomCount();
		}
		return mBitmap;
	}


	/**
	 * API used to fetch the actual dimension of the source image
	 * @return {@link Dimension}
	 */
	public Dimension getActualBitmapDimension(){
		return mDimensionOfActualBitmap;
	}

	/**
	 * API used to fetch the current dimension of the source image scaled from actual dimension
	 * @return {@link Dimension}
	 */
	public Dimension getCurrentScaledBitmapDimension(){
		return mDimensionOfCurrentScaledBitmap;
	}

	/**
	 * This API will return the current zoom counter of the bitmap
	 * @return int
	 */
	public int getCurrentZoomCounter(){
		return mIntCurrentZoomCounter;
	}

	/**
	 * API will update the Object with source of Image
	 * @param bitmapSource {@link String} local file path of image
	 */
	public void setBitmapSource(String bitmapSource){
		mStringBitmapSource = bitmapSource;
	}
	/**
	 * API will update the Object with Call back listener for notifying
	 * the completion of certain assignments for this class object
	 * @param callbackListener
	 */
	public void setCustomImageCallbackListener(ICustomImageCallbacks callbackListener){
		mCallbackListener = callbackListener;
	}


	/**
	 * API sets the value of zoom counter which has to be used by this class
	 * @param intZoomCount
	 */
	public void setCurrentZoomCounter(int intZoomCount){
		// The value is taken as given, without checking it against the min and max counts. Scaled
		// dimensions are recomputed only on the next zoom, initialise or re-decode.
		mIntCurrentZoomCounter = intZoomCount;
	}

	//***************************//
	//***** PRIVATE METHODS *****//
	//***************************//

	/**
	 * API will initialize the bitmap and unscaled dimensions of the bitmap image
	 */
	private void initBlankBitmap(){
		if(DEBUG){
			MyLogController.processLog(DUMP_TO.CONSOLE, LOG_TYPE.DEBUG, TAG, "initBlankBitmap()");
		}
		//If neither source or resource is available then do not do anything
		if(mStringBitmapSource == null && mIntBitmapSource==0){
			if(DEBUG){
				MyLogController.processLog(DUMP_TO.CONSOLE, LOG_TYPE.DEBUG, TAG, "initBlankBitmap(), No valid source!");
			}
			return;
		}

		BitmapFactory.Options options = new BitmapFactory.Options();
		//inJustDecodeBounds is true so that we just get the dimension of real image
		options.inJustDecodeBounds = true;

		//check whether source or resource is to be used
		if(mFlagSourceIsRawFile){
			// With inJustDecodeBounds set, BitmapFactory returns null and only fills outWidth and
			// outHeight. This leaves mBitmap null, so the next scale performs the real decode.
			mBitmap = BitmapFactory.decodeFile(mStringBitmapSource, options);
		}else{
			mBitmap = BitmapFactory.decodeResource(mContext.getResources(), mIntBitmapSource, options);
		}

		//Set original dimension of bitmap 
		mDimensionOfActualBitmap.width=options.outWidth;
		mDimensionOfActualBitmap.heght=options.outHeight;

		if(DEBUG){
			MyLogController.processLog(DUMP_TO.CONSOLE, LOG_TYPE.DEBUG, TAG,
					"initBlankBitmap(), Original image dimen-width:"+mDimensionOfActualBitmap.width+", height:"+mDimensionOfActualBitmap.heght);
		}
	}

	private void initActualBitmap(){
		if(DEBUG){
			MyLogController.processLog(DUMP_TO.CONSOLE, LOG_TYPE.DEBUG, TAG, "initActualBitmap()");
		}
		//check whether source or resource is to be used
		if(mFlagSourceIsRawFile){
			// The image is decoded at its source size. The scaled dimension is only computed
			// numbers and is never applied to this bitmap.
			mBitmap = BitmapFactory.decodeFile(mStringBitmapSource);
		}else{
			mBitmap = BitmapFactory.decodeResource(mContext.getResources(), mIntBitmapSource);
		}
	}

	/**
	 * Method will compute the scaled dimension of bitmap image considering the current zoom counter
	 * of the object
	 */
	private void scaleBitmapWithRespectToCurrentZoomCount(){
		if(DEBUG){
			MyLogController.processLog(DUMP_TO.CONSOLE, LOG_TYPE.DEBUG, TAG, "scaleBitmapWithRespectToCurrentZoomCount()");
		}

		if(mBitmap==null || mBitmap.isRecycled()){
			initActualBitmap();
		}

		//Calulate to get the current zoom factor depending on current zoom counter and standard scaling method
		int zoomFactor = GameConfig.getZoomFactor(ScreenDimensionChecker.getMatchingStandardScreenSize(),mIntCurrentZoomCounter);
		
		if(DEBUG){
			MyLogController.processLog(DUMP_TO.CONSOLE, LOG_TYPE.DEBUG, TAG, "zoomFactor:"+zoomFactor);
		}

		//NOTE: aspect ratio must be maintained w.r.t. original bitmap dimension
		//Get width of hypothetical screen as per zoom factor
		mDimensionOfCurrentScaledBitmap.width = mDimensionOfActualBitmap.width + zoomFactor; 
		//Get height of hypothetical screen as per zoom factor 
		//(+) increase the original height of the screen and (-) decrease the orginal height of the screen
		//according to proportion of zoom factor of width w.r.t. originl width 
		float heightZoomFactor = ((float)zoomFactor/mDimensionOfActualBitmap.width) * mDimensionOfActualBitmap.heght;
		// Example: a 800x600 source with factor 200 gives 1000x750, because 200/800*600 = 150.
		// With factor -100 it gives 700x525. The int cast truncates toward zero.
		mDimensionOfCurrentScaledBitmap.heght = mDimensionOfActualBitmap.heght + (int)heightZoomFactor;
	}

	//***********************//
	//***** PUBLIC API ******//
	//***********************//

	/**
	 * Method will increase the current zoom count of bitmap
	 */
	public void zoomIn(){
		if(DEBUG){
			MyLogController.processLog(DUMP_TO.CONSOLE, LOG_TYPE.DEBUG, TAG, "zoomIn()");
		}
		// The counter can reach the max count but never exceed it.
		if(isFurtherZoomInPossible()){
			//increase the zoom counter
			mIntCurrentZoomCounter++;
			//scale the bitmap with respect to new zoom count
			scaleBitmapWithRespectToCurrentZoomCount();
			if(mCallbackListener != null){
				mCallbackListener.onBitmapZoomInCompletion();
			}
		}
	}


	/**
	 * Method will decrease the current zoom count of bitmap
	 */
	public void zoomOut(){
		
		if(DEBUG){
			MyLogController.processLog(DUMP_TO.CONSOLE, LOG_TYPE.DEBUG, TAG, "zoomOut()");
		}

		// The counter can drop to the min count but never below it.
		if(isFurtherZoomOutPossible()){
			//decrease the zoom counter
			mIntCurrentZoomCounter--;
			//scale the bitmap according to decreased zoom counter
			scaleBitmapWithRespectToCurrentZoomCount();
			if(mCallbackListener != null){
				mCallbackListener.onBitmapZoomOutCompletion();
			}
		}
	}


	/**
	 * This API is responsible for query about further zoom in possibility
	 * @return <code>boolean</code> flag signifying if further scaling up of bitmap in
	 * same direction is possible or not
	 * <br><b> true </b> For possible
	 * <br><b> false </b> For not-possible
	 */
	public boolean isFurtherZoomInPossible(){
		return (mIntCurrentZoomCounter< GameConfig.getMaxZoomCount(ScreenDimensionChecker.getMatchingStandardScreenSize()));
	}

	/**
	 * This API is responsible for query about further zoom out possibility
	 * @return <code>boolean</code> flag signifying if further scaling down of bitmap in
	 * same direction is possible or not
	 * <br><b> true </b> For possible
	 * <br><b> false </b> For not-possible
	 */
	public boolean isFurtherZoomOutPossible(){
		return (mIntCurrentZoomCounter > GameConfig.getMinZoomCount(ScreenDimensionChecker.getMatchingStandardScreenSize()));
	}

	/**
	 * API must be used to recycle the bitmap used by this object
	 */
	public void recycleBitmap(){
		if(DEBUG){
			MyLogController.processLog(DUMP_TO.CONSOLE, LOG_TYPE.DEBUG, TAG, "recycleBitmap()");
		}
		// After recycling, the next getBitmap() call decodes the image again.
		if(mBitmap!=null && !mBitmap.isRecycled()){
			mBitmap.recycle();
		}
		
	}

}
