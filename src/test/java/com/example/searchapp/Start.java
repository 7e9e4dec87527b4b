/*
 * Runs as a JUnit test under Robolectric with native graphics, so the window can be drawn into a
 * real bitmap. It starts the server, resolves the activity class from a system property, lets the
 * screen settle for three seconds, and prints the visible texts, an open dialog and the latest
 * toast before saving the picture.
 */
package com.example.searchapp;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command, not a test: launches -Dactivity (TabHostActivity by default) in
 * the host, prints the screen's visible texts and any open dialog, and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		AppTesting.startServer();
		// With no property set, TabHostActivity is launched.
		String name = System.getProperty("activity", "TabHostActivity");
		// A name without a dot is resolved in the app's own package; a dotted name is used as it
		// is.
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(
				name.contains(".") ? name : "com.example.searchapp." + name);
		Activity activity = Robolectric.buildActivity(type).setup().get();
		// settle(3000) gives requests made during setup time to answer before the screen is read.
		AppTesting.settle(3000);
		View root = activity.getWindow().getDecorView();
		List<String> texts = new ArrayList<String>();
		AppTesting.texts(root, texts);
		System.out.println("== " + type.getSimpleName() + " shows: " + String.join(" | ", texts));
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("== dialog: " + AppTesting.dialogText(dialog));
		}
		// The latest toast is printed even when it was shown and then gone before the end of the
		// settle time.
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
		}
		// Math.max keeps both sizes at least 1, because createBitmap rejects a width or height of
		// 0, which a view that was never laid out has.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screen.png");
		// try-with-resources closes the file even if compress throws; PNG is lossless, so the
		// quality argument of 100 does not change the output.
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== picture: " + file.getAbsolutePath());
	}
}
