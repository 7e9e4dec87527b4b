/*
 * Checks, in one test, the launcher activity's tab switching, the exit dialog and the options
 * menu. Four parallel arrays are indexed by tab: the radio button id, the tab tag that button must
 * select, the background its button has when its tab is selected, and the background it has while
 * another tab is selected.
 */
package com.example.searchapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.RadioButton;

import com.dradatro.searchapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

/** The launcher's five tabs, the exit question and the version menu. */
@RunWith(RobolectricTestRunner.class)
public class TabHostActivityTest {

	private static final int[] BUTTONS = { R.id.radio_button0, R.id.radio_button1,
			R.id.radio_button2, R.id.radio_button3, R.id.radio_button4 };
	private static final String[] TAGS = { "mblog_tab", "message_tab", "userinfo_tab",
			"search_tab", "more_tab" };
	/**
	 * A selected button's background is its tab's _normal drawable; OTHERS holds the _press
	 * drawable that each unselected button shows.
	 */
	private static final int[] CHECKED = { R.drawable.icon_recommend_normal,
			R.drawable.icon_home_normal, R.drawable.icon_class_normal,
			R.drawable.icon_neaby_normal, R.drawable.icon_tool_normal };
	private static final int[] OTHERS = { R.drawable.icon_recommend_press,
			R.drawable.icon_home_press, R.drawable.icon_class_press,
			R.drawable.icon_nearby_press, R.drawable.icon_tool_press };

	@Test
	public void buttonsSwitchTabsAndImages_backAsks_menuShowsVersion() {
		TabHostActivity activity = Robolectric.buildActivity(TabHostActivity.class).setup().get();
		// Before any click, message_tab, the second tab, is current.
		assertEquals("message_tab", activity.getTabHost().getCurrentTabTag());
		for (int i = 0; i < BUTTONS.length; i++) {
			activity.findViewById(BUTTONS[i]).performClick();
			assertEquals(TAGS[i], activity.getTabHost().getCurrentTabTag());
			// After each click every button is checked, and the message names the button and the
			// click, so a stale background points to the exact pair.
			for (int j = 0; j < BUTTONS.length; j++) {
				RadioButton button = (RadioButton) activity.findViewById(BUTTONS[j]);
				assertEquals("button " + j + " after " + i, i == j ? CHECKED[j] : OTHERS[j],
						shadowOf(button.getBackground()).getCreatedFromResId());
			}
		}

		// Back needs both a down and an up event; the activity answers with a confirmation dialog
		// and does not finish.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(exit.isShowing());
		assertEquals("你确定退出吗？", shadowOf(exit).getMessage().toString());
		assertFalse(activity.isFinishing());

		// RoboMenu gives the activity a menu to fill; its first item shows the version.
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		assertEquals("当前版本：1.0", menu.getItem(0).getTitle().toString());
	}
}
