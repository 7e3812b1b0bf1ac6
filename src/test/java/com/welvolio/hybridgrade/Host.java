/*
 * Holds what every test needs from the Robolectric device and the shared steps they use. prepare
 * must run first in each test: it creates external storage's Android/data directory and registers
 * the app's raw media with ShadowMediaPlayer. The path helpers and completeContent build the
 * content tree under external storage and set the "MovieComp" flag in the "hybridAR" preferences,
 * while touch, tap, next, component and idle drive views and read what a screen started.
 */
package com.welvolio.hybridgrade;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;

/** What the device gives the app under Robolectric, and small steps the tests share. */
final class Host {

	/**
	 * Starts with a slash, so it is appended straight to the external storage path.
	 */
	static final String PACKAGE_DIR = "/Android/data/com.welvolio.hybridgrade";
	/**
	 * The toast the screens show when content is not complete, compared verbatim by MenuTest and
	 * SubtitleTest.
	 */
	static final String TOAST_NOT_COMPLETE = "ARコンテンツのダウンロードが完了していません　　ダウンロードを完了して下さい。";

	private Host() {
	}

	/** Every device has Android/data and plays the app's raw media; Robolectric needs telling. */
	static void prepare() {
		new File(Environment.getExternalStorageDirectory(), "Android/data").mkdirs();
		Context context = RuntimeEnvironment.getApplication();
		for (int id : new int[] { R.raw.theme, R.raw.logo, R.raw.hybridgrade_720x480_1024 }) {
			// ShadowMediaPlayer needs a registered entry for each data source; each sound gets
			// 60000 ms of length and no preparation delay, so playback starts as soon as it is
			// asked for.
			ShadowMediaPlayer.addMediaInfo(
					DataSource.toDataSource(context, Uri.parse("android.resource://com.welvolio.hybridgrade/" + id)),
					new ShadowMediaPlayer.MediaInfo(60000, 0));
		}
	}

	static File hybridAR() {
		return new File(Environment.getExternalStorageDirectory(), PACKAGE_DIR + "/hybridAR");
	}

	static String scenario(String relative) {
		// Builds the same absolute path the screens put into the "senario" extra, so intents can
		// be compared as strings.
		return Environment.getExternalStorageDirectory() + PACKAGE_DIR + "/hybridAR/" + relative;
	}

	/** Content complete: the scenario files, hybridAR filled to 20 entries and "MovieComp" "1". */
	static void completeContent(String... scenarios) throws IOException {
		for (String relative : scenarios) {
			File file = new File(scenario(relative));
			// Creates the parent directories, so a scenario two levels deep gets its series and
			// variant directories.
			file.getParentFile().mkdirs();
			file.createNewFile();
		}
		File dir = hybridAR();
		dir.mkdirs();
		// Counts what is already there, scenario directories included: with two series
		// directories, entry0 to entry17 are added to reach 20. listFiles() is taken again on each
		// pass.
		for (int i = 0; dir.listFiles().length < 20; i++) {
			new File(dir, "entry" + i).mkdir();
		}
		// The flag is set last, after the directory is full.
		setMovieComp("1");
	}

	static void setMovieComp(String value) {
		prefs().edit().putString("MovieComp", value).commit();
	}

	static SharedPreferences prefs() {
		Context context = RuntimeEnvironment.getApplication();
		// The preferences file the app reads, where "MovieComp" and "ContentServer" live.
		return context.getSharedPreferences("hybridAR", Context.MODE_PRIVATE);
	}

	static void touch(View view, int action) {
		long now = SystemClock.uptimeMillis();
		// Down and event time are equal, and the point (1,1) lies inside any laid-out view.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
	}

	/** A tap as the user makes it: down, then up. */
	static void tap(View view) {
		touch(view, MotionEvent.ACTION_DOWN);
		touch(view, MotionEvent.ACTION_UP);
	}

	static Intent next(Activity activity) {
		// Takes the next started intent off Robolectric's queue, so a second call does not see the
		// same intent again; null when nothing was started.
		return shadowOf(activity).getNextStartedActivity();
	}

	static String component(Intent intent) {
		return intent.getComponent().getClassName();
	}

	static MediaPlayer player(Activity activity) {
		// Reads the private "_mpBGM" field by reflection, the media player the screen keeps for
		// its background music.
		return ReflectionHelpers.getField(activity, "_mpBGM");
	}

	static void idle() {
		// Runs every task due on the main looper without advancing its clock.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
