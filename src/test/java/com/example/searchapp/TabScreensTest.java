/*
 * Tests the category, nearby, tools and recommend tab screens against the server started before
 * each test. The screens read the static Const GPS flag, city and position. reset() clears them
 * before and after every test, fix() sets a located state, and the screens refuse searches until
 * that state is set. started() polls for the next started activity and checks its class; cell()
 * reads one text out of a grid or list view built by its adapter.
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
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dradatro.searchapp.R;
import com.example.searchapp.bean.AppBean;
import com.example.searchapp.bean.CompanyDetailBean;
import com.example.searchapp.bean.MainAppContentBean;
import com.example.searchapp.consts.Const;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Classes, Nearby, Tools and Recommend tabs: categories, search box, lists, menu and footers. */
@RunWith(RobolectricTestRunner.class)
public class TabScreensTest {

	@Before
	public void setUp() {
		AppTesting.startServer();
		reset();
	}

	@After
	public void reset() {
		Const.isGPSDone = false;
		Const.city = null;
		Const.position = null;
	}

	private static void fix() {
		Const.isGPSDone = true;
		Const.city = "宁波市";
		Const.position = "浙江省宁波市海曙区中山东路";
	}

	private static Intent started(Activity activity, Class<?> type) {
		final Intent[] got = new Intent[1];
		// Some screens start their activity only after a server reply, so the intent is polled for
		// rather than read once; the array carries it out of the lambda.
		AppTesting.await(() -> (got[0] = shadowOf(activity).getNextStartedActivity()) != null);
		assertEquals(type.getName(), got[0].getComponent().getClassName());
		return got[0];
	}

	private static String cell(AdapterView<?> grid, int position, int textId) {
		View view = grid.getAdapter().getView(position, null, grid);
		return ((TextView) view.findViewById(textId)).getText().toString();
	}

	private static String shownCity(Activity activity) {
		return ((TextView) activity.findViewById(R.id.main_city_search)).getText().toString();
	}

	private static void assertSearch(Intent intent, String keyword, String city) {
		assertEquals(keyword, intent.getStringExtra("keyword"));
		assertEquals(city, intent.getStringExtra("city"));
	}

	@Test
	public void categoryCellsSearchTheirLabelInTheShownCity() {
		ActivityController<ClassesMainActivity> built = Robolectric.buildActivity(ClassesMainActivity.class).setup();
		ClassesMainActivity classes = built.get();
		AdapterView<?> grid = classes.findViewById(R.id.main_grid_1);
		// The category grid has 20 cells, and the last one, 19, is used.
		assertEquals(20, grid.getAdapter().getCount());
		shadowOf(grid).performItemClick(19);
		// Before a fix, a cell only shows the please-wait toast and starts nothing.
		assertEquals("未定位，请稍等", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(classes).getNextStartedActivity());
		// A fix arriving later reaches the open screen through the "gps" broadcast.
		fix();
		// The "gps" broadcast is handled on the main looper, so the looper is idled before the
		// label is checked.
		classes.sendBroadcast(new Intent("gps"));
		ShadowLooper.idleMainLooper();
		assertEquals("已定位", ((TextView) classes.findViewById(R.id.main_tv_start_sgps)).getText().toString());
		shadowOf(grid).performItemClick(19);
		// The keyword must equal the cell's own label, read back from the adapter.
		assertSearch(started(classes, ResoultActivity.class), cell(grid, 19, R.id.main_item_grid_1_tv), "宁波市");
		// Closed, the screen no longer listens for fixes.
		built.destroy();
		// After destroy, no registered receiver may be the screen's MinLoginReceiver, so closing
		// the screen must unregister it.
		for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			assertFalse(w.getBroadcastReceiver() instanceof ClassesMainActivity.MinLoginReceiver);
		}

		// Nearby opened after the fix shows the city at once; the pager's second page has its own names.
		NearbyMainActivity nearby = Robolectric.buildActivity(NearbyMainActivity.class).setup().get();
		((ViewPager) nearby.findViewById(R.id.viewpager)).setCurrentItem(1);
		// Moving to the second page and idling the looper lets the second grid be built.
		ShadowLooper.idleMainLooper();
		AdapterView<?> second = nearby.findViewById(R.id.main_grid_second);
		assertEquals("租赁", cell(second, 1, R.id.main_item_grid_1_tv));
		shadowOf(second).performItemClick(1);
		assertSearch(started(nearby, ResoultActivity.class), "租赁", "宁波市");
	}

	@Test
	public void searchBoxNeedsTextAndAFix() {
		ToolsMainActivity tools = Robolectric.buildActivity(ToolsMainActivity.class).setup().get();
		EditText box = tools.findViewById(R.id.main_et_search);
		View go = tools.findViewById(R.id.main_img_search);
		// A box holding only spaces counts as empty.
		box.setText("  ");
		go.performClick();
		assertEquals("请输入内容！", ShadowToast.getTextOfLatestToast());
		box.setText("美食");
		go.performClick();
		assertEquals("未定位，请稍等", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(tools).getNextStartedActivity());
		fix();
		go.performClick();
		// The city sent is whatever the screen's city label shows.
		assertSearch(started(tools, ResoultActivity.class), "美食", shownCity(tools));

		RecommendMainActivity recommend = Robolectric.buildActivity(RecommendMainActivity.class).setup().get();
		((EditText) recommend.findViewById(R.id.main_et_search)).setText("KTV");
		// The fix set above still holds, so the recommend screen searches at once.
		recommend.findViewById(R.id.main_img_search).performClick();
		assertSearch(started(recommend, ResoultActivity.class), "KTV", shownCity(recommend));
	}

	@Test
	public void recommendRowsOpenThePageForTheirType() {
		RecommendMainActivity recommend = Robolectric.buildActivity(RecommendMainActivity.class).setup().get();
		final ListView list = recommend.findViewById(R.id.tool_list);
		// The list is polled until all 6 recommended apps have arrived.
		AppTesting.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
		assertEquals("宁波海鲜", cell(list, 0, R.id.main_grid_recomd_tv_title));

		// Type 2: the app page with what APP_SHOW returned.
		shadowOf(list).performItemClick(0);
		// The first row is type 2, so it opens the app page carrying the server's data, including
		// the phone number.
		Intent intent = started(recommend, ResoultDetailActivity.class);
		AppBean app = (AppBean) intent.getSerializableExtra("name");
		assertEquals("宁波海鲜", app.getName());
		assertEquals("0574-87660101", app.getTel());
		assertEquals("1", intent.getStringExtra("position"));

		// A name the server does not know: the app page with the tapped row.
		((MainAppContentBean) list.getAdapter().getItem(1)).setTitle("无此应用");
		shadowOf(list).performItemClick(1);
		app = (AppBean) started(recommend, ResoultDetailActivity.class).getSerializableExtra("name");
		assertEquals("无此应用", app.getName());
		assertNull(app.getTel());

		// Type 1 from the company list (CLASS_APPLIST): the company page.
		recommend.findViewById(R.id.main_radio_company).performClick();
		// The company tab reloads the list from another request, which returns 5 entries.
		AppTesting.await(() -> list.getAdapter().getCount() == 5);
		assertEquals("宁波渔港大酒店", cell(list, 0, R.id.main_grid_recomd_tv_title));
		shadowOf(list).performItemClick(0);
		intent = started(recommend, CompanyDetailActivity.class);
		// The company page gets a CompanyDetailBean whose inner bean has app id "201".
		assertEquals("201", ((CompanyDetailBean) intent.getSerializableExtra("name")).getBean().getAppId());
		assertEquals("宁波渔港大酒店", intent.getStringExtra("appName"));
	}

	/** Lists that get no reply close their loading dialog and stay empty. */
	@Test
	public void failedListRequestsCloseTheLoadingDialog() {
		// Each step runs while AppTesting keeps the server down; the array lets one lambda hand
		// its built screen to the next step.
		final Activity[] screen = new Activity[1];
		AppTesting.loadingClosesWhileServerDown(
				() -> screen[0] = Robolectric.buildActivity(RecommendMainActivity.class).setup().get());
		AppTesting.loadingClosesWhileServerDown(() -> screen[0].findViewById(R.id.main_radio_company).performClick());
		AppTesting.loadingClosesWhileServerDown(
				() -> screen[0] = Robolectric.buildActivity(ToolsMainActivity.class).setup().get());
		// The tools screen, built last, is left with an empty list.
		assertEquals(0, ((ListView) screen[0].findViewById(R.id.recommend_list)).getCount());
	}

	@Test
	public void toolsListOpensTheToolPage() {
		ToolsMainActivity tools = Robolectric.buildActivity(ToolsMainActivity.class).setup().get();
		final ListView list = tools.findViewById(R.id.recommend_list);
		AppTesting.await(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("天气预报", cell(list, 1, R.id.main_item_grid_1_tv));
		shadowOf(list).performItemClick(1);
		Intent intent = started(tools, LotteryActivity.class);
		String url = intent.getStringExtra("url");
		// The weather tool's url must end in a fixed path, and it is the url the web view then
		// loads.
		assertTrue(url, url.endsWith("/dingso/files/weather.html"));
		LotteryActivity lottery = Robolectric.buildActivity(LotteryActivity.class, intent).setup().get();
		assertEquals(url, shadowOf((WebView) lottery.findViewById(R.id.lottery_web)).getLastLoadedUrl());
	}

	@Test
	public void menuAndFootersOpenTheOtherScreens() {
		ClassesMainActivity classes = Robolectric.buildActivity(ClassesMainActivity.class).setup().get();
		classes.findViewById(R.id.main_img_login).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		// Picking a popup entry closes the popup and then starts its screen.
		pop.getContentView().findViewById(R.id.main_collect).performClick();
		assertFalse(pop.isShowing());
		started(classes, CollectActivity.class);
		pop.getContentView().findViewById(R.id.main_login).performClick();
		started(classes, LoginActivity.class);

		// Each row holds a screen, a footer id and the expected activity; null stands for the
		// tools screen built below. Neither screen's footer for itself is clicked.
		Object[][] footers = {
				{ classes, R.id.footer_home, HomeMainActivity.class },
				{ classes, R.id.footer_recommend, RecommendMainActivity.class },
				{ classes, R.id.footer_nearby, NearbyMainActivity.class },
				{ classes, R.id.footer_tools, ToolsMainActivity.class },
				{ null, R.id.footer_home, HomeMainActivity.class },
				{ null, R.id.footer_recommend, RecommendMainActivity.class },
				{ null, R.id.footer_classes, ClassesMainActivity.class },
				{ null, R.id.footer_nearby, NearbyMainActivity.class } };
		Activity tools = Robolectric.buildActivity(ToolsMainActivity.class).setup().get();
		for (Object[] footer : footers) {
			Activity screen = footer[0] == null ? tools : (Activity) footer[0];
			screen.findViewById((Integer) footer[1]).performClick();
			started(screen, (Class<?>) footer[2]);
		}
	}
}
