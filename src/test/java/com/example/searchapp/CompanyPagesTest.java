/*
 * Exercises the company detail screen and the app detail screen as they are reached from
 * RecommendMainActivity, checking what each shows from the test server's replies and which intent
 * each button starts. open() builds the recommend screen, waits for its list, switches to the
 * company tab when asked, taps the row with the given title and returns the intent that tap
 * starts. company() builds CompanyDetailActivity from that intent, so every company test begins
 * with a real request to the server. Some tests also use the favourites database through
 * CollectDBDao and the login screen. AppTesting.loadingClosesWhileServerDown checks that a request
 * with no reply does not leave the loading dialog showing.
 */
package com.example.searchapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dradatro.searchapp.R;
import com.example.searchapp.bean.AppBean;
import com.example.searchapp.bean.CompanyDetailBean;
import com.example.searchapp.bean.MainAppContentBean;
import com.example.searchapp.bean.ResoultMapBean;
import com.example.searchapp.consts.Const;
import com.example.searchapp.db.CollectDBDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The company page, favourites, message, share, album and the app page. */
@RunWith(RobolectricTestRunner.class)
public class CompanyPagesTest {
	/**
	 * The page address the server gives for the restaurant's detail and site buttons and for the
	 * app's screenshots; the tests compare the url extra of the started intents with it.
	 */
	private static final String SITE = "http://127.0.0.1:8089/dingso/files/site.html";

	@Before
	public void setUp() {
		AppTesting.startServer();
	}

	/** Taps the row called name in the Recommend tab (企业推荐 list for a company) and returns what it opens. */
	private static Intent open(String name, boolean company) {
		// The default tab loads over the network, so the test waits for a non-empty adapter before
		// switching tabs. Otherwise the late first reply could replace the company list.
		RecommendMainActivity home = Robolectric.buildActivity(RecommendMainActivity.class).setup().get();
		ListView list = (ListView) home.findViewById(R.id.tool_list);
		AppTesting.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		if (company) {
			home.findViewById(R.id.main_radio_company).performClick();
		}
		// After a tab switch the rows are replaced asynchronously, so the test waits until row()
		// finds the title instead of returning -1.
		AppTesting.await(() -> row(list, name) >= 0);
		// The view can be null here: the click listener gets the position found by row(), with a
		// dummy id of 0.
		list.performItemClick(null, row(list, name), 0);
		return next(home);
	}

	/**
	 * Scans the adapter in order and returns the first row whose title equals name, or -1 if there
	 * is none.
	 */
	private static int row(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(((MainAppContentBean) list.getAdapter().getItem(i)).getTitle())) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The peek leaves the intent in place while the test waits for a request to finish. The get
	 * then removes it, so the next call sees only later starts.
	 */
	private static Intent next(Activity from) {
		AppTesting.await(() -> shadowOf(from).peekNextStartedActivity() != null);
		return shadowOf(from).getNextStartedActivity();
	}

	/**
	 * There is no wait here, so it suits buttons that start a screen right away. It returns null
	 * when the click started nothing, which the tests use to show that a tap was refused.
	 */
	private static Intent click(Activity page, int id) {
		page.findViewById(id).performClick();
		return shadowOf(page).getNextStartedActivity();
	}

	private static void opens(Class<?> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}

	/** The picture pager that intent opens. */
	private static ViewPager pictures(Intent intent) {
		opens(CompanyProductDetailActivity.class, intent);
		return (ViewPager) Robolectric.buildActivity(CompanyProductDetailActivity.class, intent).setup().get()
				.findViewById(R.id.pager);
	}

	private static CompanyDetailActivity company(String name) {
		return Robolectric.buildActivity(CompanyDetailActivity.class, open(name, true)).setup().get();
	}

	/**
	 * Idling the main looper runs posted adapter and view updates before the texts are collected.
	 */
	private static List<String> texts(View view) {
		shadowOf(Looper.getMainLooper()).idle();
		List<String> out = new ArrayList<String>();
		AppTesting.texts(view, out);
		return out;
	}

	private static String text(Activity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	@Test
	public void companyPageShowsTheReplyAndOpensTheTappedProduct() {
		CompanyDetailActivity page = company("宁波渔港大酒店");
		assertTrue(texts(page.getWindow().getDecorView()).containsAll(Arrays.asList("宁波渔港大酒店",
				"宁波渔港大酒店主营东海海鲜与宁波菜，承办宴席，设有包厢四十余间。", "浙江省宁波市江北...", "0574-87660201",
				"产品中心(6)", "张先生", "海鲜新鲜，服务周到。", "李女士", "2014-05-03 12:10")));
		// two pages of four: the second holds products 4 and 5
		ViewGroup pager = (ViewGroup) page.findViewById(R.id.main_viewpager);
		// Six products at four per grid page give pages of 4 and 2, so the grid whose adapter
		// holds 2 items is the second page.
		GridView second = null;
		for (int i = 0; i < pager.getChildCount(); i++) {
			GridView grid = (GridView) pager.getChildAt(i).findViewById(R.id.main_item_grid_recommend);
			if (grid.getAdapter().getCount() == 2) {
				second = grid;
			}
		}
		// Position 1 on the second page is product 4 + 1 = 5 overall, and the picture pager must
		// open at item 5 of 6.
		second.performItemClick(null, 1, 1);
		ViewPager products = pictures(shadowOf(page).getNextStartedActivity());
		assertEquals(5, products.getCurrentItem());
		assertEquals(6, products.getAdapter().getCount());
	}

	@Test
	public void companyButtonsOpenTheSitesDialMapAndNearby() {
		CompanyDetailActivity page = company("宁波渔港大酒店");
		// The detail and site buttons both lead to LotteryActivity with the same address from the
		// reply.
		Intent detail = click(page, R.id.app_detail);
		opens(LotteryActivity.class, detail);
		assertEquals(SITE, detail.getStringExtra("url"));
		assertEquals(SITE, click(page, R.id.app_url).getStringExtra("url"));
		assertEquals("http://m.weibo.com", click(page, R.id.app_weibo).getStringExtra("url"));
		Intent dial = click(page, R.id.address_tel);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0574-87660201", dial.getDataString());
		Intent map = click(page, R.id.header_daohang);
		opens(BaiDuMapActivity.class, map);
		// The map intent carries the company's coordinates as a ResoultMapBean whose latitude
		// stays a string.
		ResoultMapBean place = (ResoultMapBean) map.getSerializableExtra("map");
		assertEquals("29.8718", place.getLat());
		Intent nearby = click(page, R.id.header_nearby);
		opens(SearchNearbyActivity.class, nearby);
		assertEquals("宁波渔港大酒店", nearby.getStringExtra("name"));
		// The nearby button also stores the company's longitude in the static Const.searchLng for
		// the nearby search.
		assertEquals("121.5502", Const.searchLng);
	}

	@Test
	public void companyWithoutPhoneSiteCoordinatesOrPhotos() {
		// The server reply for this company has no phone, site, coordinates or photos.
		CompanyDetailActivity page = company("宁波书城");
		assertEquals("暂无电话", text(page, R.id.img_phone));
		assertEquals(View.GONE, page.findViewById(R.id.address_tel).getVisibility());
		assertEquals("产品中心(0)", text(page, R.id.product_num));
		// With no number, tapping the phone label starts nothing, and address_tel is hidden.
		assertNull(click(page, R.id.img_phone));
		// With no coordinates the map header is made unclickable rather than showing a toast.
		assertFalse(page.findViewById(R.id.header_daohang).isClickable());
		assertNull(click(page, R.id.app_detail));
		assertEquals("网址是空", ShadowToast.getTextOfLatestToast());
		assertNull(click(page, R.id.images));
		assertEquals("没有相册", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void collectListOpenAndDeleteAFavourite() {
		CompanyDetailActivity page = company("宁波渔港大酒店");
		// The first tap saves. The second only reports 已收藏, and the favourites list below still
		// has one row.
		page.findViewById(R.id.collect).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		page.findViewById(R.id.collect).performClick();
		assertEquals("已收藏", ShadowToast.getTextOfLatestToast());

		CollectActivity favourites = Robolectric.buildActivity(CollectActivity.class).setup().get();
		ListView list = (ListView) favourites.findViewById(R.id.collect);
		// The single favourite row shows name, address and phone, in that order.
		assertEquals(Arrays.asList("宁波渔港大酒店", "江北区人民路150号", "0574-87660201"), texts(list));
		list.performItemClick(null, 0, 0);
		Intent detail = next(favourites);
		opens(CompanyDetailActivity.class, detail);
		// The favourite reopens the company page with a CompanyDetailBean whose app id is the one
		// saved, 201.
		assertEquals("201", ((CompanyDetailBean) detail.getSerializableExtra("name")).getBean().getAppId());
		// a second page, while the first is still open, shows its own two pages of products
		CompanyDetailActivity again = Robolectric.buildActivity(CompanyDetailActivity.class, detail).setup().get();
		// Two product pages, the same 4 + 2 split as the page opened from the recommend list.
		assertEquals(2, ((ViewPager) again.findViewById(R.id.main_viewpager)).getAdapter().getCount());

		// a phone number is kept as written, leading zero included
		CollectDBDao dao = new CollectDBDao(favourites);
		// Saved after 201, this entry is index 1 in findAll. It is deleted again so the list keeps
		// one row for the long-press step.
		dao.save("301", null, "宁波书城", "海曙区", "057487660301");
		assertEquals("057487660301", dao.findAll().get(1).getMobile());
		dao.delete("301");

		// A long press on the row opens a menu dialog whose first entry is 删除. Choosing it removes
		// the favourite and empties the list.
		list.getChildAt(0).performLongClick();
		ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		assertEquals("删除", ((MenuItem) menu.getAdapter().getItem(0)).getTitle().toString());
		menu.performItemClick(null, 0, 0);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void messageNeedsLoginAndIsStored() {
		CompanyDetailActivity page = company("宁波渔港大酒店");
		// With no login, the message button shows a toast and starts LoginActivity instead of
		// MessageActivity.
		Intent login = click(page, R.id.eidt);
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		opens(LoginActivity.class, login);
		LoginActivity user = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
		((EditText) user.findViewById(R.id.et_login_name)).setText("13800000000");
		((EditText) user.findViewById(R.id.et_login_password)).setText("123456");
		user.findViewById(R.id.bt_login).performClick();
		// Login is a server request, so the test waits until the login screen finishes.
		AppTesting.await(() -> user.isFinishing());

		// After login the same button opens the message screen for app id 201.
		Intent write = click(page, R.id.eidt);
		opens(MessageActivity.class, write);
		assertEquals("201", write.getStringExtra("appId"));
		MessageActivity message = Robolectric.buildActivity(MessageActivity.class, write).setup().get();
		message.findViewById(R.id.send_message).performClick();
		// Empty content is refused with a toast before any request is sent.
		assertEquals("请输入您的留言", ShadowToast.getTextOfLatestToast());
		((EditText) message.findViewById(R.id.send_message_content)).setText("黄鱼很新鲜");
		message.findViewById(R.id.send_message).performClick();
		AppTesting.await(() -> "发表成功".equals(ShadowToast.getTextOfLatestToast()));
		// The company is opened again from the recommend list, so the comments come fresh from the
		// server and must include the new message.
		assertTrue(((CompanyDetailBean) open("宁波渔港大酒店", true).getSerializableExtra("name")).getComments()
				.stream().anyMatch(c -> "黄鱼很新鲜".equals(c.getContent())));

		// the server refuses: its message is shown
		write.putExtra("appId", "999");
		message = Robolectric.buildActivity(MessageActivity.class, write).setup().get();
		((EditText) message.findViewById(R.id.send_message_content)).setText("你好");
		message.findViewById(R.id.send_message).performClick();
		AppTesting.await(() -> "没有这个应用".equals(ShadowToast.getTextOfLatestToast()));

		// no reply: the loading dialog closes
		MessageActivity last = message;
		AppTesting.loadingClosesWhileServerDown(() -> last.findViewById(R.id.send_message).performClick());
	}

	@Test
	public void shareOpensTheChooserWithTheDescription() {
		CompanyDetailActivity page = company("宁波渔港大酒店");
		// The share button starts a chooser wrapping ACTION_SEND, whose text is the company
		// description.
		Intent chooser = click(page, R.id.share);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("宁波渔港大酒店主营东海海鲜与宁波菜，承办宴席，设有包厢四十余间。", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void albumShowsCaptionsAndOpensTheTappedImage() {
		CompanyDetailActivity page = company("宁波渔港大酒店");
		ImagesActivity album = Robolectric.buildActivity(ImagesActivity.class, click(page, R.id.images)).setup()
				.get();
		GridView grid = (GridView) album.findViewById(R.id.image_gridview);
		assertTrue(texts(grid).containsAll(Arrays.asList("红膏炝蟹", "雪菜大汤黄鱼", "宁波汤圆")));
		// Tapping the third image opens the picture pager at index 2. The from extra tells that
		// screen it came from the album.
		grid.performItemClick(null, 2, 2);
		Intent image = shadowOf(album).getNextStartedActivity();
		assertEquals("ImagesActivity", image.getStringExtra("from"));
		assertEquals(2, pictures(image).getCurrentItem());
	}

	@Test
	public void appPageShowsDetailScreenshotsAndOpensTheWapPage() {
		// as a home screen card opens it
		AppBean card = new AppBean();
		card.setName("甬城生活");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResoultDetailActivity.class);
		intent.putExtra("name", card);
		// The position travels as the string "2", the same value HomeScreensTest expects from a
		// home screen card.
		intent.putExtra("position", "2");
		// Only create() runs first, so the placeholder icon set during creation can be captured.
		// The later wait at the icon check needs the drawable to change from it once the real
		// image loads.
		ActivityController<ResoultDetailActivity> built = Robolectric.buildActivity(ResoultDetailActivity.class, intent)
				.create();
		ResoultDetailActivity app = built.get();
		ImageView icon = (ImageView) app.findViewById(R.id.img);
		Drawable placeholder = icon.getDrawable();
		built.start().postCreate(null).resume().visible();
		ViewGroup shots = (ViewGroup) app.findViewById(R.id.result_detail_liner_layout);
		// Two screenshots arrive from the server as two children of this layout; the wait covers
		// the request.
		AppTesting.await(() -> shots.getChildCount() == 2);
		assertTrue(texts(app.getWindow().getDecorView()).containsAll(Arrays.asList("甬城生活", "12万", "8.6M",
				"宁波吃喝玩乐一站式生活指南。", "life@example.com", SITE)));
		AppTesting.await(() -> icon.getDrawable() != placeholder);
		// Tapping the second screenshot opens the app's web page at the site address.
		shots.getChildAt(1).performClick();
		Intent wap = shadowOf(app).getNextStartedActivity();
		opens(LotteryActivity.class, wap);
		assertEquals(SITE, wap.getStringExtra("url"));

		// no reply: the loading dialog closes
		AppTesting.loadingClosesWhileServerDown(() -> Robolectric.buildActivity(ResoultDetailActivity.class, intent).setup());
	}

	@Test
	public void appFromTheRecommendListShowsThePassedPhoneAndDials() {
		// Opened from the app tab, which does not switch to companies. The phone comes with the
		// intent, and the await covers the detail request filling the views.
		ResoultDetailActivity app = Robolectric.buildActivity(ResoultDetailActivity.class, open("宁波海鲜", false))
				.setup().get();
		AppTesting.await(() -> text(app, R.id.result_detail_phone).equals("0574-87660101"));
		assertEquals("0574-87660101", text(app, R.id.result_btn_phone));
		assertEquals("宁波本地海鲜餐厅与海鲜市场指南。", text(app, R.id.tv_info));
		// The layout with this id is hidden for an app opened this way.
		assertEquals(View.GONE, app.findViewById(R.id.layout).getVisibility());
		Intent dial = click(app, R.id.result_btn_phone);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0574-87660101", dial.getDataString());
	}
}
