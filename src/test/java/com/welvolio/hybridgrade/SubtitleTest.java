/*
 * Tests the title screen, subtitle, built through a kept controller so its lifecycle can be
 * driven. The theme music loops while the screen is shown and gets a new player on each resume;
 * press touches a button down and up, checks its pressed and normal images, and returns the intent
 * it started. The buttons open the menu, the help pages, a web page, the gallery picker and, only
 * when content is complete, the AR checker.
 */
package com.welvolio.hybridgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The title screen's music and its buttons. */
@RunWith(RobolectricTestRunner.class)
public class SubtitleTest {

	/**
	 * Kept so tests can pause, resume and destroy the same screen.
	 */
	private ActivityController<subtitle> controller;
	private subtitle activity;

	@Before
	public void setUp() {
		Host.prepare();
		controller = Robolectric.buildActivity(subtitle.class).setup();
		activity = controller.get();
	}

	private ImageView button(int id) {
		return activity.findViewById(id);
	}

	/** Presses a button, checks its pressed and normal images, and returns what it started. */
	private Intent press(int id, int normal, int pressed) {
		ImageView view = button(id);
		Host.touch(view, MotionEvent.ACTION_DOWN);
		// Pressing down swaps in the pressed image.
		assertEquals(pressed, shadowOf(view.getDrawable()).getCreatedFromResId());
		// The release restores the normal image and is what starts the next screen.
		Host.touch(view, MotionEvent.ACTION_UP);
		assertEquals(normal, shadowOf(view.getDrawable()).getCreatedFromResId());
		// Consumes the started intent, so each press sees only its own.
		return Host.next(activity);
	}

	@Test
	public void themeLoopsWhileShownStopsOnPauseRestartsOnResumeReleasedOnDestroy() {
		MediaPlayer first = Host.player(activity);
		assertEquals(R.raw.theme, shadowOf(first).getSourceResId());
		assertTrue(first.isPlaying());
		assertTrue(first.isLooping());

		controller.pause();
		// Pausing stops the music.
		assertFalse(first.isPlaying());

		controller.resume();
		MediaPlayer again = Host.player(activity);
		// Resuming makes a fresh player, and the paused one has been released.
		assertNotSame(first, again);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertTrue(again.isPlaying());
		assertTrue(again.isLooping());

		controller.pause().stop().destroy();
		// Destroy releases the player that was current.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(again).getState());
	}

	@Test
	public void playHowToAndLinkOpenMenuHelpAndWebPage() {
		assertEquals(Bandai_appActivity.class.getName(),
				Host.component(press(R.id.imageView4, R.drawable.play2, R.drawable.play2_pressed)));
		assertEquals(HelpView.class.getName(),
				Host.component(press(R.id.imageView2, R.drawable.how, R.drawable.how_pressed)));
		Intent link = press(R.id.imageView3, R.drawable.link, R.drawable.link_pressed);
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		// A VIEW intent for a fixed web address.
		assertEquals(Uri.parse("http://www.toyshop.example/hbg/"), link.getData());
	}

	@Test
	public void galleryAnnouncesStorageOpensPickerAndShowsThePickedImage() {
		// The gallery button starts a GET_CONTENT picker for any image type.
		Intent picker = press(R.id.imageView5, R.drawable.garalley, R.drawable.garalley_pressed);
		assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
		assertEquals("image/*", picker.getType());
		List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The press also broadcasts MEDIA_MOUNTED for the root of external storage; the last
		// broadcast is the one it sent.
		Intent mounted = broadcasts.get(broadcasts.size() - 1);
		assertEquals(Intent.ACTION_MEDIA_MOUNTED, mounted.getAction());
		assertEquals(Uri.parse("file://" + Environment.getExternalStorageDirectory()), mounted.getData());

		Uri image = Uri.parse("content://media/external/images/media/7");
		// A result with a picked image opens that image in a VIEW intent.
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(image));
		Intent viewer = Host.next(activity);
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals(image, viewer.getData());

		shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
		// A cancelled pick starts nothing.
		assertNull(Host.next(activity));
	}

	@Test
	public void arOpensTheCheckerOnlyWhenContentIsComplete() throws Exception {
		// "1" with hybridAR not filled: the AR button shows the toast, starts nothing and resets
		// the flag to "0".
		Host.setMovieComp("1");
		assertNull(press(R.id.imageView6, R.drawable.ar2, R.drawable.ar2_pressed));
		assertEquals(Host.TOAST_NOT_COMPLETE, ShadowToast.getTextOfLatestToast());
		assertEquals("0", Host.prefs().getString("MovieComp", null));

		// Filling the content and creating the checker file turns the same press into a start of
		// the AR screen with the checker path.
		Host.completeContent("archeck/ARChecker.dpd");
		Intent ar = press(R.id.imageView6, R.drawable.ar2, R.drawable.ar2_pressed);
		assertEquals(dfusion.class.getName(), Host.component(ar));
		assertEquals(Host.scenario("archeck/ARChecker.dpd"), ar.getStringExtra("senario"));
	}
}
