/*
 * Tests the start of the app: the two splash screens, the background music service and the
 * engine's version strings. afterOneSecond advances the main looper's clock to show that a splash
 * screen starts its successor with fade animations after exactly one second and not before. The
 * launcher test follows top to top2 to ContentsDownload, and the back test shows that leaving a
 * splash screen early starts nothing.
 */
package com.welvolio.hybridgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import ti.dfusionmobile.tiVersion;

/** The splash screens, the music service and the engine's version. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() {
		Host.prepare();
	}

	/** Follows a splash screen: nothing before 1 s, then the next screen with the fades. */
	private Intent afterOneSecond(Activity splash) {
		// At 900 ms nothing has been started yet.
		ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
		assertNull(Host.next(splash));
		// The start is due by 1000 ms.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertTrue(splash.isFinishing());
		assertEquals(R.anim.activity_fade_in, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.activity_fade_out, shadowOf(splash).getPendingTransitionExitAnimationResourceId());
		// next() consumes the intent, so it is read here only once.
		return Host.next(splash);
	}

	@Test
	public void launcherPlaysLogoThenSplashesThroughToContentsDownload() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.welvolio.hybridgrade");
		// The launch intent comes from the manifest, which shows top is the launcher activity.
		top top = Robolectric.buildActivity(top.class, launch).setup().get();
		// The logo does not play until its sound has loaded.
		assertFalse(shadowOf(top.soundPool).wasResourcePlayed(R.raw.logo));
		// Reporting the load as successful is what triggers the play.
		shadowOf(top.soundPool).notifyResourceLoaded(R.raw.logo, true);
		assertTrue(shadowOf(top.soundPool).wasResourcePlayed(R.raw.logo));

		Intent second = afterOneSecond(top);
		assertEquals(top2.class.getName(), Host.component(second));

		top2 top2 = Robolectric.buildActivity(top2.class, second).setup().get();
		assertEquals(ContentsDownload.class.getName(), Host.component(afterOneSecond(top2)));
	}

	@Test
	public void backWithinTheFirstSecondOpensNothing() {
		for (Class<? extends Activity> splash : Arrays.asList(top.class, top2.class)) {
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(splash).setup();
			// Back at 500 ms, halfway through the wait.
			ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
			controller.get().onBackPressed();
			controller.pause().stop().destroy();
			// Runs past the one-second point; the destroyed screen must not start its successor.
			ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
			assertNull(Host.next(controller.get()));
		}
	}

	@Test
	public void musicServicePlaysThemeLoopingUntilDestroyed() {
		ServiceController<MusicPlayerService> controller = Robolectric.buildService(MusicPlayerService.class).create()
				.startCommand(0, 1);
		// The service keeps its player in the same "_mpBGM" field the screens use.
		MediaPlayer player = ReflectionHelpers.getField(controller.get(), "_mpBGM");
		assertTrue(player.isPlaying());
		assertTrue(player.isLooping());
		assertEquals(R.raw.theme, shadowOf(player).getSourceResId());

		controller.destroy();
		assertFalse(player.isPlaying());
		// END means destroy released the player, not just stopped it.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void engineVersionJoinsItsFields() {
		// getVersion joins several fields with dots; the revision number and the
		// local-modification string below both appear in it.
		assertEquals("3.20.20164.Release.Regular", tiVersion.getVersion());
		assertEquals("20164", tiVersion.getRevisionNumber());
		assertEquals("2011/11/21 18:04:27", tiVersion.getRevisionDate());
		assertEquals("20224", tiVersion.getRevisionRange());
		assertEquals("Regular", tiVersion.getLocalModif());
		assertEquals("Not_Mixed", tiVersion.getMixedVersion());
		assertTrue(tiVersion.getUrl().startsWith("svn://"));
	}
}
