/*
 * Launches SinaNews from its package launch intent on a 1280x720dp landscape screen and prints
 * what the activity shows once set up. The output covers its component, the URL given to the web
 * view, whether the welcome image is visible, the loading text and each dialog shown.
 */
package com.ralsadex.sinanews;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Starts SinaNews as the launcher does, with Robolectric as its host: mvn -q test -Dtest=SinaNewsLauncher */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class SinaNewsLauncher {
	@Test
	public void start() {
		// Sends android.util.Log output to standard output, alongside the printed lines.
		ShadowLog.stream = System.out;
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.ralsadex.sinanews");
		// setup() takes the activity through create, start and resume before anything is read.
		SinaNews app = Robolectric.buildActivity(SinaNews.class, launch).setup().get();
		System.out.println("started: " + app.getComponentName().flattenToShortString());
		System.out.println("URL requested: " + shadowOf((WebView) app.findViewById(R.id.webView1)).getLastLoadedUrl());
		System.out.println("welcome image shown: " + (app.findViewById(R.id.ImageView).getVisibility() == View.VISIBLE));
		System.out.println("loading text: " + ((TextView) app.findViewById(R.id.LoadText)).getText());
		// Dialogs stay in this list after being dismissed, so each one is marked only while it is
		// still showing.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			System.out.println("dialog: " + dialog.getClass().getSimpleName() + (dialog.isShowing() ? " (showing)" : ""));
		}
	}
}
