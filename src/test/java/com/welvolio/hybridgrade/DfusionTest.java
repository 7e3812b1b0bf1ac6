/*
 * Tests the AR screen, dfusion, built with an intent whose "senario" extra is the absolute path of
 * a scenario file created by setUp. The engine's calls are observed through messages logged under
 * the tag "tiComponent", and the branding images through the resource id each ImageView's drawable
 * was made from. A series scenario gets branding and a camera button and finishes on back; the
 * checker scenario gets neither and goes to the title screen. Lifecycle steps reach the engine,
 * and the "play_movie" callback swaps in a landscape video view and swaps it out when the video
 * completes.
 */
package com.welvolio.hybridgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;
import android.widget.ViewFlipper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.List;

/** The AR screen and its video. */
@RunWith(RobolectricTestRunner.class)
public class DfusionTest {

	private static final String CHECKER = "archeck/ARChecker.dpd";

	@Before
	public void setUp() throws Exception {
		Host.prepare();
		// Creates the four scenario files and marks content complete, so the screen has real files
		// to open.
		Host.completeContent(CHECKER, "kamen/A/KamenRider1A.dpd", "dragonball_add/C/DragonBall1C.dpd",
				"onpice2/EX1/OnePiece2EX1.dpd");
	}

	private static ActivityController<dfusion> start(String relative) {
		// The extra key is spelled "senario", as the screen reads it; the value is the absolute
		// path under external storage.
		Intent intent = new Intent().putExtra("senario", Host.scenario(relative));
		return Robolectric.buildActivity(dfusion.class, intent).setup();
	}

	private static List<String> engineLog() {
		List<String> messages = new ArrayList<>();
		// Only messages under the engine's tag are collected; every test asserts engine calls
		// through this list.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("tiComponent")) {
			messages.add(item.msg);
		}
		return messages;
	}

	private static int image(dfusion activity, int id) {
		ImageView view = activity.findViewById(id);
		// Returns the resource id the drawable was created from, or 0 when the view holds no
		// drawable, so "no image" can be asserted as 0.
		return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	private static void assertLoadingDismissed() {
		// The latest dialog must be the "Now Loading..." progress dialog, and it must be dismissed
		// once the scenario is running.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof ProgressDialog);
		assertEquals("Now Loading...", shadowOf((ProgressDialog) loading).getMessage());
		assertTrue(shadowOf(loading).hasBeenDismissed());
		assertFalse(loading.isShowing());
	}

	@Test
	public void seriesScenarioGetsBrandingAndCameraButtonWhenReady() {
		dfusion activity = start("kamen/A/KamenRider1A.dpd").get();
		// A series scenario is loaded with loadScenario, while the checker below uses
		// playScenario.
		assertTrue(engineLog().contains("loadScenario " + Host.scenario("kamen/A/KamenRider1A.dpd")));
		assertEquals(R.drawable.isinomori, image(activity, R.id.imageView2));
		assertEquals(R.drawable.kamen_01_2, image(activity, R.id.imageView3));
		assertLoadingDismissed();

		// The camera button has no layout id; the screen gives it id 3 in code, so it is found by
		// that number.
		ImageView camera = activity.findViewById(3);
		assertNotNull(camera);
		// A press alone, with no release, is enough to queue the snapshot command.
		Host.touch(camera, MotionEvent.ACTION_DOWN);
		assertTrue(engineLog().contains("enqueueCommand TakeSnapShot"));

		Host.tap(activity.findViewById(R.id.imageView4));
		assertTrue(activity.isFinishing());
		// Back on a series scenario finishes the screen without starting another.
		assertNull(Host.next(activity));
	}

	@Test
	public void eachSeriesBranchMatchesThePathItsListSends() {
		// Each series directory picks its own pair of branding images, matching the paths the
		// lists send.
		dfusion dragonBall = start("dragonball_add/C/DragonBall1C.dpd").get();
		assertEquals(R.drawable.dragonball, image(dragonBall, R.id.imageView2));
		assertEquals(R.drawable.dragon_01, image(dragonBall, R.id.imageView3));

		dfusion onePiece = start("onpice2/EX1/OnePiece2EX1.dpd").get();
		assertEquals(R.drawable.onepiece, image(onePiece, R.id.imageView2));
		assertEquals(R.drawable.onepiece_02_2, image(onePiece, R.id.imageView3));
	}

	@Test
	public void checkerScenarioHasNoBrandingNorCameraAndBackOpensSubtitle() {
		dfusion activity = start(CHECKER).get();
		assertTrue(engineLog().contains("playScenario " + Host.scenario(CHECKER)));
		assertEquals(0, image(activity, R.id.imageView2));
		assertEquals(0, image(activity, R.id.imageView3));
		// No view with id 3 exists, so the checker gets no camera button.
		assertNull(activity.findViewById(3));
		assertLoadingDismissed();

		Host.tap(activity.findViewById(R.id.imageView4));
		// Unlike a series scenario, back from the checker opens the title screen.
		assertEquals(subtitle.class.getName(), Host.component(Host.next(activity)));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pauseResumeAndStopReachTheEngine() {
		ActivityController<dfusion> controller = start(CHECKER);
		// Clears the start-up messages, so only the lifecycle calls below are counted.
		ShadowLog.clear();
		controller.pause();
		assertTrue(engineLog().contains("pauseScenario"));
		assertTrue(engineLog().contains("onPause"));
		controller.resume();
		// Runs any work the resume left on the main looper before looking for onResume.
		Host.idle();
		assertTrue(engineLog().contains("onResume"));
		controller.pause().stop();
		// Stopping the screen terminates the engine.
		assertTrue(engineLog().contains("terminate"));
	}

	@Test
	public void playMoviePlaysTheEmbeddedVideoInLandscapeThenReturnsToTheArView() {
		dfusion activity = start(CHECKER).get();
		// The engine hands commands to the screen as a string array; "play_movie" starts the
		// embedded video.
		activity.dfusionCallback(new String[] { "play_movie" });
		Host.idle();

		ViewFlipper flipper = activity.findViewById(R.id.flipper);
		// Child 1 of the flipper holds the video and is shown in landscape.
		assertEquals(1, flipper.getDisplayedChild());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		VideoView video = (VideoView) ((ViewGroup) flipper.getChildAt(1)).getChildAt(0);
		ShadowVideoView shadow = shadowOf(video);
		// The video comes from the app's raw resources, addressed by package name and resource id.
		assertEquals("android.resource://com.welvolio.hybridgrade/2131034112", shadow.getVideoURIString());
		// Pins the number in the URI above to R.raw.hybridgrade_720x480_1024, so a changed
		// resource id fails here.
		assertEquals(2131034112, R.raw.hybridgrade_720x480_1024);
		assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());

		// Completing the video restores portrait, shows the AR view again and removes the video
		// page, leaving one child.
		shadow.getOnCompletionListener().onCompletion(null);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertEquals(0, flipper.getDisplayedChild());
		assertEquals(1, flipper.getChildCount());
	}
}
