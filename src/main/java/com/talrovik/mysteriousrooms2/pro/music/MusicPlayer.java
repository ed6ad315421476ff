package com.talrovik.mysteriousrooms2.pro.music;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.talrovik.mysteriousrooms2.pro.R;

/**
 * The game's sounds: the looping background music, the button, found-object and hint sounds, and
 * the stored music setting. One player serves every screen, so its state is static.
 */
public class MusicPlayer {

	private static final String SHARED_PREF_FOR_MUSIC = "music_settings";
	private static final String KEY_PLAY_MUSIC = "play_music";

	private static MediaPlayer backgroundMusic;
	private static SoundPool soundPool;
	private static int clickSoundId;
	private static int objectFoundSoundId;

	/**
	 * Loads the short sounds that onClickMusic and onObjFoundMusic play later without a context.
	 * Created once, at start.
	 */
	public MusicPlayer(Context context) {
		if (soundPool == null) {
			soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
			clickSoundId = soundPool.load(context, R.raw.button_select_music, 1);
			objectFoundSoundId = soundPool.load(context, R.raw.object_found, 1);
		}
	}

	/**
	 * The stored music setting; music is on until the player turns it off.
	 */
	public static boolean shouldPlayMusic(Context context) {
		return context.getApplicationContext().getSharedPreferences(SHARED_PREF_FOR_MUSIC, Context.MODE_PRIVATE)
				.getBoolean(KEY_PLAY_MUSIC, true);
	}

	public static void setMusicPlay(Context context, boolean playMusic) {
		SharedPreferences.Editor editor = context.getApplicationContext()
				.getSharedPreferences(SHARED_PREF_FOR_MUSIC, Context.MODE_PRIVATE).edit();
		editor.putBoolean(KEY_PLAY_MUSIC, playMusic);
		editor.commit();
	}

	/**
	 * Starts the background music, or goes on from where pauseMusic left it.
	 */
	public static void playMusic(Context context) {
		if (backgroundMusic == null) {
			// create returns null when the media cannot be prepared.
			backgroundMusic = MediaPlayer.create(context.getApplicationContext(), R.raw.main_music);
			if (backgroundMusic == null) {
				return;
			}
			backgroundMusic.setLooping(true);
		}
		backgroundMusic.start();
	}

	public static boolean isMusicPlaying() {
		return backgroundMusic != null && backgroundMusic.isPlaying();
	}

	public static void pauseMusic() {
		if (backgroundMusic != null) {
			backgroundMusic.pause();
		}
	}

	/**
	 * Stops the music and lets go of its player; the next playMusic starts it from the beginning.
	 */
	public static void stopMusic() {
		if (backgroundMusic != null) {
			backgroundMusic.stop();
			backgroundMusic.release();
			backgroundMusic = null;
		}
	}

	public static void onClickMusic() {
		playSound(clickSoundId);
	}

	public static void onObjFoundMusic() {
		playSound(objectFoundSoundId);
	}

	/**
	 * Plays the hint sound once and lets go of its player when it ends.
	 */
	public static void playHintEnabledMusic(Context context) {
		MediaPlayer hintSound = MediaPlayer.create(context.getApplicationContext(), R.raw.hint_enable);
		if (hintSound != null) {
			hintSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer player) {
					player.release();
				}
			});
			hintSound.start();
		}
	}

	/**
	 * A screen restored by the system, without the splash before it, has no sounds loaded yet.
	 */
	private static void playSound(int soundId) {
		if (soundPool != null) {
			soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
		}
	}
}
