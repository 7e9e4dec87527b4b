/*
 * Exercises the login and register screens under Robolectric against the server that
 * AppTesting.startServer brings up before each test. The helpers build an activity, fill its name
 * and password fields, click that screen's submit button and wait for a toast text. The tests then
 * check three things: whether the activity finishes, what the "login" shared preferences hold, and
 * whether a loading dialog is left showing. The local input checks of both screens are compared
 * from one table, one row per case.
 */
package com.example.searchapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dradatro.searchapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Login and register against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/**
	 * The server is started before every test, so each submit that goes over the network gets a
	 * reply.
	 */
	@Before
	public void setUp() {
		AppTesting.startServer();
	}

	/**
	 * Builds the activity and runs it through setup, then writes both fields. Both screens use the
	 * same two field ids, so one helper serves login and register. The generic return type lets
	 * callers keep the concrete activity type without a cast.
	 */
	private static <T extends Activity> T type(Class<? extends T> cls, String name, String password) {
		T a = Robolectric.buildActivity(cls).setup().get();
		((EditText) a.findViewById(R.id.et_login_name)).setText(name);
		((EditText) a.findViewById(R.id.et_login_password)).setText(password);
		return a;
	}

	private static void submit(Activity a) {
		// Any activity that is not a LoginActivity is given the register button id.
		a.findViewById(a instanceof LoginActivity ? R.id.bt_login : R.id.bt_reister).performClick();
	}

	private static void awaitToast(final String text) {
		// The check is text.equals(latest), so a null latest toast just counts as not there yet
		// rather than failing.
		AppTesting.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Opens the same "login" preferences file the screens write, in private mode, through the
	 * Robolectric application.
	 */
	private static SharedPreferences prefs() {
		return org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("login",
				Context.MODE_PRIVATE);
	}

	@Test
	public void registerThenLoginStoresTheLoginAndRemembersThePassword() {
		// Registering first makes the number known to the server for the login that follows.
		RegisterActivity reg = type(RegisterActivity.class, "13900002222", "abc1234");
		submit(reg);
		awaitToast("注册成功");
		// A successful registration finishes the register screen.
		assertTrue(reg.isFinishing());

		LoginActivity login = type(LoginActivity.class, "13900002222", "abc1234");
		// Ticking remember-password before submitting is what makes the next login screen come
		// back prefilled, as checked at the end.
		login.findViewById(R.id.login_cb_rem_pass).performClick();
		submit(login);
		awaitToast("登录成功");
		assertTrue(login.isFinishing());
		assertTrue(prefs().getBoolean("isLogin", false));
		String mid = prefs().getString("userId", "");
		// The stored userId must be present and must differ from "1".
		assertFalse(mid.isEmpty() || "1".equals(mid));

		// A fresh login screen reads the saved preferences during setup, so its checkbox and both
		// fields are already filled.
		LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertTrue(((CheckBox) next.findViewById(R.id.login_cb_rem_pass)).isChecked());
		assertEquals("13900002222", ((EditText) next.findViewById(R.id.et_login_name)).getText().toString());
		assertEquals("abc1234", ((EditText) next.findViewById(R.id.et_login_password)).getText().toString());
	}

	@Test
	public void serverRefusalsShowTheServersMessageAndKeepTheScreen() {
		// isLogin is preset to true so that the refused login can be seen to reset it.
		prefs().edit().putBoolean("isLogin", true).commit();
		LoginActivity login = type(LoginActivity.class, "13800000000", "654321");
		submit(login);
		awaitToast("密码错误");
		assertFalse(login.isFinishing());
		// With a default of true, this passes only if the key is present and holds false.
		assertFalse(prefs().getBoolean("isLogin", true));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// The same number that the login refusal used is registered again, and the server refuses
		// it.
		RegisterActivity reg = type(RegisterActivity.class, "13800000000", "abc1234");
		submit(reg);
		awaitToast("该手机号已注册");
		assertFalse(reg.isFinishing());
	}

	/** A request without a reply closes the loading dialog and keeps the screen. */
	@Test
	public void failedRequestClosesTheDialog() {
		// Each screen in turn is submitted while AppTesting keeps the server unreachable; the
		// click is passed in so the request happens inside that window.
		for (Class<? extends Activity> cls : Arrays.asList(LoginActivity.class, RegisterActivity.class)) {
			Activity a = type(cls, "13900004444", "abc1234");
			AppTesting.loadingClosesWhileServerDown(() -> submit(a));
			assertFalse(a.isFinishing());
		}
	}

	/** Both screens check the trimmed input in the same order and send nothing on a failure. */
	@Test
	public void localChecksStopBeforeAnyRequest() {
		// Each row holds the name, the password, the login toast and the register toast; the two
		// toast columns differ only in the third row. The rows cover a name that is blank once
		// trimmed, an empty password, a name with a letter in it, and passwords of 5 and 15
		// characters, one below and one above the 6 to 14 range.
		String[][] cases = { { "  ", "abc1234", "用户名不能为空", "用户名不能为空" },
				{ "13900003333", "", "密码不能为空", "密码不能为空" },
				{ "1390000333a", "abc1234", "用户名为11位手机号码组成", "用户名由11位手机号码组成" },
				{ "13900003333", "12345", "密码需在6-14位之间", "密码需在6-14位之间" },
				{ "13900003333", "123456789012345", "密码需在6-14位之间", "密码需在6-14位之间" } };
		// screen doubles as the column index: 2 selects the login screen and its expected text, 3
		// the register screen.
		for (int screen = 2; screen < 4; screen++) {
			for (String[] c : cases) {
				// Resetting the toasts stops an earlier case's toast from satisfying this case.
				ShadowToast.reset();
				Class<? extends Activity> cls = screen == 2 ? LoginActivity.class : RegisterActivity.class;
				Activity a = type(cls, c[0], c[1]);
				submit(a);
				assertEquals(c[screen], ShadowToast.getTextOfLatestToast());
				// No dialog at all means no loading dialog was opened, so no request went out.
				assertNull(ShadowDialog.getLatestDialog());
				assertFalse(a.isFinishing());
			}
		}
	}
}
