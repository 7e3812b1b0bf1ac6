/*
 * Tests the menu screen and its eight scenario lists by building each activity, clicking list rows
 * through their adapters and reading the intent each click starts. MENU_ROWS maps each menu row to
 * the list it opens, and LIST_ROWS gives each list a row and the scenario path that row must send
 * to dfusion. Whether a list row starts the AR screen or shows TOAST_NOT_COMPLETE depends only on
 * the content state that Host sets before the loop.
 */
package com.welvolio.hybridgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The menu and the eight scenario lists. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/** The list each menu row opens, by row. */
	private static final Class<?>[] MENU_ROWS = { Bandai_appActivity5.class, Bandai_appActivity3.class,
			Bandai_appActivity4.class, Bandai_appActivity6.class, Bandai_appActivity2.class,
			Bandai_appActivity7.class, Bandai_appActivity8.class, Bandai_appActivity9.class };

	/** For each list: the row tapped and the scenario it opens. */
	private static final Object[][] LIST_ROWS = {
			{ Bandai_appActivity2.class, 6, "kamen2/AC/KamenRider2AC.dpd" },
			{ Bandai_appActivity3.class, 11, "kamen/P1P2/KamenRider1P1P2.dpd" },
			{ Bandai_appActivity4.class, 12, "onepice/ACEF/OnePiece1ACEF.dpd" },
			{ Bandai_appActivity5.class, 5, "bandaisp/F/SpecialF.dpd" },
			{ Bandai_appActivity6.class, 4, "Tiger&Bunny/AB/TigerAndBunny1AB.dpd" },
			{ Bandai_appActivity7.class, 9, "onpice2/EX3/OnePiece2EX3.dpd" },
			{ Bandai_appActivity8.class, 15, "onpice2/EX3/OnePiece2EX3.dpd" },
			{ Bandai_appActivity9.class, 5, "dragonball/F/DragonBall1F.dpd" } };

	@Before
	public void setUp() {
		Host.prepare();
	}

	@SuppressWarnings("unchecked")
	private static Activity open(Object type) {
		// Every class passed in is an Activity subclass, which makes the unchecked cast hold.
		return Robolectric.buildActivity((Class<? extends Activity>) type).setup().get();
	}

	private static void click(Activity activity, int listId, int position) {
		ListView list = activity.findViewById(listId);
		// Builds the row's view from the adapter and uses the position as the id, as a real tap on
		// that row would.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	@Test
	public void menuRowsOpenTheirListsAndBackImageOpensSubtitle() {
		for (int row = 0; row < MENU_ROWS.length; row++) {
			// A new menu each pass, because every click finishes the screen it came from.
			Activity menu = open(Bandai_appActivity.class);
			// Eight rows, one for each list in MENU_ROWS.
			assertEquals(8, ((ListView) menu.findViewById(R.id.listView1)).getAdapter().getCount());
			click(menu, R.id.listView1, row);
			assertEquals(MENU_ROWS[row].getName(), Host.component(Host.next(menu)));
			assertTrue(menu.isFinishing());
		}
		Activity menu = open(Bandai_appActivity.class);
		Host.tap(menu.findViewById(R.id.imageView2));
		assertEquals(subtitle.class.getName(), Host.component(Host.next(menu)));
	}

	@Test
	public void listRowsOpenTheirScenarioWhenContentIsComplete() throws Exception {
		// No scenario files are created, so the start depends only on content being complete and
		// not on the chosen file existing.
		Host.completeContent();
		for (Object[] row : LIST_ROWS) {
			Activity list = open(row[0]);
			click(list, R.id.listView2, (Integer) row[1]);
			Intent ar = Host.next(list);
			assertEquals(dfusion.class.getName(), Host.component(ar));
			// The list sends the absolute path in the "senario" extra.
			assertEquals(Host.scenario((String) row[2]), ar.getStringExtra("senario"));
		}
	}

	@Test
	public void listRowsShowTheToastWhenContentIsMissing() {
		// "1" alone, with hybridAR not filled, is not complete, so every row shows the toast
		// instead of starting.
		Host.setMovieComp("1");
		for (Object[] row : LIST_ROWS) {
			// Resets the toast record so each list's own toast is the one checked.
			ShadowToast.reset();
			Activity list = open(row[0]);
			click(list, R.id.listView2, 0);
			assertNull(Host.next(list));
			assertEquals(Host.TOAST_NOT_COMPLETE, ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void backImageAndBackKeyOpenTheMenu() {
		for (Object[] row : LIST_ROWS) {
			Activity list = open(row[0]);
			Host.tap(list.findViewById(R.id.imageView2));
			assertEquals(Bandai_appActivity.class.getName(), Host.component(Host.next(list)));

			list = open(row[0]);
			// Back is consumed and goes to the menu, finishing the list.
			assertTrue(list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
			assertEquals(Bandai_appActivity.class.getName(), Host.component(Host.next(list)));
			assertTrue(list.isFinishing());
		}
	}
}
