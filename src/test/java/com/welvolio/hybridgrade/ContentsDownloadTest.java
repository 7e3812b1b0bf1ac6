/*
 * Tests the content download screen against a local HttpServer that serves the stub files from
 * stubs/contentserver/arcontent and records every file name it is asked for. setUp starts the
 * server on a free port and writes its address into the "ContentServer" preference before any
 * activity is built, so the screen always downloads from this server. The server can answer 404
 * for one chosen file (missing) or hold the second request on a latch (gate), which lets a test
 * cancel or leave the screen while a download is running. Tests drive the dialogs by clicking
 * their buttons, then run the main looper so the screen's reactions land before the asserts.
 */
package com.welvolio.hybridgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The content download, against the stub content server served on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class ContentsDownloadTest {

	/**
	 * A relative path, so the tests must run with the project root as the working directory.
	 */
	private static final File CONTENT = new File("stubs/contentserver/arcontent");

	private HttpServer server;
	/**
	 * Synchronized because the server's handler thread adds names while the test thread reads the
	 * size and contents; names are kept in arrival order.
	 */
	private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	/** A file the server answers 404 for. */
	private String missing;
	/** Held by the server before it answers the second file, when set. */
	private CountDownLatch gate;

	@Before
	public void setUp() throws Exception {
		Host.prepare();
		// Port 0 lets the system choose a free port, which is read back below when the preference
		// is written.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/arcontent/", exchange -> {
			// Strips the context prefix, so a request for /arcontent/x.zip is recorded and served
			// as "x.zip".
			String name = exchange.getRequestURI().getPath().substring("/arcontent/".length());
			requests.add(name);
			try {
				// The size is checked after the add, so only the second request waits; the first
				// and any later ones are answered at once. The 10 s timeout keeps a forgotten
				// latch from hanging the run.
				if (gate != null && requests.size() == 2) {
					gate.await(10, TimeUnit.SECONDS);
				}
			} catch (InterruptedException e) {
				// Restores the interrupt flag and still answers, so the download thread always
				// gets a response.
				Thread.currentThread().interrupt();
			}
			File file = new File(CONTENT, name);
			if (name.equals(missing) || !file.isFile()) {
				// A length of -1 sends the headers with no body.
				exchange.sendResponseHeaders(404, -1);
			} else {
				byte[] body = Files.readAllBytes(file.toPath());
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
			exchange.close();
		});
		server.start();
		// commit() writes synchronously, so the preference is in place before start() builds the
		// screen that reads it.
		Host.prefs().edit()
				.putString("ContentServer", "http://127.0.0.1:" + server.getAddress().getPort() + "/arcontent/")
				.commit();
	}

	@After
	public void tearDown() {
		// Releases a handler still waiting on the latch, so it can finish before the server stops.
		if (gate != null) {
			gate.countDown();
		}
		server.stop(0);
	}

	private static ContentsDownload start() {
		// setup() takes the activity through create, start and resume, so its first dialog is
		// already showing on return.
		return Robolectric.buildActivity(ContentsDownload.class).setup().get();
	}

	private static void answer(AlertDialog dialog, int which) {
		// The click queues its work on the main looper; idling runs it so the next dialog or
		// started activity is there when the test looks.
		dialog.getButton(which).performClick();
		Host.idle();
	}

	/** Runs the main looper until the screen finishes, as the download thread reports to it. */
	private static void awaitFinish(ContentsDownload activity) throws InterruptedException {
		// At most 1000 passes of about 10 ms, roughly ten seconds of real time, for the background
		// download to finish.
		for (int i = 0; i < 1000 && !activity.isFinishing(); i++) {
			Host.idle();
			Thread.sleep(10);
		}
		// One more idle runs anything posted after isFinishing() became true, such as the intent
		// for the next screen.
		Host.idle();
	}

	@Test
	public void completeContentOpensSubtitleAtOnce() throws Exception {
		// With hybridAR filled and MovieComp "1", the screen skips the question and the download,
		// so no dialog exists at all.
		Host.completeContent();
		ContentsDownload activity = start();
		assertEquals(subtitle.class.getName(), Host.component(Host.next(activity)));
		assertTrue(activity.isFinishing());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void acceptingDownloadsAndUnpacksTheTenFilesThenOpensSubtitle() throws Exception {
		// MovieComp is "1" but hybridAR is empty, so the screen still asks; the assert below shows
		// it resets the flag to "0" at start.
		Host.setMovieComp("1");
		ContentsDownload activity = start();
		assertEquals("0", Host.prefs().getString("MovieComp", null));
		answer(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		// The counter reads 1/10 as soon as the first file is fetched.
		assertEquals("Contents Downloading... 1/10", shadowOf(progress).getMessage());

		awaitFinish(activity);
		// The ten files are requested one at a time in this fixed order, each only once.
		assertEquals(Arrays.asList("kamen.zip", "kamen2.zip", "Tiger&Bunny.zip", "onpicesp.zip", "onepice.zip",
				"bandaisp.zip", "archeck.zip", "onpice2.zip", "dragonball.zip", "dragonball_add.zip"), requests);
		assertEquals("Contents Downloading... 10/10", shadowOf(progress).getMessage());
		// Twenty entries is the same count Host.completeContent pads hybridAR to.
		assertEquals(20, Host.hybridAR().listFiles().length);
		// Scenario files exist at their unpacked paths, including one under a directory name that
		// holds an ampersand.
		assertTrue(new File(Host.scenario("archeck/ARChecker.dpd")).isFile());
		assertTrue(new File(Host.scenario("Tiger&Bunny/ABCD/TigerAndBunny1ABCD.dpd")).isFile());
		// The flag returns to "1" only after all ten files have been unpacked.
		assertEquals("1", Host.prefs().getString("MovieComp", null));
		assertFalse(progress.isShowing());
		assertEquals(subtitle.class.getName(), Host.component(Host.next(activity)));
	}

	@Test
	public void decliningTheQuestionOpensSubtitleWithoutDownloading() {
		ContentsDownload activity = start();
		// The negative button is one way of declining; the second start below declines with back,
		// which cancels the dialog.
		answer(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(subtitle.class.getName(), Host.component(Host.next(activity)));

		activity = start();
		ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
		Host.idle();
		assertEquals(subtitle.class.getName(), Host.component(Host.next(activity)));
		// Neither way of declining asked the server for anything.
		assertTrue(requests.isEmpty());
	}

	@Test
	public void backOnTheProgressDialogStopsTheDownload() throws Exception {
		// Holds the server's answer to the second file, so the download is still running when back
		// is pressed.
		gate = new CountDownLatch(1);
		ContentsDownload activity = start();
		answer(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		Dialog progress = ShadowDialog.getLatestDialog();
		// Waits up to about five seconds for the second request to arrive before cancelling.
		for (int i = 0; i < 500 && requests.size() < 2; i++) {
			Thread.sleep(10);
		}
		progress.onBackPressed();
		Host.idle();
		// The cancel shows a toast and goes straight to the title screen without waiting for the
		// held file.
		assertEquals("ダウンロード処理をキャンセルしました", ShadowToast.getTextOfLatestToast());
		assertEquals(subtitle.class.getName(), Host.component(Host.next(activity)));

		// Releasing the answer and waiting shows what the stopped thread does with it: no third
		// request, the flag stays "0", and no newer dialog replaces the progress dialog.
		gate.countDown();
		Thread.sleep(500);
		Host.idle();
		assertEquals(2, requests.size());
		assertEquals("0", Host.prefs().getString("MovieComp", null));
		assertSame(progress, ShadowDialog.getLatestDialog());
	}

	@Test
	public void leavingTheAppDuringTheDownloadShowsTheFailureDialog() throws Exception {
		gate = new CountDownLatch(1);
		// The controller is kept so the test can move the screen through its lifecycle.
		ActivityController<ContentsDownload> controller = Robolectric.buildActivity(ContentsDownload.class).setup();
		answer(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		Dialog progress = ShadowDialog.getLatestDialog();
		for (int i = 0; i < 500 && requests.size() < 2; i++) {
			Thread.sleep(10);
		}
		// The screen is stopped while the second file is still held, so the download is running
		// when the app goes to the background.
		controller.userLeaving().pause().stop();
		gate.countDown();
		// Loops until a dialog other than the progress dialog becomes the latest one.
		for (int i = 0; i < 1000 && ShadowDialog.getLatestDialog() == progress; i++) {
			Host.idle();
			Thread.sleep(10);
		}
		// Brings the screen back to the foreground, where the failure dialog must be showing.
		controller.restart().resume();
		assertEquals(2, requests.size());
		assertFalse(progress.isShowing());
		assertEquals("0", Host.prefs().getString("MovieComp", null));
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
				.startsWith("コンテンツデータのダウンロードに失敗しました。"));
	}

	@Test
	public void aMissingFileShowsTheFailureDialog() throws Exception {
		// onepice.zip is fifth in the request order, so the download stops after five requests.
		missing = "onepice.zip";
		ContentsDownload activity = start();
		answer(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		Dialog progress = ShadowDialog.getLatestDialog();
		// Waits until the failure dialog has replaced the progress dialog, or about ten seconds
		// pass.
		for (int i = 0; i < 1000 && ShadowDialog.getLatestDialog() == progress; i++) {
			Host.idle();
			Thread.sleep(10);
		}
		assertEquals(5, requests.size());
		assertFalse(progress.isShowing());
		assertEquals("0", Host.prefs().getString("MovieComp", null));
		AlertDialog failure = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(failure.isShowing());
		assertTrue(shadowOf(failure).getMessage().toString().startsWith("コンテンツデータのダウンロードに失敗しました。"));

		// Confirming the failure dialog still goes on to the title screen.
		answer(failure, DialogInterface.BUTTON_POSITIVE);
		assertEquals(subtitle.class.getName(), Host.component(Host.next(activity)));
	}

	@Test
	public void offlineStartShowsTheOfflineDialog() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is how the screen sees an offline device.
		shadowOf(cm).setActiveNetworkInfo(null);
		ContentsDownload activity = start();
		AlertDialog offline = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(offline).getMessage().toString().startsWith("オフライン環境で起動されました。"));
		answer(offline, DialogInterface.BUTTON_POSITIVE);
		assertEquals(subtitle.class.getName(), Host.component(Host.next(activity)));
		assertTrue(requests.isEmpty());
	}

	@Test
	public void unzipSkipsEntriesPointingOutsideTheTarget() throws Exception {
		File dir = Files.createTempDirectory("unzip").toFile();
		File target = new File(dir, "target");
		target.mkdir();
		File zip = new File(dir, "content.zip");
		// The try block closes the zip, writing its central directory, before unzip reads it.
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			// A name that climbs out of the target with "..", which would land next to it in dir.
			out.putNextEntry(new ZipEntry("../outside.dpd"));
			out.write(1);
			out.putNextEntry(new ZipEntry("series/A/inside.dpd"));
			out.write(2);
		}
		// unzip is static, so this runs without an activity or the server.
		ContentsDownload.unzip(zip, target);
		// The nested entry gets its parent directories created; the climbing entry is skipped
		// without an exception.
		assertTrue(new File(target, "series/A/inside.dpd").isFile());
		assertFalse(new File(dir, "outside.dpd").exists());
	}
}
