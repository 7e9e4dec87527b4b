/*
 * Covers MainActivity and HomeMainActivity: the category grids, the search box, the recommendation
 * pager and its two tabs, the login and favourites popup, and loading dialogs closing after failed
 * requests. Searches are checked through search(), which takes the next started intent and joins
 * its keyword and city extras as keyword@city. The screens read the static Const fields for the
 * fix, city and position. reset() clears those and both list_appcontent fields before and after
 * each test, so no test sees another's values, and fix() sets a fix where a test needs one.
 */
package com.example.searchapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dradatro.searchapp.R;
import com.example.searchapp.bean.AppBean;
import com.example.searchapp.bean.MainAppContentBean;
import com.example.searchapp.consts.Const;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** MainActivity and HomeMainActivity: categories, search box, recommendations, menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
	@Before
	public void setUp() {
		AppTesting.startServer();
		reset();
	}

	@After
	public void tearDown() {
		reset();
	}

	private static void reset() {
		Const.isGPSDone = false;
		Const.city = null;
		Const.position = null;
		Const.list_appcontent_1 = null;
		Const.list_appcontent_2 = null;
	}

	private <T extends Activity> T start(Class<T> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	/**
	 * These three fields stand for a finished fix. A category search then sends Const.city as the
	 * city, as in 美食@宁波市.
	 */
	private static void fix() {
		Const.isGPSDone = true;
		Const.city = "宁波市";
		Const.position = "浙江省宁波市海曙区";
	}

	/** The search the activity opened, as "keyword@city", checking it is ResoultActivity. */
	private static String search(Activity a) {
		// Takes the next started intent, so each call checks one new search. If nothing was
		// started it fails on the null intent.
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(ResoultActivity.class.getName(), i.getComponent().getClassName());
		return i.getStringExtra("keyword") + "@" + i.getStringExtra("city");
	}

	private static void clickCell(Activity a, int grid, int position) {
		// The shadow's performItemClick fires the grid's item listener for that position.
		shadowOf((GridView) a.findViewById(grid)).performItemClick(position);
	}

	@Test
	public void categoryCellSearchesShownCityMoreTogglesSecondGridAndNoFixRefuses() {
		fix();
		MainActivity a = start(MainActivity.class);
		clickCell(a, R.id.main_grid_1, 0);
		assertEquals("美食@宁波市", search(a));

		GridView grid1 = (GridView) a.findViewById(R.id.main_grid_1);
		View grid2 = a.findViewById(R.id.main_grid_2);
		// On MainActivity the tenth cell (index 9) is the 更多 toggle. Its label switches to 收起
		// while the second grid shows.
		TextView more = (TextView) grid1.getChildAt(9).findViewById(R.id.main_item_grid_1_tv);
		assertEquals("更多", more.getText().toString());
		clickCell(a, R.id.main_grid_1, 9);
		assertEquals("收起", more.getText().toString());
		assertEquals(View.VISIBLE, grid2.getVisibility());
		// Toggling the second grid starts no search.
		assertNull(shadowOf(a).getNextStartedActivity());
		clickCell(a, R.id.main_grid_1, 9);
		assertEquals("更多", more.getText().toString());
		assertEquals(View.GONE, grid2.getVisibility());

		// Without a fix a category cell only shows the 未定位 toast and starts nothing.
		Const.isGPSDone = false;
		clickCell(a, R.id.main_grid_hotel, 0);
		assertEquals("未定位，请稍等", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void searchBoxNeedsTextThenFix() {
		MainActivity a = start(MainActivity.class);
		EditText box = (EditText) a.findViewById(R.id.main_et_search);
		View go = a.findViewById(R.id.main_img_search);
		// Blank text is refused. " 火锅 " is later sent as 火锅, so the box is trimmed before it is
		// checked and sent.
		box.setText("   ");
		go.performClick();
		assertEquals("请输入内容！", ShadowToast.getTextOfLatestToast());
		box.setText(" 火锅 ");
		go.performClick();
		assertEquals("未定位，请稍等", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());

		Const.isGPSDone = true;
		go.performClick();
		// Const.city is still null from reset, and the search goes out with 全国 as the city.
		assertEquals("火锅@全国", search(a));
	}

	/** HomeMainActivity has no fix check; its 更多 is the eighth cell and its second grid differs. */
	@Test
	public void homeSearchesWithoutFix() {
		HomeMainActivity a = start(HomeMainActivity.class);
		// HomeMainActivity's toggle is at index 7. It searches from both grids and the box with no
		// fix set.
		clickCell(a, R.id.main_grid_1, 7);
		GridView grid2 = (GridView) a.findViewById(R.id.main_grid_2);
		assertEquals(View.VISIBLE, grid2.getVisibility());
		// The third cell of this second grid searches for 医院.
		grid2.performItemClick(null, 2, 2);
		assertEquals("医院@全国", search(a));
		((EditText) a.findViewById(R.id.main_et_search)).setText("KTV");
		a.findViewById(R.id.main_img_search).performClick();
		assertEquals("KTV@全国", search(a));
	}

	/** The pager's cards, page by page. */
	private static List<String> cards(Activity a) {
		ViewPager pager = (ViewPager) a.findViewById(R.id.main_viewpager);
		List<String> out = new ArrayList<String>();
		// Each pager child holds one grid page, and each page is added as its list of titles, so
		// six cards at four per page give two entries.
		for (int i = 0; i < pager.getChildCount(); i++) {
			GridView grid = (GridView) pager.getChildAt(i).findViewById(R.id.main_item_grid_recommend);
			List<String> page = new ArrayList<String>();
			for (int j = 0; j < grid.getCount(); j++) {
				page.add(((MainAppContentBean) grid.getItemAtPosition(j)).getTitle());
			}
			out.add(page.toString());
		}
		return out;
	}

	@Test
	public void recommendationsFillPagerSecondTabLoadsListAndCardOpensApp() {
		final HomeMainActivity a = start(HomeMainActivity.class);
		RadioButton near = (RadioButton) a.findViewById(R.id.main_radio_near);
		RadioButton company = (RadioButton) a.findViewById(R.id.main_radio_company);
		// The pager may not be inflated yet, and the cards arrive from the server, so the test
		// waits for both pages.
		AppTesting.await(() -> a.findViewById(R.id.main_viewpager) != null && cards(a).size() == 2);
		assertEquals("周边推荐", near.getText().toString());
		assertEquals("企业推荐", company.getText().toString());
		assertEquals(Arrays.asList("[宁波海鲜, 中国KTV网, 甬城生活, 天一商圈]", "[宁波旅游通, 宁波影城]"), cards(a));

		// The company tab replaces the cards with the company list, again split 4 + 1 across two
		// pages.
		company.performClick();
		AppTesting.await(() -> cards(a).toString().contains("宁波渔港大酒店"));
		assertEquals(Arrays.asList("[宁波渔港大酒店, 宁波书城, 西湖龙井茶庄, 宁波港物流]", "[宁波银泰百货]"), cards(a));

		// A card on the second page: the request names that card, not the first page's.
		ViewPager pager = (ViewPager) a.findViewById(R.id.main_viewpager);
		// Child 1 is the second page, so a correct request must name the card there, 宁波银泰百货, not
		// the first page's card at the same position.
		GridView page2 = (GridView) pager.getChildAt(1).findViewById(R.id.main_item_grid_recommend);
		page2.performItemClick(null, 0, 0);
		AppTesting.await(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(ResoultDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("宁波银泰百货", ((AppBean) detail.getSerializableExtra("name")).getName());
		assertEquals("2", detail.getStringExtra("position"));
	}

	/** A request without a reply closes its loading dialog: the first load, the second tab, a card. */
	@Test
	public void failedRequestsCloseTheLoadingDialog() {
		// Covers the first recommendation load as the home screen is built.
		AppTesting.loadingClosesWhileServerDown(() -> start(HomeMainActivity.class));
		MainActivity a = start(MainActivity.class);
		AppTesting.await(() -> a.findViewById(R.id.main_viewpager) != null && cards(a).size() == 2);
		// The test first waits for a successful load with the server up, then the company tab
		// request goes unanswered.
		AppTesting.loadingClosesWhileServerDown(() -> a.findViewById(R.id.main_radio_company).performClick());
		ViewPager pager = (ViewPager) a.findViewById(R.id.main_viewpager);
		GridView page1 = (GridView) pager.getChildAt(0).findViewById(R.id.main_item_grid_recommend);
		// A card tap sends a request. With no reply the dialog closes and, as the next line
		// checks, no detail screen starts.
		AppTesting.loadingClosesWhileServerDown(() -> page1.performItemClick(null, 0, 0));
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	/** The 首页 tab stays open under the tabs while 分类's footer opens HomeMainActivity: both show the cards. */
	@Test
	public void secondHomeScreenShowsItsCardsWhileTheFirstIsOpen() {
		MainActivity tab = start(MainActivity.class);
		AppTesting.await(() -> tab.findViewById(R.id.main_viewpager) != null && cards(tab).size() == 2);
		ClassesMainActivity classes = start(ClassesMainActivity.class);
		// The footer's home button on the 分类 screen starts HomeMainActivity, which is then built
		// from the recorded intent.
		classes.findViewById(R.id.footer_home).performClick();
		HomeMainActivity home = Robolectric.buildActivity(HomeMainActivity.class,
				shadowOf(classes).getNextStartedActivity()).setup().get();
		AppTesting.await(() -> home.findViewById(R.id.main_viewpager) != null && cards(home).size() == 2);
		// Both screens, one opened while the other is still alive, must list the same pages of
		// cards.
		assertEquals(cards(tab), cards(home));
	}

	@Test
	public void menuOffersLoginAndFavourites() {
		MainActivity a = start(MainActivity.class);
		View menu = a.findViewById(R.id.main_img_login);
		menu.performClick();
		// The menu is a PopupWindow, found through the application shadow's latest popup.
		PopupWindow pop = shadowOf(a.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		List<String> items = new ArrayList<String>();
		AppTesting.texts(pop.getContentView(), items);
		assertEquals(Arrays.asList("登录", "收藏"), items);
		pop.getContentView().findViewById(R.id.main_login).performClick();
		// Picking an item dismisses the popup before the next screen starts.
		assertFalse(pop.isShowing());
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// After a pick, the next tap opens the menu again.
		menu.performClick();
		assertTrue(pop.isShowing());
		pop.getContentView().findViewById(R.id.main_collect).performClick();
		assertEquals(CollectActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
