/*
 * Drives the city picker through Robolectric against the test server that AppTesting starts. The
 * tests check that the home label requests the picker with code 100 and that the list shows 48
 * cities below one header row. They check that typing filters by part of a name or by a whole
 * short code, and that a pick from the list, the hot list or the header finishes with result code
 * 20 and a cityName extra. setUp and tearDown set and clear the static Const.city and
 * Const.loacationCity, so every test starts from the same current city and no picked city.
 */
package com.example.searchapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dradatro.searchapp.R;
import com.example.searchapp.consts.Const;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The city label, the city list from the copied database, its filter and the pick. */
@RunWith(RobolectricTestRunner.class)
public class CitySelectTest {

	/**
	 * Const.city is the current city that the header row and location_city show ("宁波市" in
	 * hotCitiesOnTopReturnThePick). loacationCity starts empty, so the check that it equals 北京
	 * after a pick cannot pass on a value left by another test.
	 */
	@Before
	public void setUp() {
		AppTesting.startServer();
		Const.city = "宁波市";
		Const.loacationCity = "";
	}

	@After
	public void tearDown() {
		// These are static fields, so they outlive the activity and would leak into other test
		// classes unless cleared here.
		Const.city = null;
		Const.loacationCity = "";
	}

	/** Opens the list as the activity does on the first start: copy from assets, then list. */
	private static CitySelectActivity open(Intent intent) {
		// setup() runs create through resume, but the list is filled after the asset copy
		// finishes, so the test waits. The adapter count includes the header row, so a count above
		// 1 means at least one city has arrived.
		CitySelectActivity city = Robolectric.buildActivity(CitySelectActivity.class, intent).setup().get();
		final ListView list = (ListView) city.findViewById(R.id.search_city_lv);
		AppTesting.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		return city;
	}

	/** The cities below the header, in list order. */
	private static List<String> cities(CitySelectActivity city) {
		ListView list = (ListView) city.findViewById(R.id.search_city_lv);
		List<String> out = new ArrayList<String>();
		// The loop starts at the header count to skip the current-city row. With one header and 48
		// cities the adapter count is 49, and this returns 48 names.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
			out.add((String) list.getItemAtPosition(i));
		}
		return out;
	}

	/**
	 * The tests read the list straight after this call, so the filter is expected to apply as soon
	 * as the text changes.
	 */
	private static void type(CitySelectActivity city, String text) {
		((EditText) city.findViewById(R.id.city_select_et)).setText(text);
	}

	@Test
	public void labelOpensListAndPickedCityShowsOnLabel() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.search_city).performClick();
		// The shadow records startActivityForResult calls. That is how the request code 100 and
		// the target class can be checked without really starting the picker.
		ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(CitySelectActivity.class.getName(), request.intent.getComponent().getClassName());
		assertEquals(100, request.requestCode);

		CitySelectActivity city = open(request.intent);
		// The database must already be copied into the files directory once the list shows; an
		// empty file fails here.
		assertTrue(new File(city.getFilesDir(), "china_city_name.db").length() > 0);
		assertEquals(48, cities(city).size());
		type(city, "bj");
		assertEquals(Arrays.asList("北京"), cities(city));

		ListView list = (ListView) city.findViewById(R.id.search_city_lv);
		// The first row after the header is the first city left by the filter, which after "bj" is
		// only 北京.
		shadowOf(list).performItemClick(list.getHeaderViewsCount());
		assertTrue(city.isFinishing());
		assertEquals(20, shadowOf(city).getResultCode());
		Intent data = shadowOf(city).getResultIntent();
		assertEquals("北京", data.getStringExtra("cityName"));
		assertEquals("北京", Const.loacationCity);

		// receiveResult hands the picker's result code and data back to MainActivity with the
		// original request, as the system would after finish. The label must then show the picked
		// city.
		shadowOf(home).receiveResult(request.intent, shadowOf(city).getResultCode(), data);
		assertEquals("北京", ((TextView) home.findViewById(R.id.main_city_search)).getText().toString());
	}

	@Test
	public void filterMatchesNamePartOrWholeShortCode() {
		CitySelectActivity city = open(null);
		type(city, "州");
		for (String name : cities(city)) {
			assertTrue(name, name.contains("州"));
		}
		// containsAll ignores order and extra rows, so other cities containing 州 may also be
		// listed.
		assertTrue(cities(city).containsAll(Arrays.asList("广州", "杭州", "苏州", "福州")));
		// The short code matches whole and in any case; two cities share sz.
		type(city, "SZ");
		assertEquals(Arrays.asList("深圳", "苏州"), cities(city));
		// A lone "s" is neither part of a name nor a whole short code, so nothing matches. This
		// shows that short codes are not matched by prefix.
		type(city, "s");
		assertEquals(0, cities(city).size());
		// Clearing the text brings back all 48 cities.
		type(city, "");
		assertEquals(48, cities(city).size());
	}

	@Test
	public void hotCitiesOnTopReturnThePick() {
		CitySelectActivity city = open(null);
		ListView list = (ListView) city.findViewById(R.id.search_city_lv);
		// Exactly one header: the row with the current city.
		assertEquals(1, list.getHeaderViewsCount());
		TextView current = (TextView) city.findViewById(R.id.location_city);
		assertEquals("宁波市", current.getText().toString());
		ListView hot = (ListView) city.findViewById(R.id.search_city_hot_lv);
		// 全国 heads the hot list; position 1 is 上海, as the click below shows.
		assertEquals("全国", hot.getItemAtPosition(0));

		// The hot pick updates the current-city label before the activity finishes with the
		// result.
		shadowOf(hot).performItemClick(1);
		assertEquals("上海", current.getText().toString());
		assertTrue(city.isFinishing());
		assertEquals(20, shadowOf(city).getResultCode());
		assertEquals("上海", shadowOf(city).getResultIntent().getStringExtra("cityName"));

		// Opened again, the copied file is there: the list is filled at once, without copying.
		CitySelectActivity again = Robolectric.buildActivity(CitySelectActivity.class).setup().get();
		// There is no await here: the file already exists, so the list must be complete right
		// after setup.
		assertEquals(48, cities(again).size());
		// The header row picks the current city shown in it.
		shadowOf((ListView) again.findViewById(R.id.search_city_lv)).performItemClick(0);
		// The header pick returns the Const.city set in setUp, not the hot city picked by the
		// earlier activity.
		assertEquals("宁波市", shadowOf(again).getResultIntent().getStringExtra("cityName"));
	}
}
