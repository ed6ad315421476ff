/*
 * Runs one timed hidden-object scene. A scaled scene bitmap from CustomImageBitmap is shown, a
 * random set of objects from the level's XML is picked, and each tap on the scene is checked
 * against them. onCreate builds the bitmap helper and the screen receiver. onStart rebuilds the
 * views and either prepares a fresh object list and countdown or restores a saved game from file.
 * Taps flow from onTouch into handlePlayerTouchOnImage, which marks hits, rebuilds the status tray
 * and schedules completion once no objects remain. Lifecycle methods, ScreenReceiver and the Timer
 * tasks share the static GameData flags (gamePaused, gameScreenLocked, restartTimer, hint flags).
 * Timer tasks run off the UI thread and hand all view work back through runOnUiThread.
 */
package com.talrovik.mysteriousrooms2.pro.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrovik.mysteriousrooms2.pro.R;
import com.talrovik.mysteriousrooms2.pro.config.PortingConfig;
import com.talrovik.mysteriousrooms2.pro.config.ScreenDimensionChecker;
import com.talrovik.mysteriousrooms2.pro.constants.ActivityConstants;
import com.talrovik.mysteriousrooms2.pro.data.GameConstants;
import com.talrovik.mysteriousrooms2.pro.data.GameData;
import com.talrovik.mysteriousrooms2.pro.model.Dimension;
import com.talrovik.mysteriousrooms2.pro.music.MusicPlayer;
import com.talrovik.mysteriousrooms2.pro.parser.DataSaveRetriveManager;
import com.talrovik.mysteriousrooms2.pro.parser.GameLevelDataSaveRetrieveManager;
import com.talrovik.mysteriousrooms2.pro.parser.PixelParser;
import com.talrovik.mysteriousrooms2.pro.parser.PixelParser.Item;
import com.talrovik.mysteriousrooms2.pro.parser.PixelParser.RssFeed;
import com.talrovik.mysteriousrooms2.pro.parser.PlayGameScreenIdManager;
import com.talrovik.mysteriousrooms2.pro.util.CustomImageBitmap;
import com.talrovik.mysteriousrooms2.pro.util.ICustomImageCallbacks;
import com.talrovik.mysteriousrooms2.pro.util.TwoDScroll;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the OnTouchListener for every button and for the scene image, and as the
 * ICustomImageCallbacks listener so the bitmap helper can ask for the scene to be redrawn after
 * loading or zooming.
 */
public class PlayingGameScreen extends Activity implements View.OnTouchListener, ICustomImageCallbacks {

private final String				TAG														= PlayingGameScreen.class.getSimpleName();

/**
 * Whether the status tray is showing. handleStatusPopUpWindowDispaly toggles it, handleHint clears
 * it, and it travels through DataSaveRetriveManager on save and restore.
 */
private Boolean						isStatusDisplayed										= false;
/**
 * A new instance is made in initPlayGameScreenView, and doBeforeFinishAcitivity sets it to null.
 * onTouch skips tap handling while it is null.
 */
private GameData					mPlayerGameData;										// responsible for storing data
private RelativeLayout				masterLayout, relStatusHold, gamePlayRelativeLayOut;
private LinearLayout				mAddLinearLayout;
private ImageView					goldImageView, fruitImageView, animalImageView, necessityImageView, hintImageView;
private Button						pauseButton;
private AudioManager				audio;

/**
 * Tray show and hide animations. The hide animation's listener sets the tray to GONE when it ends.
 */
private Animation					mAnimationShowTray, mAnimationHideTray;

private RelativeLayout				mRelativeLayoutLoadingMsg;

private CustomImageBitmap			mCustomImageBitmap;
/**
 * Asset paths are built as folder + File.separator + object name + IMAGE_FORMAT.
 */
public static final String			UNIQUE_OBJECTS_FOLDER_NAME								= "UNIQUE_OBJECTS";

/**
 * Used in place of GRAY_IMAGES only when Build.MODEL equals "GT-I9300".
 */
public static final String			GRAY_IMAGES_FOLDER_NAME_S3								= "GRAY_IMAGES_S3";
public static final String			GRAY_IMAGES_FOLDER_NAME									= "GRAY_IMAGES";

public static final String			IMAGE_FORMAT											= ".png";
private BroadcastReceiver			mReceiver;

private final int					REQUIRED_SIZE											= 500;
private int							scale													= 1;
private float						fImageWidth												= 0F;
private float						fImageHeight											= 0F;
/**
 * The countdown Timer. It is non-null only while the countdown runs, and handleGamePause and
 * updateBestTimeForThisLevel test it for that.
 */
private Timer						timer;

/**
 * Raw screen coordinates of the last scene tap.
 */
private float						xOnScreen												= 0F;
private float						yOnScreen												= 0F;
/**
 * Scroll offsets of the TwoDScroll at the moment of the tap.
 */
private float						xOnScroll												= 0F;
private float						yOnScroll												= 0F;
/**
 * Tap position on the scaled image (scroll offset plus raw screen position). The hint click also
 * writes it directly before calling handlePlayerTouchOnImage.
 */
private float						xOnImage												= 0F;
private float						yOnImage												= 0F;

private TimerHandler				mTimerHandler;

private TwoDScroll mTwoDScroll;

private RelativeLayout scrollableScenesChildRelativeLayout;
private ProgressBar progressBarForTimer;
private ImageView sceneImageView;
private Bitmap environment_bitmap=null;
private Bitmap hidingObject_bitmap=null;
/**
 * Shared by object selection in prepareObjectsList and the hint target choice in
 * initHintImageForGeneralObject.
 */
private Random random = new Random();

/**
 * On create of this activity.
 */
@Override
public void onCreate(Bundle savedInstanceState)
	{
	super.onCreate(savedInstanceState);

	// ScreenReceiver sets gameScreenLocked when the screen goes off. It clears the flag and
	// resumes the game only on ACTION_USER_PRESENT.
	IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
    filter.addAction(Intent.ACTION_SCREEN_OFF);
    filter.addAction(Intent.ACTION_USER_PRESENT);
    mReceiver = new ScreenReceiver();
    registerReceiver(mReceiver, filter);
	// Keeps the display on while this window is visible.
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

	setContentView(R.layout.play_game_screen);
		
		// Runs before initializeViews, whose layout helpers ask
		// ScreenDimensionChecker.getMatchingStandardScreenSize().
		ScreenDimensionChecker.check(this);
		Display display = getWindowManager().getDefaultDisplay();
		ActivityConstants.SCREEN_WIDTH = display.getWidth();
		ActivityConstants.SCREEN_HEIGHT = display.getHeight();
		
		initializeViews();
		
		// Game levels are 1-based, so level 1 selects SCENE_NAME1[0]. The listener is set before
		// initialise() so onBitmapInitialization can reach this activity.
		mCustomImageBitmap = new CustomImageBitmap(this,GameConstants.SCENE_NAME1[GameData.getGameLevel(this)-1]);
		mCustomImageBitmap.setCustomImageCallbackListener(this);
		mCustomImageBitmap.initialise();
		}

@Override
public void onStart()
		{
		super.onStart();

		// initializeViews runs here as well as in onCreate, so views and listeners are set up
		// again. initPlayGameScreenView then starts or restores a game on every start.
		initializeViews(); //Set View
		initPlayGameScreenView(); //get-in-data and start game
		}

@Override
public void onResume()
	{
	super.onResume();
	
	// handleGameResume does nothing while gamePaused is true, so the flag must be cleared first.
	if (GameData.gamePaused)
		{
		GameData.gamePaused = false;
		}

	// While the screen is locked, resuming is left to ScreenReceiver on ACTION_USER_PRESENT.
	if (GameData.gameScreenLocked == false)
		{
		handleGameResume();
		}
	
	}

@Override
public void onPause()
	{
	super.onPause();
	// Set before handleGamePause, so any resume path that runs while paused sees the pause and
	// skips music and timers.
	GameData.gamePaused = true;
	if (GameData.gameScreenLocked == false)
		{
		handleGamePause();
		if (MusicPlayer.isMusicPlaying())
			MusicPlayer.pauseMusic();
		}
	}

@Override
public void onStop()
	{
	super.onStop();
	}

@Override
public void onDestroy()
	{
	super.onDestroy();
	 
	// Both timers are cancelled so no task posts work to views after destruction.
	closeTimerForGame();
	closeTimerForHint();
	  // doBeforeFinishAcitivity may already have unregistered the receiver and nulled the field;
	  // the check avoids a second unregister.
	  if (mReceiver != null) {
	        unregisterReceiver(mReceiver);
	        mReceiver = null;
	    }

	if(environment_bitmap!=null)
		{
		environment_bitmap.recycle();
		environment_bitmap=null;
		}
	this.recycleBitmap();
	}

//---------------Initialization---------------------


private void initializeViews()
	{

	// Called from both onCreate and onStart, so each lookup and listener assignment here may run
	// twice per launch.
	audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
	mAnimationShowTray = AnimationUtils.loadAnimation(this, R.anim.import_option_tray_show_anim);
	mAnimationHideTray = AnimationUtils.loadAnimation(this, R.anim.import_option_tray_hide_anim);
	
	// The hide animation only slides the tray. The listener makes it GONE at the end so it stops
	// taking space and touches.
	mAnimationHideTray.setAnimationListener(hideTrayAnimationListener);

	mRelativeLayoutLoadingMsg = (RelativeLayout) findViewById(R.id.rl_loading_layout);
	masterLayout = ((RelativeLayout) findViewById(R.id.master_layout));
	 gamePlayRelativeLayOut = (RelativeLayout)findViewById(R.id.play_game_relative_layout);
	 relStatusHold = (RelativeLayout)findViewById(R.id.relStatus); // Find
																	// objects
																	// Here
																	// pop-up
																	// status
																	// bar
																	
	 scrollableScenesChildRelativeLayout = (RelativeLayout)findViewById(R.id.scene_container);
	 progressBarForTimer = (ProgressBar)findViewById(R.id.progress_bar_for_timer);
	 // Progress is capped at MAX_GAME_TIMER while the game timer starts at bonus + MAX_GAME_TIMER.
	 // With a bonus of 30 the timer starts at 630, and the bar stays full for the first 30 seconds.
	progressBarForTimer.setMax(GameConstants.MAX_GAME_TIMER);
	 
	 pauseButton = (Button)findViewById(R.id.pause_game_button);
	 hintButton = (Button)findViewById(R.id.hint_button);
	 mBtMusic = (Button) findViewById(R.id.bt_sound_on);
	 mBtShowStatusBar = (Button) findViewById(R.id.bt_show_status_bar);
	 
	 scrollviewHolder = (LinearLayout)findViewById(R.id.lay_scrollview_holder);
	 mTwoDScroll = (TwoDScroll) findViewById(R.id.scene_scroller);
	 
	// All four buttons and the scene image share this activity as touch listener. onTouch tells
	// them apart by view id.
	pauseButton.setOnTouchListener(this);
	hintButton.setOnTouchListener(this);
	
	mBtMusic.setOnTouchListener(this);
	mBtShowStatusBar.setOnTouchListener(this);
	
	// The sound button face follows the stored music setting, not whether music is playing right
	// now.
	setSoundSettingButtonDrawable();
	setViewsTOCurrentScreen();
	}

private void setViewsTOCurrentScreen()
	{
	 // Sizes come from PortingConfig for the matched standard screen size.
	 pauseButton.setLayoutParams(PortingConfig.getLayoutParamsForPauseButton(ScreenDimensionChecker
 			.getMatchingStandardScreenSize()));
	 
	 hintButton.setLayoutParams(PortingConfig.getLayoutParamsForHintButton(ScreenDimensionChecker
			 .getMatchingStandardScreenSize()));
	 // The scroll holder's extra argument depends on Build.MODEL: 420 for "GT-I9300", 450 for
	 // "Micromax A110", 380 for every other model.
	 if(Build.MODEL.equalsIgnoreCase("GT-I9300"))
	 {
		 scrollviewHolder.setLayoutParams(PortingConfig.getLayoutParamsForScrollViewHolder(ScreenDimensionChecker
				 .getMatchingStandardScreenSize(), 420));
	 }
	 else if(Build.MODEL.equalsIgnoreCase("Micromax A110"))
		 scrollviewHolder.setLayoutParams(PortingConfig.getLayoutParamsForScrollViewHolder(ScreenDimensionChecker
		 .getMatchingStandardScreenSize(), 450));
	 else
		 scrollviewHolder.setLayoutParams(PortingConfig.getLayoutParamsForScrollViewHolder(ScreenDimensionChecker
		 .getMatchingStandardScreenSize(), 380));
	
	 // The status tray gets its own layout params only on "GT-I9300". Other models keep the XML
	 // layout.
	 if(Build.MODEL.equalsIgnoreCase("GT-I9300"))
	 {
		 relStatusHold.setLayoutParams(PortingConfig.getLayoutParamsForStatusLayout(ScreenDimensionChecker
				 .getMatchingStandardScreenSize(), 75));
		
	 }
	 mBtMusic.setLayoutParams(PortingConfig.getLayoutParamsForMoveMusicBtn(ScreenDimensionChecker
			 .getMatchingStandardScreenSize(), 15, 0));
	 mBtShowStatusBar.setLayoutParams(PortingConfig.getLayoutParamsForMoveStatusBtn(ScreenDimensionChecker
			 .getMatchingStandardScreenSize(), 15, 0));
	}

/**
 * Pauses first so gameTimeWhenPaused and the hint counter hold current values before anything is
 * written.
 */
private void handleSaveInstance()
	{
	handleGamePause();

	// DataSaveRetriveManager's static fields carry the data, and the instance only performs the
	// write.
	DataSaveRetriveManager dataSaveRetriveManager = new DataSaveRetriveManager();
	DataSaveRetriveManager.isStatusDisplayed = isStatusDisplayed;
	// In unique-object mode no object or position lists are saved; both static fields are set to
	// null.
	if (GameData.findUniqueObjectFlag == false)
		{
		DataSaveRetriveManager.objectList = mPlayerGameData.pixelList;

		DataSaveRetriveManager.positionList = mPlayerGameData.foundObjectsPostionList;
		}
	else
		{
		DataSaveRetriveManager.objectList = null;
		DataSaveRetriveManager.positionList = null;
		}

	dataSaveRetriveManager.saveDataToFile(this);
	// Level progress is saved alongside the in-scene state.
	saveGameLevelInfo();
	}
private void saveGameLevelInfo()
	{
	GameLevelDataSaveRetrieveManager gameLevelDataSaveRetrieveManager = new GameLevelDataSaveRetrieveManager();
	gameLevelDataSaveRetrieveManager.saveGameLevelDataToFile(this);
	}

private void restoreGameLevelInfo()
	{
	// Level data is read back only when GameLevelDataSaveRetrieveManager reports there is some to
	// restore.
	if (GameLevelDataSaveRetrieveManager.shouldRestoreGameLevelData(this) == true)
		{
		GameLevelDataSaveRetrieveManager gameLevelDataSaveRetrieveManager = new GameLevelDataSaveRetrieveManager();
		gameLevelDataSaveRetrieveManager.retrieveSavedGameLevelDataFromFile(this);
		}
	}

private void handleRestoreInstance()
	{
	// Level data comes first, then the saved scene state is loaded into DataSaveRetriveManager's
	// static fields.
	restoreGameLevelInfo();
	DataSaveRetriveManager dataSaveRetriveManager = new DataSaveRetriveManager();
	dataSaveRetriveManager.retriveSavedDataFromFile(this);
	isStatusDisplayed = DataSaveRetriveManager.isStatusDisplayed;
	// The scene is redrawn before found ticks are added, because showImageBitmap removes every
	// child of the scene container.
	showImageBitmap();

	// The lists read from file replace the ones in GameData; setObjectToFindList then rebuilds the
	// tray from them.
	mPlayerGameData.pixelList = DataSaveRetriveManager.objectList;

	mPlayerGameData.foundObjectsPostionList = DataSaveRetriveManager.positionList;

	setObjectToFindList();
	if (GameData.findUniqueObjectFlag == false)
		showFoundObjects();
	
	// The countdown restarts from the seconds left when the game was paused.
	closeTimerForGame();
	setGameTimer(GameData.gameTimeWhenPaused);
	
	// A pending hint is re-created, or its cooldown continued, through handleHint.
	if(GameData.isHintButtonEnabled)
		handleHint();
	// The tray is hidden after a restore and its toggle button shows the closed state.
	relStatusHold.startAnimation(mAnimationHideTray);
	mBtShowStatusBar.setBackgroundResource(R.drawable.tap_here_out);
	// The saved scene file is removed once its contents are back in memory.
	DataSaveRetriveManager.deleteSavedFile(this);
	}


/**
 * Adds one 30×30 tick per stored position, using image coordinates as margins in the scene
 * container. For example, a stored X of 123.7f parses back to 123.7 and becomes a left margin of
 * 123.
 */
private void showFoundObjects()
	{
	for (int i = 0; i < mPlayerGameData.foundObjectsPostionList.size(); i++)
		{
		float x = Float.parseFloat(mPlayerGameData.foundObjectsPostionList.get(i).points.get("X").toString());
		float y = Float.parseFloat(mPlayerGameData.foundObjectsPostionList.get(i).points.get("Y").toString());
		ImageView foundImageView = new ImageView(this);
		foundImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.tick));
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(30, 30);
		layoutParams.leftMargin = (int) x;
		layoutParams.topMargin = (int) y;
		foundImageView.setLayoutParams(layoutParams);
		scrollableScenesChildRelativeLayout.addView(foundImageView);
		}
	}

/**
 * Does nothing while the screen is locked. Otherwise it replaces any running countdown with a new
 * TimerHandler that starts at the given seconds.
 */
private void setGameTimer(int second)
	{
	if (!GameData.gameScreenLocked)
		{
		mTimerHandler = null;
		mTimerHandler = new TimerHandler();
		mTimerHandler.setCurrentTime(second);

		closeTimerForGame();
		timer = new Timer();
		// First tick runs at once, then every 1000 ms, and each tick takes one second off. A start
		// of 630 shows 629 right away.
		timer.schedule(mTimerHandler, 0, 1000);
		}

	}
private void prepareObjectsList()
	{
	// Fresh lists for a new game: the remaining objects and the positions of found ones.
	mPlayerGameData.pixelList = new ArrayList<Item>();

	mPlayerGameData.foundObjectsPostionList = new ArrayList<FoundObjectPosition>();

	Resources r = this.getResources();
	// Level numbers are 1-based, so level 2 reads GENERAL_OBJECT_XML_NAME1[1].
	InputStream inputStream = r.openRawResource(GameConstants.GENERAL_OBJECT_XML_NAME1[GameData.getGameLevel(this)-1]);
	
	try
		{
		PixelParser pp = new PixelParser();
		pp.parse(inputStream);
		RssFeed rssFeed = pp.getFeed();

		ArrayList<Item>  tempPixelList =rssFeed.getItems();
		
		// pick 15 random objects to be found in this scene
		for(int counter = 0;counter < GameConstants.MAX_OBJECTS_TO_FIND_PER_LEVEL;counter++ )
			{
			// Each pick is removed from the temporary list, so no object is chosen twice. With 40
			// parsed items the first index is in 0..39, the next in 0..38. If the XML holds fewer
			// items than MAX_OBJECTS_TO_FIND_PER_LEVEL, nextInt(0) throws, the catch below logs
			// it, and pixelList keeps the items already picked.
			int rand = random.nextInt(tempPixelList.size());
			Item item = tempPixelList.remove(rand);
			mPlayerGameData.pixelList.add(item);
			}
		Log.i("INFO", "Pixel list size:" + mPlayerGameData.pixelList.size());
		Log.i("INFO ===", "Pixel list :" + tempPixelList);
		} catch (Exception e)
		{
		Log.e(TAG, "Exception in NewGame>parsePerson()");
		}

	}

/**
 * Sizes the scene view to the helper's current scaled bitmap dimension. It reuses the same
 * ImageView across redraws.
 */
private void showImageBitmap()
	{
	Dimension currentImageDimen = mCustomImageBitmap.getCurrentScaledBitmapDimension();
	if (scrollableScenesChildRelativeLayout != null) {
    	// This clears every overlay in the scene container (ticks, hint image, tap marks), not
    	// just the old scene.
    	scrollableScenesChildRelativeLayout.removeAllViews();
    }
	
	RelativeLayout.LayoutParams layoutParamForImageView = new RelativeLayout.LayoutParams(currentImageDimen.width,
			currentImageDimen.heght);
	if(sceneImageView == null)
		sceneImageView = new ImageView( this);
	
	sceneImageView.setLayoutParams(layoutParamForImageView);
	
	sceneImageView.setImageBitmap(mCustomImageBitmap.getBitmap());
	scrollableScenesChildRelativeLayout.addView(sceneImageView);
	
	sceneImageView.setOnTouchListener(this);
	sceneImageView.setEnabled(true);
	// The fixed id is what lets onTouch recognise taps on the scene.
	sceneImageView.setId(ActivityConstants.IMAGE_VIEW_ID);
	
	}

/**
 * Rebuilds the "objects to find" tray from scratch on every call. In normal mode it makes one cell
 * per entry left in pixelList; in unique-object mode it makes a single cell.
 */
private void setObjectToFindList()
	{
	Log.d("DEBUG", "In Method: setFoundObjectStatus()");
	
	LinearLayout scrollableLinearLayout = (LinearLayout) findViewById(R.id.layout_for_status_scroll);

	if (scrollableLinearLayout.getChildCount() > 0) 
		scrollableLinearLayout.removeAllViews();
	
	
	RelativeLayout.LayoutParams objectLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
			LayoutParams.WRAP_CONTENT);
	// The same params object, with a 5 dp bottom margin, is shared by every cell added to the
	// tray.
	objectLayoutParams.bottomMargin = getDIP(5);
	if (GameData.findUniqueObjectFlag == false)
		{
		Log.d(TAG,"Objects Size :"+mPlayerGameData.pixelList.size());
		for (int i = 0; i < mPlayerGameData.pixelList.size(); i++)
			{
			// The "Name" value is both the label and the thumbnail file name, so a name of Lamp
			// loads GRAY_IMAGES/Lamp.png.
			String objectName = mPlayerGameData.pixelList.get(i).lists.get("Name").toString();
			LinearLayout objectLinearLayout = new LinearLayout(this);
			objectLinearLayout.setOrientation(LinearLayout.VERTICAL);
			objectLinearLayout.setGravity(Gravity.CENTER);
		
			TextView objectNameTextView = new TextView(this);
			objectNameTextView.setGravity(Gravity.CENTER);
			RelativeLayout.LayoutParams textViewParam = new RelativeLayout.LayoutParams(getDIP(120),
					LayoutParams.WRAP_CONTENT);
			
			SpannableString spannableString = new SpannableString(objectName);
			spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), 0);
			objectNameTextView.setText(spannableString);
			objectNameTextView.setTextColor(Color.WHITE);

			ImageView objectImageView = new ImageView(this);
			RelativeLayout.LayoutParams imageViewParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			try
			{
				Bitmap bitmap;
				// If the asset cannot be opened, the IOException is logged and the cell keeps an
				// empty image.
				if(Build.MODEL.equalsIgnoreCase("GT-I9300"))
				 bitmap= BitmapFactory.decodeStream(getAssets().open(
						GRAY_IMAGES_FOLDER_NAME_S3 + File.separator + objectName + IMAGE_FORMAT));
				else
				bitmap = BitmapFactory.decodeStream(getAssets().open(
						GRAY_IMAGES_FOLDER_NAME + File.separator + objectName + IMAGE_FORMAT));
				
				objectImageView.setImageBitmap(bitmap);
			} catch (IOException e)
			{
			Log.e("set STATUS", "Failed to load image:" + objectName);
			}

			LinearLayout objectImageLinearLayout = new LinearLayout(this);
			LinearLayout.LayoutParams objParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			objectImageLinearLayout.setLayoutParams(objParam);
			objectImageLinearLayout.setOrientation(LinearLayout.VERTICAL);
			objectImageLinearLayout.setGravity(Gravity.CENTER);
		
			objectImageLinearLayout.addView(objectImageView, imageViewParam);
			objectImageLinearLayout.setBackgroundDrawable( getResources().getDrawable(R.drawable.object_bg) );
			
			objectLinearLayout.addView(objectImageLinearLayout);
			objectLinearLayout.addView(objectNameTextView,textViewParam);
			scrollableLinearLayout.addView(objectLinearLayout,objectLayoutParams);
			}
		}
	else
		{

		// for toggle

		LinearLayout objectLinearLayout = new LinearLayout(this);
		objectLinearLayout.setOrientation(LinearLayout.VERTICAL);
		objectLinearLayout.setGravity(Gravity.CENTER);
		
		TextView objectNameTextView = new TextView(this);
		objectNameTextView.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams textViewParam = new RelativeLayout.LayoutParams(getDIP(120),
				LayoutParams.WRAP_CONTENT);
		textViewParam.bottomMargin = getDIP(5);
		
		SpannableString spannableString = new SpannableString("Unique Number");
		// Shows "Unique Number" unless GameData.uniqueObjectName is set.
		if (GameData.uniqueObjectName != null)
			spannableString = new SpannableString(GameData.uniqueObjectName);

		spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), 0);
		objectNameTextView.setText(spannableString);
		objectNameTextView.setTextColor(Color.WHITE);

		ImageView objectImageView = new ImageView(this);
		RelativeLayout.LayoutParams imageViewParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		try
			{
			// The unique object's picture is set as the view background, not as its image bitmap.
			Drawable d = Drawable.createFromStream(getAssets().open(UNIQUE_OBJECTS_FOLDER_NAME + File.separator + GameData.uniqueObjectName + IMAGE_FORMAT), null);
			objectImageView.setBackgroundDrawable(d);
			} catch (IOException e)
			{
			Log.e("set STATUS", "Failed to load image:" + GameData.uniqueObjectName);
			}

		LinearLayout objectImageLinearLayout = new LinearLayout(this);
		objectImageLinearLayout.setOrientation(LinearLayout.VERTICAL);
		objectImageLinearLayout.setGravity(Gravity.CENTER);

		objectImageLinearLayout.addView(objectImageView, imageViewParam);
		objectImageLinearLayout.setBackgroundDrawable( getResources().getDrawable(R.drawable.object_bg) );
		objectLinearLayout.addView(objectImageLinearLayout);
		objectLinearLayout.addView(objectNameTextView,textViewParam);
		scrollableLinearLayout.addView(objectLinearLayout,objectLayoutParams);
		}
	}

/**
 * Returns true for every key, so keys other than these three are consumed without effect.
 */
@Override
public boolean onKeyDown(int keyCode, KeyEvent event)
	{
	switch (keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
		// The click sound plays only when music is enabled. The exit path below runs either way.
		if (MusicPlayer.shouldPlayMusic(this))
			MusicPlayer.onClickMusic();
			onSelectBackFromGameScreen();
		break;

		case KeyEvent.KEYCODE_VOLUME_UP:
			// Volume keys change the music stream and show the system volume UI.
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
			AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
		break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
			AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
		break;

		}
	return true;
	}

/**
 * Nothing is put in the Bundle and super is not called. Game state goes to files through
 * handleSaveInstance, and the static flag records that a restore is due.
 */
@Override
public void onSaveInstanceState(Bundle outState)
	{
	GameData.shouldRestoreInstance = true;
	handleSaveInstance();
	}

@Override
public void onRestoreInstanceState(Bundle inState)
	{
	if (GameData.shouldRestoreInstance == true)
		{
		// The flag is cleared after restoring, so a repeated call does not load the file twice.
		handleRestoreInstance();
		GameData.shouldRestoreInstance = false;
		}
	}

/**
 * Brings playback in line with the stored music setting, starting or pausing only when the current
 * state differs.
 */
private void updateMusicStatus()
	{
	if (MusicPlayer.shouldPlayMusic(this))
		{
		if (MusicPlayer.isMusicPlaying() == false)
			MusicPlayer.playMusic(this);
		} else
		{
		if (MusicPlayer.isMusicPlaying())
			MusicPlayer.pauseMusic();
		}
	}

private void setSoundSettingButtonDrawable()
	{
	// Picks the on or off face from the stored music setting.
	if (MusicPlayer.shouldPlayMusic(this))
		mBtMusic.setBackgroundDrawable(getResources().getDrawable(R.drawable.sound_small_on));
	else
		mBtMusic.setBackgroundDrawable(getResources().getDrawable(R.drawable.sound_small_off));
	}


/**
 * Acts only on the play screen id. It stores the seconds left, removes any shown hint image, and
 * saves the hint cooldown. restartTimer tells handleGameResume() to start the timer again.
 */
private void handleGamePause()
	{
	if (PlayGameScreenIdManager.getScreenId(this) == ActivityConstants.SCREEN_ID_PLAY_GAME)
		{
		GameData.restartTimer = true;
		if (timer != null)
			{
			// currentValue is the seconds left; it is read before the timer is cancelled.
			GameData.gameTimeWhenPaused = mTimerHandler.currentValue;
			closeTimerForGame();
			}
		if(GameData.isHintButtonEnabled)
		{
			if(hintImageView != null)
			{
			// The hint image is removed; handleHint puts a new one in place on resume.
			scrollableScenesChildRelativeLayout.removeView(hintImageView);
			hintImageView = null;
			}
			if(timerForHint != null)
			{
			// Stores the cooldown count reached so far so initHintActivationTimer can continue
			// from it.
			GameData.hintTimeWhenPaused = mTimerHandlerForHint.getHintTimer();
			closeTimerForHint();
			}
		}
		}
	}

private void resumeMusic()
	{
	// Starts music only if it is not playing, music is enabled, the screen is unlocked and the
	// game is not paused.
	if (!MusicPlayer.isMusicPlaying() && MusicPlayer.shouldPlayMusic(this) && 
			!(GameData.gameScreenLocked == true) && !(GameData.gamePaused == true))
		MusicPlayer.playMusic(this);
	}

/**
 * Reached from onResume, initPlayGameScreenView and ScreenReceiver. The timer restarts only when
 * handleGamePause set restartTimer, so each pause allows one restart.
 */
private void handleGameResume()
	{
	if (GameData.gamePaused == false)
		{
		resumeMusic();
		if (PlayGameScreenIdManager.getScreenId(this) == ActivityConstants.SCREEN_ID_PLAY_GAME)
			{
			if (GameData.restartTimer == true && GameData.gameScreenLocked == false)
				{
				GameData.restartTimer = false;
				// restartTimer is cleared before restarting, so a second resume call does nothing
				// here.
				setGameTimer(GameData.gameTimeWhenPaused);
				
				if(GameData.isHintButtonEnabled == true )
					handleHint();
				}
			}
		}
	}

@Override
public boolean onTouch(View v, MotionEvent event)
	{
	// ACTION_DOWN only changes the pause button's look; all actions run on ACTION_UP. Returns true
	// for every event, so each is consumed.
	switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			switch (v.getId())
			{
			case R.id.pause_game_button:
				pauseButton.setBackgroundDrawable(ActivityConstants.getDrawableForTouchGuesture(this, R.drawable.pause_button));
			break;
			}
		break;
		case MotionEvent.ACTION_UP:
			switch (v.getId())
			{
	
			// IMAGE_VIEW_ID is the id given to sceneImageView in showImageBitmap(), so this case
			// catches taps on the scene.
			case ActivityConstants.IMAGE_VIEW_ID:
	
			if (mPlayerGameData != null)
				{
				xOnScreen = event.getRawX();
				yOnScreen = event.getRawY();
				xOnScroll = mTwoDScroll.getScrollX();
				yOnScroll = mTwoDScroll.getScrollY();
				
				// Scroll offset plus raw screen position gives the point on the scaled image. For
				// example, scrollX 200 and rawX 150 give xOnImage 350.
				xOnImage = xOnScroll + xOnScreen ;
				yOnImage = yOnScroll + yOnScreen ;
			
				Log.d("POS","xOnImage :"+xOnImage+", yOnImage:"+yOnImage);
				// In unique-object mode scene taps are not tested here. In this file the unique
				// object is found only through the hint image's click.
				if (!GameData.findUniqueObjectFlag)
					handlePlayerTouchOnImage();
				}
	
			break;
	
			case R.id.bt_show_status_bar:
			if (MusicPlayer.shouldPlayMusic(this))
				MusicPlayer.onClickMusic();
			handleStatusPopUpWindowDispaly();
			break;
	
			case R.id.bt_sound_on:
			if (MusicPlayer.shouldPlayMusic(this))
				MusicPlayer.onClickMusic();
			// The click sound follows the old setting, then the stored setting is flipped and
			// playback and the button face updated.
			MusicPlayer.setMusicPlay(this, !MusicPlayer.shouldPlayMusic(this));
			updateMusicStatus();
			setSoundSettingButtonDrawable();
			break;
	
			case R.id.pause_game_button:
			if (MusicPlayer.shouldPlayMusic(this))
				MusicPlayer.onClickMusic();
			pauseButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.pause_button));
			onSelectBackFromGameScreen();
			
			break;
			case R.id.hint_button:
				// Acts only when no hint is active or cooling down. Otherwise the tap just resets
				// the button's look.
				if(!GameData.isHintButtonEnabled)
				{
					if (MusicPlayer.shouldPlayMusic(this))
						MusicPlayer.onClickMusic();
					GameData.isHintButtonEnabled = true;
					handleHint();
				}
				v.setBackgroundDrawable(ActivityConstants.getDrawableForTouchGuesture(this, R.drawable.hint_button));
				
			break;
			}
		break;
		}
	
	return true;
	}

/**
 * Converts dp to pixels. Adding 0.5 rounds positive values to the nearest pixel: with density 2.0,
 * 15 dp gives 30.5 and returns 30.
 */
private int getDIP(float rawpixelValue)
	{
		// get the screen's density scale
	float scale = getResources().getDisplayMetrics().density;
	// convert the dp to pixel
	return (int) (rawpixelValue * scale + 0.5f);
	}

/**
 * Cleans up timers, receiver and the bitmap, finishes, then opens ExitGameAlertScreen.
 */
private void initExitGameAlertView()
	{
	
	doBeforeFinishAcitivity();
	
	this.recycleBitmap();
	this.finish();
	
	Intent resultIntent = new Intent(this, ExitGameAlertScreen.class);
	this.startActivity(resultIntent);
	}

private void initPlayGameScreenView()
	{
	gamePlayRelativeLayOut.setVisibility(RelativeLayout.VISIBLE);
	// Every start gets a new GameData. Its lists are filled below by prepareObjectsList or by the
	// restore.
	mPlayerGameData = new GameData();
	
	// Starts a new game unless DataSaveRetriveManager reports a saved game to resume.
	if(!DataSaveRetriveManager.shouldResumePreviousGame(this))
		{
		prepareObjectsList();
		
		// The countdown is in seconds: the level's puzzle bonus plus MAX_GAME_TIMER.
		setGameTimer(GameData.getPuzzleBonusForThisLevel(this)+GameConstants.MAX_GAME_TIMER);
		showImageBitmap();
		// A new game starts with the hint available and no cooldown counting.
		GameData.isHintButtonEnabled = false;
		GameData.hintTimerRunning = false;
		
		}else
			{
			handleRestoreInstance();
			// gamePaused is cleared because handleGameResume skips all its work while it is set.
			GameData.gamePaused = false;
			
			handleGameResume();
			}
		
		
	isStatusDisplayed = false;

	
	// Runs after either branch. The restore branch has already built the tray once, so it is built
	// twice there.
	setObjectToFindList();
	}



/**
 * handleGamePause runs twice because handleSaveInstance calls it again. The second call finds both
 * timers null and the hint image gone, so the values stored by the first call stay.
 */
private void onSelectBackFromGameScreen()
	{
	handleGamePause();
	handleSaveInstance();
	initExitGameAlertView();
	}

@Override
public void onBitmapInitialization() {
	// Bitmap helper callbacks all redraw the scene, which removes every overlay in the container,
	// tick marks included.
	showImageBitmap();
}

@Override
public void onBitmapZoomInCompletion() {
	showImageBitmap();
}

@Override
public void onBitmapZoomOutCompletion() {
	showImageBitmap();
}

@Override
public void onRunningOutOfMemory()
	{
	// The dialog cannot be cancelled by touching outside. OK and Back both save progress, clean up
	// and go to MenuScreen.
	AlertDialog outOfMemoryAlertDialog = new AlertDialog.Builder(this).create();
	outOfMemoryAlertDialog.setTitle(R.string.oom_alert_title);
	outOfMemoryAlertDialog.setMessage(getResources().getString(R.string.oom_alert_message));
	outOfMemoryAlertDialog.setCancelable(false);
	outOfMemoryAlertDialog.setCanceledOnTouchOutside(false);
	outOfMemoryAlertDialog.setButton(getResources().getString(android.R.string.ok), new DialogInterface.OnClickListener()
		{

		@Override
		public void onClick(DialogInterface dialog, int which)
			{
			dialog.dismiss();
			handleSaveInstance();
			doBeforeFinishAcitivity();
			recycleBitmap();
			finish();
			startActivity(new Intent(PlayingGameScreen.this, MenuScreen.class));
			}
		});
	outOfMemoryAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
		{

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
			{
			if (keyCode == KeyEvent.KEYCODE_BACK)
				{
				dialog.dismiss();
				handleSaveInstance();
				doBeforeFinishAcitivity();
				recycleBitmap();
				finish();
				startActivity(new Intent(PlayingGameScreen.this, MenuScreen.class));
				return true;
				}
			// Other keys go on to the dialog's default handling.
			return false;
			}
		});
	outOfMemoryAlertDialog.show();
	}

private void timeOver()
{
	// Saved scene progress is deleted before finishing, then TimeOverAlertScreen is opened.
	doBeforeFinishAcitivity();
	DataSaveRetriveManager.deleteSavedFile(this);
	this.recycleBitmap();
	this.finish();
	
	Intent mIntent = new Intent(this, TimeOverAlertScreen.class);
	startActivity(mIntent);
	
}



/**
 * Runs on the Timer's thread once a second and posts all view work to the UI thread.
 */
private class TimerHandler extends TimerTask
{
private int currentValue;

@Override
public void run()
	{
	// Above zero it takes off one second and posts the progress. At zero it stops the timer and
	// posts timeOver.
	if (currentValue > 0)
		{
			currentValue--;
		runOnUiThread(writeTimer);
		} else
		{
		// timer is nulled right after cancelling, so timeOver is posted only once. If
		// closeTimerForGame has already nulled it, no timeOver is posted.
		if (timer != null)
			{
				timer.cancel();
				timer = null;
			runOnUiThread(timeOver);
			}
		}
	}

public void setCurrentTime(int currentTime)
	{
		this.currentValue = currentTime;
	}

private Runnable writeTimer = new Runnable()
{

@Override
public void run() {
		// The ProgressBar clamps to its max, so values above MAX_GAME_TIMER show a full bar.
		progressBarForTimer.setProgress(currentValue);
	}
};

private Runnable timeOver = new Runnable()
{

@Override
public void run()
	{
		// Calls the activity's timeOver(), not this field.
		timeOver();
	}
};
}

// FOR Hint

private Timer	timerForHint;
/**
 * Counter of the running hint cooldown. A new one is created for each cooldown start.
 */
private TimerHandlerForHint mTimerHandlerForHint;
private Button hintButton;
private Button mBtMusic, mBtShowStatusBar;
private LinearLayout scrollviewHolder;
/**
 * Scaled-image coordinates of the hinted object's first corner. The hint image's click copies them
 * into xOnImage and yOnImage.
 */
private int hintX,hintY;

/**
 * Cooldown for the hint button, counted in seconds. Until the count reaches HINT_ACTIVATION_TIME
 * the hint stays marked as used. Then both flags are cleared and the button becomes usable again.
 */
private class TimerHandlerForHint extends TimerTask
{
	/**
	 * Seconds counted in the current cooldown, starting at 0 or at the value restored from
	 * hintTimeWhenPaused.
	 */
	int timerCouner;
	@Override
	public void run() {
		timerCouner++;
		// The first tick runs at once, so a count starting at 0 is 1 after that tick. Both flags
		// stay set until the count reaches HINT_ACTIVATION_TIME.
		if(timerCouner >= GameConstants.HINT_ACTIVATION_TIME)
			{
				GameData.isHintButtonEnabled = false;
				GameData.hintTimerRunning   =  false;
				runOnUiThread(hintTimeOver);
			}else
			{
				GameData.isHintButtonEnabled = true;
				GameData.hintTimerRunning =  true;
			}
	}
	
	public void setHintTimer(int time)
	{
		timerCouner = time;
	}
	
	public int getHintTimer()
	{
		return timerCouner;
	}
	
	private Runnable hintTimeOver = new Runnable()
	{
		@Override
		public void run()
			{
			// Runs on the UI thread: restores the button face, plays the hint-ready sound if music
			// is on, and stops this cooldown's timer.
			hintButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.hint_button));
			if(MusicPlayer.shouldPlayMusic(PlayingGameScreen.this))
			MusicPlayer.playHintEnabledMusic(PlayingGameScreen.this);
			closeTimerForHint();
			}
	};
}

/**
 * Safe to call repeatedly; it does nothing when no countdown is running.
 */
public void closeTimerForGame()
	{
	if (timer != null)
		{
		timer.cancel();
		timer = null;
		}
	}

/**
 * Saves the count before cancelling, so every stop (pause, destroy, completion, restart) leaves
 * hintTimeWhenPaused current.
 */
private void closeTimerForHint()
	{
		if(timerForHint != null)
		{
			GameData.hintTimeWhenPaused = mTimerHandlerForHint.getHintTimer();
			timerForHint.cancel();
			timerForHint = null;
		}
	}

/**
 * Shared cleanup for the exits that finish the activity. The receiver field is nulled so onDestroy
 * skips unregistering again.
 */
private void doBeforeFinishAcitivity()
	{
		closeTimerForGame();
		closeTimerForHint();
		mPlayerGameData = null;
		
		if (mReceiver != null) {
	        unregisterReceiver(mReceiver);
	        mReceiver = null;
	    }
		GameData.isOtherScreenLocked = false;
	}

private void handleHint()
{

	// The tray is hidden so it does not cover the hint.
	isStatusDisplayed = false;
	relStatusHold.startAnimation(mAnimationHideTray);
	mBtShowStatusBar.setBackgroundResource(R.drawable.tap_here_out);
	// A running cooldown continues from its saved count and no image is shown; otherwise a new
	// hint image is placed.
	if(GameData.hintTimerRunning)
		{
			initHintActivationTimer();
		}else
			{
			if(hintImageView != null)
				{
					scrollableScenesChildRelativeLayout.removeView(hintImageView);
					hintImageView = null;
				}
			if(GameData.findUniqueObjectFlag)
				{
					initHintImageForUniqueObject();
				}else
					initHintImageForGeneralObject();
			
			// Tapping the hint removes it, starts the cooldown, and counts as finding the object:
			// the unique object directly, or a general object via a simulated tap at hintX, hintY.
			hintImageView.setOnClickListener(new View.OnClickListener()
			{

			@Override
			public void onClick(View v)
			{
				scrollableScenesChildRelativeLayout.removeView(hintImageView);
				initHintActivationTimer();
				
				if(GameData.findUniqueObjectFlag)
					{
						handleUniqueNumberFoundEvent();
					}else
					{
						xOnImage = hintX;
						yOnImage = hintY;
						handlePlayerTouchOnImage();
					}
				
			}

			});
			}
}	

/**
 * Places the hint 15 dp up and left of the unique object's point.
 */
private void initHintImageForUniqueObject(){

	hintImageView = new ImageView(this);
	
	RelativeLayout.LayoutParams hintImageViewParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	hintImageViewParam.leftMargin = mPlayerGameData.uniqueObjectPoint.x - getDIP(15);
	hintImageViewParam.topMargin = mPlayerGameData.uniqueObjectPoint.y - getDIP(15);
	
	
	hintImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.hint_image));
	scrollableScenesChildRelativeLayout.addView(hintImageView, hintImageViewParam);
}

private void initHintImageForGeneralObject(){
	
	// Needs at least one entry in pixelList, since Random.nextInt rejects a bound of 0.
	int index = random.nextInt(mPlayerGameData.pixelList.size());
	Item hintObject = mPlayerGameData.pixelList.get(index);
	
	int x1 = Integer.parseInt(hintObject.lists.get("x1").toString());
	int x2 = Integer.parseInt(hintObject.lists.get("x2").toString());
	int x3 = Integer.parseInt(hintObject.lists.get("x3").toString());
	int x4 = Integer.parseInt(hintObject.lists.get("x4").toString());
	int y1 = Integer.parseInt(hintObject.lists.get("y1").toString());
	int y2 = Integer.parseInt(hintObject.lists.get("y2").toString());
	int y3 = Integer.parseInt(hintObject.lists.get("y4").toString());
	int y4 = Integer.parseInt(hintObject.lists.get("y3").toString());
	hintImageView = new ImageView(this);
	
	Dimension dimenOfScaledImage = mCustomImageBitmap.getCurrentScaledBitmapDimension();
	
	// XML points are scaled from the reference image size to the current scaled bitmap. With a
	// reference width of 1000, x1 of 250 and a scaled width of 1600, x1 becomes 400.
	x1 =  (int)(((float)x1/GameConstants.IMAGE_WIDTH_WHEN_XML_POINTS_ARE_READ)*dimenOfScaledImage.width);
	x2 =  (int)(((float)x2/GameConstants.IMAGE_WIDTH_WHEN_XML_POINTS_ARE_READ)*dimenOfScaledImage.width);
	x3 =  (int)(((float)x3/GameConstants.IMAGE_WIDTH_WHEN_XML_POINTS_ARE_READ)*dimenOfScaledImage.width);
	x4 =  (int)(((float)x4/GameConstants.IMAGE_WIDTH_WHEN_XML_POINTS_ARE_READ)*dimenOfScaledImage.width);
	y1 =  (int)(((float)y1/GameConstants.IMAGE_HEIGHT_WHEN_XML_POINTS_ARE_READ)*dimenOfScaledImage.heght);
	y2 =  (int)(((float)y2/GameConstants.IMAGE_HEIGHT_WHEN_XML_POINTS_ARE_READ)*dimenOfScaledImage.heght);
	y3 =  (int)(((float)y3/GameConstants.IMAGE_HEIGHT_WHEN_XML_POINTS_ARE_READ)*dimenOfScaledImage.heght);
	y4 =  (int)(((float)y4/GameConstants.IMAGE_HEIGHT_WHEN_XML_POINTS_ARE_READ)*dimenOfScaledImage.heght);
	
	int minX = Math.min(x1, Math.min(x2, Math.min(x3, x4)));
	int maxX = Math.max(x1, Math.max(x2, Math.max(x3, x4)));
	int minY = Math.min(y1, Math.min(y2, Math.min(y3, y4)));
	int maxY = Math.max(y1, Math.max(y2, Math.max(y3, y4)));
	
	
	 // The hint's top-left corner and the simulated tap both use the first corner.
	 hintX = x1;
	 hintY = y1;
	 
	
	RelativeLayout.LayoutParams hintImageViewParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	hintImageViewParam.leftMargin = x1;
	hintImageViewParam.topMargin = y1;
	
	hintImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.hint_image));
	scrollableScenesChildRelativeLayout.addView(hintImageView, hintImageViewParam);
	
	// Scrolls the scene so the hinted spot is in view.
	mTwoDScroll.scrollTo(hintX,hintY);
}

private void initHintActivationTimer()
{
	// The image reference is dropped, since a cooldown means no hint image is on screen.
	hintImageView = null;
	// Cancels any old cooldown, which also saves its count into hintTimeWhenPaused.
	closeTimerForHint();
	timerForHint = new Timer();
	mTimerHandlerForHint = new TimerHandlerForHint();
	
	// A cooldown already marked running continues from the saved count. For example, a pause at
	// count 7 resumes at 7 and the next tick gives 8. Otherwise the count starts at 0 and the
	// running flag is set.
	if(GameData.hintTimerRunning)
		{
			mTimerHandlerForHint.setHintTimer(GameData.hintTimeWhenPaused);
		}else
			{
				GameData.hintTimerRunning = true;
				mTimerHandlerForHint.setHintTimer(0);
			}
	timerForHint.schedule(mTimerHandlerForHint, 0, 1000);
}

private void handleStatusPopUpWindowDispaly()
	{
	// Hiding leaves the tray visible until the hide animation's listener sets it GONE. Showing
	// makes it VISIBLE first so the animation can be seen.
	if (isStatusDisplayed)
		{
		isStatusDisplayed = false;
		Log.d(TAG, "dismissing status bar....");
		relStatusHold.startAnimation(mAnimationHideTray);
		
		mBtShowStatusBar.setBackgroundResource(R.drawable.tap_here_out);
		} else
		{
		isStatusDisplayed = true;
		Log.d(TAG, "displaying status bar....");
		
		relStatusHold.setVisibility(RelativeLayout.VISIBLE);
		relStatusHold.startAnimation(mAnimationShowTray);
		mBtShowStatusBar.setBackgroundResource(R.drawable.tap_here_in);
		}
	}

private void handlePlayerTouchOnImage()
	{
	Dimension currentScaledImageDimen = mCustomImageBitmap.getCurrentScaledBitmapDimension();
	
	Log.d(TAG, "handlePlayerTouchOnImage() , currentScaledImageDimen.width :"+currentScaledImageDimen.width);
	Log.d(TAG, "handlePlayerTouchOnImage() , currentScaledImageDimen.heght :"+currentScaledImageDimen.heght);
	
	// Gets the polygon hit at the image-space tap, given the current scaled size, or null on a
	// miss.
	GameData.Polygon p = mPlayerGameData.varifyObjectFoundOrNot(	(int)xOnImage, (int)yOnImage,currentScaledImageDimen.width,currentScaledImageDimen.heght);
	if (p != null)
		{
		if (MusicPlayer.shouldPlayMusic(this))
			MusicPlayer.onObjFoundMusic();
		
		// The tick goes at the integer average of the four vertices. x values of 100, 200, 200 and
		// 100 give 150.
		new FoundObjectAnimation((p.vertices[0].x + p.vertices[1].x + p.vertices[2].x + p.vertices[3].x) / 4,
				(p.vertices[0].y + p.vertices[1].y + p.vertices[2].y + p.vertices[3].y) / 4).start();
		
		// The tap point, not the polygon centre, is stored, so ticks rebuilt after a restore sit
		// where the player tapped.
		FoundObjectPosition foundObjectPosition = new FoundObjectPosition(xOnImage, yOnImage);
		mPlayerGameData.foundObjectsPostionList.add(foundObjectPosition);
		setObjectToFindList();
		
		// Once pixelList is empty, completion runs on a separate Timer after one second.
		if (mPlayerGameData.pixelList.size() <= 0)
			{
			Timer gameCompletedTimer = new Timer();
			gameCompletedTimer.schedule(new GameCompletedTask(), 1000);
			}
		} else
		{
		// The wrong-tap mark's top-left corner is placed at the tap point.
		new ObjectNotFoundAnimation((int)xOnImage, (int)yOnImage).start();
		}
	}

/**
 * Keys "X" and "Y" hold Float values and are read back by showFoundObjects(); a paused game stores them.
 */
public static class FoundObjectPosition implements java.io.Serializable
	{
	FoundObjectPosition(float x, float y)
		{
		points.put("X", x);
		points.put("Y", y);
		}

	/**
	 * A raw Hashtable; the values are the boxed Floats put in by the constructor.
	 */
	public Hashtable points	= new Hashtable();

	}


/**
 * Runs on a one-shot Timer thread and moves all completion work to the UI thread.
 */
private class GameCompletedTask extends TimerTask
	{
	@Override
	public void run()
		{
		runOnUiThread(new Runnable()
			{

			@Override
			public void run()
				{
				// Stops the hint cooldown before recording the time and leaving the scene.
				closeTimerForHint();
				updateBestTimeForThisLevel();
				handleLevelCompletion();
				}
			});
		}

	}
private void updateBestTimeForThisLevel()
{
		int gameLevel = GameData.getGameLevel(this);
	// Time is recorded only while the countdown still runs. Elapsed seconds are the starting value
	// minus those left: a bonus of 30, MAX_GAME_TIMER of 600 and 400 left give 230.
	if(timer != null)
		{
		GameData.currentBestTime = GameData.getPuzzleBonusForThisLevel(this)+GameConstants.MAX_GAME_TIMER - mTimerHandler.currentValue;
		// MAX_GAME_TIMER marks a level with no recorded time. Otherwise the stored value is
		// replaced only when the current one is smaller.
		if (GameData.bestTimeTaken[gameLevel - 1] == GameConstants.MAX_GAME_TIMER)
			GameData.bestTimeTaken[gameLevel - 1] = GameData.currentBestTime;
		else if (GameData.bestTimeTaken[gameLevel - 1] > GameData.currentBestTime)
			GameData.bestTimeTaken[gameLevel - 1] = GameData.currentBestTime;
		
		closeTimerForGame();
		}
}
private void handleLevelCompletion()
{
	Log.d(TAG, "In Method: handleLevelCompletion()");
	// Resets both flags before deciding whether the whole game is done.
	GameData.gameCompleted = false;
	GameData.findUniqueObjectFlag = false;
	int CompletedSceneCounter = 0;
	// Counts the bestTimeTaken entries holding a recorded time.
	for(int imageCounter = 0; imageCounter < GameConstants.MAX_NO_OF_IMAGES_PER_LEVEL;imageCounter++)
		{
			if(GameData.bestTimeTaken[imageCounter] != GameConstants.MAX_GAME_TIMER)
				{
					CompletedSceneCounter++;
				}
		}
	Log.d(TAG, "handleLevelCompletion() ,CompletedSceneCounter:"+CompletedSceneCounter);
	Log.d(TAG, "handleLevelCompletion() , GameConstants.MAX_NO_OF_IMAGES_PER_LEVEL :"+GameConstants.MAX_NO_OF_IMAGES_PER_LEVEL);
	// When every entry is filled, the last level marks the game completed; any other level unlocks
	// the next one. For example, at level 2 of more, level 3 is unlocked.
	if(CompletedSceneCounter == GameConstants.MAX_NO_OF_IMAGES_PER_LEVEL)
		{
			if(GameData.getGameLevel(this) == GameConstants.MAX_NO_OF_LEVEL)
				{
					GameData.gameCompleted = true;
				}else
				{
					GameData.setGameLevelUnlocked(this, (GameData.getGameLevel(this) +1));
				}
		}
	// Progress is saved before cleanup, then GameCompletionAlertScreen is opened.
	saveGameLevelInfo();
	doBeforeFinishAcitivity();
	this.recycleBitmap();

	this.finish();

	Intent gameCompletionIntent = new Intent(this,GameCompletionAlertScreen.class);
	startActivity(gameCompletionIntent);
	
}

/**
 * run() only schedules a 200 ms Timer, which stops itself on its sixth tick. The tick view is
 * created on the UI thread when the handler is constructed and is left in the scene.
 */
private class FoundObjectAnimation extends Thread
	{
	private Timer				timerForFoundObject			= null;
	private TimerHandlerForFoundObject	timerHandlerForFoundObject	= null;

	private int					timerCounter;
	private int	left, top;

	public FoundObjectAnimation(int left, int top)
		{
		closeFoundObjectMarkTimer();
		this.left = left;
		this.top = top;
		timerCounter = 0;
		}

	@Override
	public void run()
		{
		timerForFoundObject = new Timer();
		timerHandlerForFoundObject = new TimerHandlerForFoundObject();
		timerForFoundObject.schedule(timerHandlerForFoundObject, 0, 200);
		}

	private void closeFoundObjectMarkTimer()
		{
		if (timerForFoundObject != null)
			{
			timerForFoundObject.cancel();
			timerForFoundObject = null;
			}
		}

	private class TimerHandlerForFoundObject extends TimerTask
		{

		/**
		 * Created on the UI thread from the handler's constructor, with its top-left at the given
		 * point.
		 */
		Runnable	initObjectFoundMarkIV	= new Runnable()
											{

												@Override
												public void run()
													{
													foundObjectMarkIV = new ImageView(PlayingGameScreen.this);
													foundObjectMarkIV
															.setBackgroundDrawable(getResources().getDrawable(R.drawable.tick));
													RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(30, 30);
													layoutParams.leftMargin = FoundObjectAnimation.this.left;
													layoutParams.topMargin = FoundObjectAnimation.this.top;
													foundObjectMarkIV.setLayoutParams(layoutParams);
													scrollableScenesChildRelativeLayout.addView(foundObjectMarkIV);
													}
											};
		Runnable	showObjectFoundMark		= new Runnable()
											{

												@Override
												public void run()
													{
													
													Drawable d = getResources().getDrawable(R.drawable.tick);
													foundObjectMarkIV.setBackgroundDrawable(d);
													}
											};

		Runnable	removeObjectFoundMark	= new Runnable()
											{

												@Override
												public void run()
													{
													scrollableScenesChildRelativeLayout.removeView(foundObjectMarkIV);
													closeFoundObjectMarkTimer();
													}
											};

		private ImageView	foundObjectMarkIV;

		public TimerHandlerForFoundObject()
			{
			timerCounter = 0;
			runOnUiThread(initObjectFoundMarkIV);
			}

		@Override
		public void run()
			{
			// The first tick comes at once and then every 200 ms. Ticks 1 to 5 redraw the tick,
			// and tick 6 cancels the timer about one second after start.
			timerCounter++;
			if (timerCounter < 6)
				{
				runOnUiThread(showObjectFoundMark);
				} else
				{
				closeFoundObjectMarkTimer();
				}
			}

		}

	}

/**
 * Shows a wrong-tap mark at the tap point on its own 200 ms Timer, then removes it.
 */
private class ObjectNotFoundAnimation extends Thread
	{
	private Timer				timerForObjectNotFound			= null;
	private TimerHandlerForObjectNotFound	timerHandlerForObjectNotFound	= null;

	private int					timerCounter;
	private int		left, top;

	public ObjectNotFoundAnimation(int left, int top)
		{
		closeObjectNotFoundMarkTimer();
		this.left = left;
		this.top = top;
		timerCounter = 0;
		}

	@Override
	public void run()
		{
		timerForObjectNotFound = new Timer();
		timerHandlerForObjectNotFound = new TimerHandlerForObjectNotFound();
		timerForObjectNotFound.schedule(timerHandlerForObjectNotFound, 0, 200);
		}

	private void closeObjectNotFoundMarkTimer()
		{
		if (timerForObjectNotFound != null)
			{
			timerForObjectNotFound.cancel();
			timerForObjectNotFound = null;
			}
		}

	private class TimerHandlerForObjectNotFound extends TimerTask
		{

		/**
		 * Placed with its top-left corner at the tap point, inside the scene container.
		 */
		Runnable	initObjectNotFoundMarkIV	= new Runnable()
												{

													@Override
													public void run()
														{
														objectNotFoundMarkIV = new ImageView(PlayingGameScreen.this);
														objectNotFoundMarkIV.setBackgroundDrawable(getResources().getDrawable(
																R.drawable.wrong_tap));
														RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(30, 30);
														layoutParams.leftMargin = ObjectNotFoundAnimation.this.left;
														layoutParams.topMargin = ObjectNotFoundAnimation.this.top;
														objectNotFoundMarkIV.setLayoutParams(layoutParams);
														scrollableScenesChildRelativeLayout.addView(objectNotFoundMarkIV);
														}
												};
		Runnable	showWrongTouchMark			= new Runnable()
												{

													@Override
													public void run()
														{
														Drawable d = getResources().getDrawable(R.drawable.wrong_tap);
														d.mutate().setAlpha(ObjectNotFoundAnimation.this.timerCounter *1000);
														objectNotFoundMarkIV.setBackgroundDrawable(d);
														}
												};

		Runnable	removeWrongTouchMark		= new Runnable()
												{

													@Override
													public void run()
														{
														scrollableScenesChildRelativeLayout.removeView(objectNotFoundMarkIV);
														closeObjectNotFoundMarkTimer();
														}
												};

		private ImageView			objectNotFoundMarkIV;

		public TimerHandlerForObjectNotFound()
			{
			timerCounter = 0;
			runOnUiThread(initObjectNotFoundMarkIV);
			}

		@Override
		public void run()
			{
			timerCounter++;
			// Ticks 1 to 3 redraw the mark. From tick 4 the removal is posted, which also cancels
			// the timer, about 600 ms after start.
			if (timerCounter < 4)
				{
				runOnUiThread(showWrongTouchMark);
				} else
				{
				runOnUiThread(removeWrongTouchMark);
				}
			}

		}

	}

private void recycleBitmap()
	{
	// Shows the loading overlay while the scene is released.
	mRelativeLayoutLoadingMsg.setVisibility(RelativeLayout.VISIBLE);
	
	
	// The view lets go of the bitmap before the helper recycles it, so the view never draws a
	// recycled bitmap.
	if(sceneImageView != null)
		sceneImageView.setImageBitmap(null);
	
	if(mCustomImageBitmap != null)
		mCustomImageBitmap.recycleBitmap();
	
	}

/**
 * Marks the unique object with a tick at its point and schedules completion one second later;
 * there is no list to update.
 */
private void handleUniqueNumberFoundEvent()
	{
	if (MusicPlayer.shouldPlayMusic(this))
		MusicPlayer.onObjFoundMusic();
	new FoundObjectAnimation(mPlayerGameData.uniqueObjectPoint.x, mPlayerGameData.uniqueObjectPoint.y).start();
	Timer gameCompletedTimer = new Timer();
	gameCompletedTimer.schedule(new GameCompletedTask(), 1000);
	}


/**
 * Screen off locks the game; a later ACTION_USER_PRESENT unlocks it and resumes. ACTION_SCREEN_ON
 * alone does nothing.
 */
public class ScreenReceiver extends BroadcastReceiver {

     @Override
     public void onReceive(Context context, Intent intent) {
         if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
        	 if(GameData.gameScreenLocked == false)
        		 GameData.gameScreenLocked = true;
         } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
        	 
         } else if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
        	 if(GameData.gameScreenLocked == true)
        	 {
        		 GameData.gameScreenLocked = false;
        		 handleGameResume();
        	 }
        	 
         }
     
     }
}


/**
 * Hides the tray fully once its slide-out animation has finished.
 */
private Animation.AnimationListener hideTrayAnimationListener = new Animation.AnimationListener() {

    public void onAnimationStart(Animation animation) {
       
    }

    public void onAnimationRepeat(Animation animation) {
        // not needed
    }

    public void onAnimationEnd(Animation animation) {
    	
    	relStatusHold.setVisibility(RelativeLayout.GONE);
    	
    	
    }

};
}
