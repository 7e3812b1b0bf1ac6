/*
 * Walks the app from its launcher activity through every screen it starts, printing each screen,
 * each new dialog message and the positive button it presses, and stops after 300 passes in a row
 * with nothing new. It points the "ContentServer" preference at the system property
 * "content.server", or at a local default, so a content server must be running for the download
 * step to succeed. It asserts nothing.
 */
package com.welvolio.hybridgrade;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app in its host, as the README says: launches the manifest's launcher activity,
 * follows every screen it opens, prints each screen and dialog, answers each question with its
 * positive button, and prints the screen it comes to rest on. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Host.prepare();
		// Written before the first screen is built, so the download screen reads this server.
		Host.prefs().edit()
				.putString("ContentServer", System.getProperty("content.server", "http://127.0.0.1:8000/arcontent/"))
				.commit();
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.welvolio.hybridgrade");
		// The last screen built; getNextStartedActivity is asked of it on each pass.
		Activity screen = null;
		// Keeps each alert from being answered twice while it is still showing.
		Dialog answered = null;
		// The last printed message, so a progress dialog's message prints only when it changes.
		String shown = null;
		// quiet counts passes with no new screen and no showing dialog; each pass sleeps about 10
		// ms, so the walk ends after roughly three seconds of real time at rest.
		for (int quiet = 0; quiet < 300; quiet++) {
			if (intent != null) {
				screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
						.asSubclass(Activity.class), intent).setup().get();
				System.out.println("screen: " + screen.getClass().getSimpleName());
				// A new screen restarts the count.
				quiet = 0;
			}
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				CharSequence message = dialog instanceof ProgressDialog
						? shadowOf((ProgressDialog) dialog).getMessage()
						: shadowOf((AlertDialog) dialog).getMessage();
				if (!message.toString().equals(shown)) {
					shown = message.toString();
					System.out.println("  dialog: " + shown.replace('\n', ' '));
				}
				// Progress dialogs are never pressed; the walk waits until they are replaced.
				if (dialog != answered && !(dialog instanceof ProgressDialog)) {
					answered = dialog;
					System.out.println("  answer: " + ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).getText());
					((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				}
				// A showing dialog, even one already answered, keeps the walk going.
				quiet = 0;
			}
			// Advances the looper clock by 10 ms, so delayed starts such as the one-second splash
			// screens come due.
			ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
			// Gives the download thread real time, since it does not run on the looper.
			Thread.sleep(10);
			intent = shadowOf(screen).getNextStartedActivity();
		}
		System.out.println("reached: " + screen.getClass().getSimpleName());
	}
}
