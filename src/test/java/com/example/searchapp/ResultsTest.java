/*
 * Tests the result lists built from a keyword search, served by the server from
 * AppTesting.startServer. Const holds a fixed position, city and coordinates for each test, and
 * these are cleared afterwards. A result screen puts app headers at the top of a pull-down list,
 * followed by place rows. The helpers read rows through the list's adapter, find headers by their
 * title, scroll to the end to load further pages and work the radius popup. The tests follow
 * clicks through the intents Robolectric records, starting the next activity from each one to walk
 * chains of screens.
 */
package com.example.searchapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dradatro.searchapp.R;
import com.example.searchapp.bean.AppBean;
import com.example.searchapp.bean.ResoultMapBean;
import com.example.searchapp.consts.Const;
import com.example.searchapp.view.PullDownView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Search results, their actions, nearby search, the seafood and KTV screens. */
@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

	/**
	 * Result screens read their location from Const, so each test starts from the same position
	 * and city.
	 */
	@Before
	public void setUp() {
		AppTesting.startServer();
		Const.lat = "29.87";
		Const.lng = "121.55";
		Const.city = "宁波市";
		Const.position = "浙江省宁波市 海曙区";
	}

	@After
	public void tearDown() {
		// The Const fields are static and outlive a test, so they are cleared to keep one test's
		// values out of the next.
		Const.lat = Const.lng = Const.searchLat = Const.searchLng = "";
		Const.city = Const.position = null;
	}

	/** Starts a result screen as its callers do and waits for the first reply. */
	private static <T extends Activity> T search(Class<T> type, String keyword) {
		// The keyword and city extras are passed the way the callers pass them; the city comes
		// from the Const value set in setUp.
		Intent intent = new Intent().putExtra("keyword", keyword).putExtra("city", Const.city);
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		final ListView list = list(activity);
		// The list gets an adapter only once the first page is in, so a non-null adapter marks the
		// first reply.
		AppTesting.await(() -> list.getAdapter() != null);
		return activity;
	}

	private static ListView list(Activity activity) {
		// The ListView sits inside the PullDownView that carries the id, not directly under it.
		return ((PullDownView) activity.findViewById(R.id.result_lv)).getListView();
	}

	private static int places(ListView list) {
		// The adapter counts header views too, so subtracting them leaves the place rows: with 3
		// headers and 5 places, getCount is 8 and the result is 5.
		return list.getAdapter().getCount() - list.getHeaderViewsCount();
	}

	/** The view of a list position: a header or a place row. */
	private static View row(ListView list, int position) {
		// Passing no view to recycle gives a fresh view built from the adapter's current data.
		return list.getAdapter().getView(position, null, list);
	}

	private static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		AppTesting.texts(view, out);
		return out;
	}

	/**
	 * Only header positions are scanned, matching on the title text; the test fails if no header
	 * has that name.
	 */
	private static int header(ListView list, String name) {
		for (int i = 0; i < list.getHeaderViewsCount(); i++) {
			if (name.equals(((TextView) row(list, i).findViewById(R.id.title)).getText().toString())) {
				return i;
			}
		}
		throw new AssertionError("no header " + name);
	}

	private static void scrollToEnd(ListView list) {
		// Selecting the last position takes the list to its end, which the tests use to load the
		// next page; settle(100) gives the list time to react.
		list.setSelection(list.getCount() - 1);
		AppTesting.settle(100);
	}

	private static Intent next(Activity activity) {
		// Robolectric records every started activity; this takes the next one, or null if none was
		// started.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static Intent clickNext(Activity activity, View view, int id) {
		view.findViewById(id).performClick();
		return next(activity);
	}

	private static void assertOpens(Class<?> type, Intent intent) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
	}

	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Picks a radius row of a result screen's menu (opened from the radius label). */
	private static void pickRadius(Activity activity, int row) {
		// The radius label opens a popup menu. The helper checks the menu's four rows, clicks the
		// chosen one, and checks that the popup has closed.
		activity.findViewById(R.id.find_address).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		ListView menu = (ListView) pop.getContentView().findViewById(R.id.main_lv_pop_meun);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < menu.getCount(); i++) {
			// Gathers every text of every menu row, so the whole menu is compared in one list.
			rows.addAll(texts(menu.getAdapter().getView(i, null, menu)));
		}
		assertEquals(Arrays.asList("附近500米", "附近1000米", "附近2000米", "附近5000米"), rows);
		// Row 0 is 500 m, 1 is 1000 m, 2 is 2000 m and 3 is 5000 m.
		shadowOf(menu).performItemClick(row);
		assertTrue(!pop.isShowing());
	}

	@Test
	public void resultsListHeadersAndPlacesThenNextPagesAndRadius() {
		ResoultActivity activity = search(ResoultActivity.class, "美食");
		final ListView list = list(activity);
		// The 美食 search returns three app headers ahead of the places.
		assertEquals(3, list.getHeaderViewsCount());
		View seafood = row(list, header(list, "宁波海鲜"));
		assertEquals("0574-87660101", ((TextView) seafood.findViewById(R.id.img_phone)).getText().toString());
		// The header address is cut short and ends in three dots.
		assertEquals("浙江省宁波市江北...", ((TextView) seafood.findViewById(R.id.content)).getText().toString());
		assertEquals("暂无电话", ((TextView) row(list, header(list, "甬城生活")).findViewById(R.id.img_phone)).getText().toString());
		assertEquals(5, places(list));
		// Position 3 is the first place after the three headers; a place row shows name, distance,
		// address, phone and the map link, in that order.
		assertEquals(Arrays.asList("老外滩海鲜馆", "154米", "江北区人民路132号", "0574-87650001", "地图"), texts(row(list, 3)));
		// A place without a phone shows the no-phone text in its fourth slot.
		assertEquals("暂无电话", texts(row(list, 4)).get(3));

		scrollToEnd(list);
		// The first page holds 5 places and the second adds 2, giving 7; a third scroll only
		// brings the no-more-data toast and no new rows.
		AppTesting.await(() -> places(list) == 7);
		scrollToEnd(list);
		AppTesting.await(() -> "没有数据了！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(7, places(list));
		// refresh: the new position shows and the list restarts from its first page
		Const.position = "浙江省宁波市 江北区";
		// Refresh reads Const.position again, shows it with the space removed, and reloads from
		// the first page, giving 5 places again.
		activity.findViewById(R.id.result_img_refresh).performClick();
		AppTesting.await(() -> places(list) == 5);
		assertEquals("浙江省宁波市江北区", ((TextView) activity.findViewById(R.id.result_tv)).getText().toString());
		// a larger radius restarts it too
		final Object shown = list.getAdapter();
		pickRadius(activity, 2);
		AppTesting.await(() -> list.getAdapter() != shown);
		assertEquals(5, places(list));

		pickRadius(activity, 0);
		// 500 m leaves 3 places, while the three headers stay.
		AppTesting.await(() -> places(list) == 3);
		assertEquals("附近500米", ((TextView) activity.findViewById(R.id.find_orderby_type)).getText().toString());
		assertEquals(3, list.getHeaderViewsCount());
	}

	@Test
	public void placeAndHeaderActions() {
		ResoultActivity activity = search(ResoultActivity.class, "美食");
		ListView list = list(activity);
		// The position equal to the header count is the first place row.
		View place = row(list, list.getHeaderViewsCount());
		// The phone icon starts an ACTION_DIAL intent carrying a tel: URI of the row's number.
		Intent dial = clickNext(activity, place, R.id.make_phone);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0574-87650001", dial.getDataString());
		Intent map = clickNext(activity, place, R.id.result_tv_map);
		assertOpens(BaiDuMapActivity.class, map);
		// The map intent carries the place as a ResoultMapBean under the "map" key.
		assertEquals("老外滩海鲜馆", ((ResoultMapBean) map.getSerializableExtra("map")).getName());

		View seafood = row(list, header(list, "宁波海鲜"));
		assertEquals("tel:0574-87660101", clickNext(activity, seafood, R.id.address_tel).getDataString());
		map = clickNext(activity, seafood, R.id.header_daohang);
		assertOpens(BaiDuMapActivity.class, map);
		ResoultMapBean where = (ResoultMapBean) map.getSerializableExtra("map");
		assertEquals("浙江省宁波市江北区人民路120号", where.getAddress());
		assertEquals("29.8702", where.getLat());
		// The header's nearby button also stores the app's longitude in Const.searchLng, for the
		// nearby search to use.
		Intent nearby = clickNext(activity, seafood, R.id.header_nearby);
		assertOpens(SearchNearbyActivity.class, nearby);
		assertEquals("宁波海鲜", nearby.getStringExtra("name"));
		assertEquals("121.5512", Const.searchLng);
		// no phone: the dial icon is hidden
		assertEquals(View.GONE, row(list, header(list, "甬城生活")).findViewById(R.id.address_tel).getVisibility());
	}

	/** 宁波海鲜 and 中国KTV网 open their own screens, whose grids lead on. */
	@Test
	public void seafoodAndKtvHeadersOpenTheirScreensAndChains() {
		ResoultActivity activity = search(ResoultActivity.class, "美食");
		ListView list = list(activity);
		// Clicking the header itself, rather than one of its buttons, opens the seafood screen
		// with an AppBean under the "name" key.
		shadowOf(list).performItemClick(header(list, "宁波海鲜"));
		Intent intent = next(activity);
		assertOpens(HaixianDetailActivity.class, intent);
		assertEquals("宁波海鲜", ((AppBean) intent.getSerializableExtra("name")).getName());
		HaixianDetailActivity seafood = start(HaixianDetailActivity.class, intent);
		// Grid cell 2 leads to the company list; its 9 rows are counted and the first is checked.
		shadowOf((GridView) seafood.findViewById(R.id.haixian_gv)).performItemClick(2);
		intent = next(seafood);
		assertOpens(HaixianCompanyActivity.class, intent);
		ListView companies = (ListView) start(HaixianCompanyActivity.class, intent).findViewById(R.id.haixian_lv);
		assertEquals(9, companies.getCount());
		assertEquals("宁波达升物流有限责任公司", texts(row(companies, 0)).get(0));

		activity = search(ResoultActivity.class, "KTV");
		list = list(activity);
		// The KTV search returns only one header.
		assertEquals(1, list.getHeaderViewsCount());
		shadowOf(list).performItemClick(header(list, "中国KTV网"));
		intent = next(activity);
		assertOpens(KTVDetailActivity.class, intent);
		KTVDetailActivity ktv = start(KTVDetailActivity.class, intent);
		GridView regions = (GridView) ktv.findViewById(R.id.ktv_gv);
		// Cell 0 of the region grid starts nothing, while cell 2 opens the city screen.
		shadowOf(regions).performItemClick(0);
		assertNull(next(ktv));
		shadowOf(regions).performItemClick(2);
		intent = next(ktv);
		assertOpens(City_KTVDetailActivity.class, intent);
		City_KTVDetailActivity city = start(City_KTVDetailActivity.class, intent);
		shadowOf((GridView) city.findViewById(R.id.ktv_gv)).performItemClick(1);
		intent = next(city);
		assertOpens(Recommend_KTVDetailActivity.class, intent);
		// Starting the last screen checks that it sets up from that intent without throwing.
		start(Recommend_KTVDetailActivity.class, intent);
	}

	/** Other app headers ask APP_SHOW: type 1 opens the company page, type 2 the app page; places open nothing. */
	@Test
	public void otherHeadersOpenCompanyOrAppPage() {
		final ResoultActivity activity = search(ResoultActivity.class, "美食");
		ListView list = list(activity);
		// A click on a place row starts nothing; settle(300) leaves time for any late start before
		// the check.
		shadowOf(list).performItemClick(list.getHeaderViewsCount());
		AppTesting.settle(300);
		assertNull(next(activity));

		shadowOf(list).performItemClick(header(list, "宁波渔港大酒店"));
		final Intent[] opened = new Intent[1];
		// Header clicks wait on a server reply, so the started intent is polled for; the
		// one-element array lets the lambda hand it back.
		AppTesting.await(() -> (opened[0] = next(activity)) != null);
		assertOpens(CompanyDetailActivity.class, opened[0]);
		// The type 1 company page receives position "1" and the app name as extras.
		assertEquals("1", opened[0].getStringExtra("position"));
		assertEquals("宁波渔港大酒店", opened[0].getStringExtra("appName"));

		shadowOf(list).performItemClick(header(list, "甬城生活"));
		AppTesting.await(() -> (opened[0] = next(activity)) != null);
		assertOpens(ResoultDetailActivity.class, opened[0]);
		assertEquals("甬城生活", ((AppBean) opened[0].getSerializableExtra("name")).getName());
	}

	/** Without a known address, refresh on both result screens says so and reloads the list. */
	@Test
	public void refreshWithoutAnAddressReloads() {
		// With no position in Const, refresh shows the no-address text.
		Const.position = null;
		// Both result activities are run through the same steps.
		for (Class<? extends Activity> type : Arrays.asList(ResoultActivity.class, SearchResoultActivity.class)) {
			Activity activity = search(type, "美食");
			final ListView list = list(activity);
			final Object shown = list.getAdapter();
			activity.findViewById(R.id.result_img_refresh).performClick();
			AppTesting.await(() -> list.getAdapter() != shown);
			assertEquals("未能获取您的详细地址", ((TextView) activity.findViewById(R.id.result_tv)).getText().toString());
		}
	}

	/** After the radius menu's reply, a header's 附近 still changes the rows on screen. */
	@Test
	public void afterARadiusChangeAHeadersNearbyChangesTheShownRows() {
		SearchResoultActivity results = search(SearchResoultActivity.class, "美食");
		final ListView list = list(results);
		// The radius is set to 500 m first; the header's nearby button must still replace the rows
		// shown afterwards.
		pickRadius(results, 0);
		AppTesting.await(() -> places(list) == 3);
		row(list, header(list, "甬城生活")).findViewById(R.id.header_nearby).performClick();
		// After the nearby reload, the first place row is a different place, 193 m away.
		AppTesting.await(() -> "鼓楼小吃城".equals(texts(row(list, 3)).get(0)));
		assertEquals("193米", texts(row(list, 3)).get(1));
	}

	/** The nearby screen's categories and box open SearchResoultActivity; its headers reload around their app. */
	@Test
	public void nearbySearchOpensResultsWithHeadersThatSearchAroundTheirApp() {
		// The nearby screen searches around Const.searchLat and searchLng, set here the way a
		// header's nearby button sets them.
		Const.searchLat = "29.8702";
		Const.searchLng = "121.5512";
		SearchNearbyActivity nearby = start(SearchNearbyActivity.class, new Intent().putExtra("name", "宁波海鲜"));
		// The title shows the name from the intent inside double quotes.
		assertEquals("\"宁波海鲜\"", ((TextView) nearby.findViewById(R.id.nearby_title)).getText().toString());
		nearby.findViewById(R.id.search_nearby).performClick();
		// An empty box only shows a toast and starts no search.
		assertEquals("请输入内容！", ShadowToast.getTextOfLatestToast());
		((EditText) nearby.findViewById(R.id.search_nearby_edit)).setText(" KTV ");
		nearby.findViewById(R.id.search_nearby).performClick();
		Intent intent = next(nearby);
		// The box text " KTV " is trimmed to "KTV" before it becomes the keyword.
		assertEquals("KTV", intent.getStringExtra("keyword"));
		// Category cell 0 searches 美食 on SearchResoultActivity.
		shadowOf((GridView) nearby.findViewById(R.id.main_grid_1)).performItemClick(0);
		intent = next(nearby);
		assertOpens(SearchResoultActivity.class, intent);
		assertEquals("美食", intent.getStringExtra("keyword"));

		SearchResoultActivity results = start(SearchResoultActivity.class, intent);
		final ListView list = list(results);
		// This screen is started directly, so the first reply is awaited here instead of through
		// search().
		AppTesting.await(() -> list.getAdapter() != null);
		assertEquals(3, list.getHeaderViewsCount());
		assertEquals("老外滩海鲜馆", texts(row(list, 3)).get(0));
		// 甬城生活's nearby: 2000 m around that app, nearest first
		row(list, header(list, "甬城生活")).findViewById(R.id.header_nearby).performClick();
		AppTesting.await(() -> "鼓楼小吃城".equals(texts(row(list, 3)).get(0)));
		assertEquals("193米", texts(row(list, 3)).get(1));

		pickRadius(results, 0);
		AppTesting.await(() -> places(list) == 3);
		assertEquals("附近500米", ((TextView) results.findViewById(R.id.find_orderby_type)).getText().toString());
	}
}
