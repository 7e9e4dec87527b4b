/*
 * Robolectric tests of MainActivity's update check, run against the server AppTesting starts
 * before each test. The first test lets the activity offer version 1.1 and presses the dialog's
 * negative button to download it. It then waits for the failure toast and checks the progress
 * dialog and the file left behind. The second test makes the installed version 1.1 and expects no
 * alert at all.
 */
package com.example.searchapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.RadioButton;

import com.dradatro.searchapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** MainActivity's update check (VERSION), the download and the signature check. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	@Before
	public void setUp() {
		AppTesting.startServer();
	}

	@Test
	public void newerVersionDownloadsAndUnsignedPackageIsRefused() {
		// Marks external storage as mounted so that the download has somewhere to write; the last
		// assertion looks for the package file there.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.buildActivity(MainActivity.class).setup();
		AppTesting.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String text = AppTesting.dialogText(dialog);
		assertTrue(text, text.contains("版本更新") && text.contains("发现新版本1.1"));

		// In this dialog the negative button starts the download. The refusal only shows as the
		// toast, so the test waits for it before checking anything.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppTesting.await(() -> "下载新版本失败".equals(ShadowToast.getTextOfLatestToast()));
		// The whole package came from the server (the progress bar's size), then the check deleted it.
		ProgressDialog pd = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals(new File("stubs/dingso/files/update.apk").length(), pd.getMax());
		assertFalse(pd.isShowing());
		assertFalse(new File(Environment.getExternalStorageDirectory(), "updata.apk").exists());
	}

	@Test
	public void sameVersionShowsNothing() {
		Application app = RuntimeEnvironment.getApplication();
		// Sets the installed versionName equal to the one the server offers, so the check finds
		// nothing newer and shows no dialog.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1";
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// VERSION is posted before APP_CLASS and AsyncTasks run one after another: once the
		// recommendation tabs are named, the version reply has been handled.
		AppTesting.await(() -> "周边推荐".equals(((RadioButton) activity.findViewById(R.id.main_radio_near)).getText().toString()));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
