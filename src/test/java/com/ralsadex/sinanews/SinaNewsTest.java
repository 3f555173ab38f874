/*
 * Runs the SinaNews browser activity under Robolectric on a 1280x720dp landscape screen and
 * asserts how it behaves. The tests cover the welcome screen over the first page, the offline
 * warning, the waiting dialog on later pages, a pointer driven by remote keys, the menu,
 * full-screen video, back handling, the stop broadcast, teardown and location prompts. Helpers
 * start a fresh activity, feed it keys and hover events, and call the web view's clients directly
 * in place of real page loads. Timers are checked by advancing the main looper's virtual clock,
 * and pointer behaviour by the ShadowSimMouse.calls log.
 */
package com.ralsadex.sinanews;

import static android.view.KeyEvent.ACTION_DOWN;
import static android.view.KeyEvent.ACTION_UP;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Process;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsadex.browser.simmouse.ShadowSimMouse;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class SinaNewsTest {
	private static final String NEWS_URL = "http://webagent.portal.example/sina/1/index.shtml";
	private final List<String> pointer = ShadowSimMouse.calls;
	private ActivityController<SinaNews> controller;
	private SinaNews app;
	private WebView web;

	@Before
	public void setUp() {
		// ShadowSimMouse.calls is static, so it would keep entries from earlier tests unless
		// emptied here.
		pointer.clear();
	}

	/**
	 * Builds a fresh activity on each call, replacing app and web, so one test can check several
	 * launches.
	 */
	private void start() {
		Intent launch = getApplication().getPackageManager().getLaunchIntentForPackage("com.ralsadex.sinanews");
		controller = Robolectric.buildActivity(SinaNews.class, launch).setup();
		app = controller.get();
		web = app.findViewById(R.id.webView1);
	}

	/**
	 * Written before start or resume, this preference decides whether the activity turns the
	 * pointer on; savedPointerSettingIsAppliedOnResumeAndFirstPage shows it is read again on
	 * resume.
	 */
	private void savePointer(String mouse) {
		getApplication().getSharedPreferences("mouse_status", 0).edit().putString("mouse", mouse).commit();
	}

	private WebViewClient client() {
		return shadowOf(web).getWebViewClient();
	}

	private WebChromeClient chrome() {
		return shadowOf(web).getWebChromeClient();
	}

	/**
	 * Advances the main looper's virtual clock by millis and runs the tasks that fall due, so
	 * delays such as the 15000 ms welcome timeout are reached without waiting. idle(0) runs only
	 * tasks that are already due.
	 */
	private void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Returns whether the activity consumed the key; false means it was left for the web page.
	 */
	private boolean key(int action, int code) {
		return app.dispatchKeyEvent(new KeyEvent(action, code));
	}

	private void press(int... codes) {
		for (int code : codes) {
			key(ACTION_DOWN, code);
			key(ACTION_UP, code);
		}
	}

	/**
	 * A mouse hover over the web view sets the pointer position that the activity uses to limit
	 * moves at the screen edges.
	 */
	private void hover(float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, x, y, 0);
		event.setSource(InputDevice.SOURCE_MOUSE);
		web.dispatchGenericMotionEvent(event);
	}

	/**
	 * idle(0) lets posted work run before the latest dialog is read. The result is null when no
	 * dialog has been shown.
	 */
	private Dialog menu() {
		key(ACTION_UP, KeyEvent.KEYCODE_MENU);
		idle(0);
		return ShadowDialog.getLatestDialog();
	}

	private boolean fullScreen() {
		return (app.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
	}

	@Test
	public void opensNewsSiteBehindWelcomeScreen() {
		start();
		assertEquals(NEWS_URL, shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
		assertTrue(web.getSettings().getUserAgentString().contains("iPad"));
		assertNull(ShadowDialog.getLatestDialog());
		View welcome = app.findViewById(R.id.ImageView);
		TextView loadText = app.findViewById(R.id.LoadText);
		HashSet<String> texts = new HashSet<>();
		// Progress values 10, 25, 40 and 55 each update the loading text. The set must hold
		// exactly the four variants with one to four dots, in any order.
		for (int progress = 10; progress <= 60; progress += 15) {
			chrome().onProgressChanged(web, progress);
			texts.add(loadText.getText().toString());
		}
		assertEquals(new HashSet<>(asList("正在加载.", "正在加载..", "正在加载...", "正在加载....")), texts);
		assertEquals(View.VISIBLE, welcome.getVisibility());
		// 61 hides the welcome image and the loading text, while 55, the highest value in the
		// loop, left them visible.
		chrome().onProgressChanged(web, 61);
		assertEquals(View.GONE, welcome.getVisibility());
		assertEquals(View.GONE, loadText.getVisibility());

		// A fresh launch shows that finishing the first page also hides the welcome image.
		start();
		client().onPageFinished(web, NEWS_URL);
		assertEquals(View.GONE, app.findViewById(R.id.ImageView).getVisibility());

		start();
		// Without progress or page events, the welcome image stays until 15000 ms: it is still
		// visible at 14900 and gone at 15000.
		idle(14900);
		assertEquals(View.VISIBLE, app.findViewById(R.id.ImageView).getVisibility());
		idle(100);
		assertEquals(View.GONE, app.findViewById(R.id.ImageView).getVisibility());
		assertEquals(View.GONE, app.findViewById(R.id.LoadText).getVisibility());
	}

	@Test
	public void warnsWithoutNetworkAndLoadsAnyway() {
		ConnectivityManager connectivity = getApplication().getSystemService(ConnectivityManager.class);
		// With no active network, the activity shows a MarkPageDialog warning at start, yet it
		// still loads the news URL.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		start();
		Dialog warning = ShadowDialog.getLatestDialog();
		assertTrue(warning instanceof MarkPageDialog);
		assertEquals("网络连接异常！", ((TextView) warning.findViewById(R.id.TextView01)).getText().toString());
		assertEquals(NEWS_URL, shadowOf(web).getLastLoadedUrl());
		// The warning dismisses itself 5000 ms after it is shown.
		idle(4900);
		assertTrue(warning.isShowing());
		idle(100);
		assertFalse(warning.isShowing());

		// A network that is present but disconnected also triggers the warning.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		start();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void laterPagesShowWaitingDialogUntilHalfLoadedFinishedOrTimedOut() throws InterruptedException {
		start();
		client().onPageFinished(web, NEWS_URL);
		// Once the first page has finished, each new page start shows the WaitingDialog.
		client().onPageStarted(web, "http://news.example/2", null);
		Dialog waiting = ShadowDialog.getLatestDialog();
		assertTrue(waiting instanceof WaitingDialog);
		AnimationDrawable frames = (AnimationDrawable) ((ImageView) waiting.findViewById(R.id.FrameAnimationImage)).getBackground();
		assertEquals(6, frames.getNumberOfFrames());
		// Polls up to 200 times, sleeping 10 ms of real time and running due looper tasks each
		// time, so the frame animation has about 2 s to start.
		for (int i = 0; i < 200 && !frames.isRunning(); i++) {
			Thread.sleep(10);
			idle(0);
		}
		assertTrue(frames.isRunning());
		// The dialog stays up at 49 percent and closes at 50.
		chrome().onProgressChanged(web, 49);
		assertTrue(waiting.isShowing());
		chrome().onProgressChanged(web, 50);
		assertFalse(waiting.isShowing());

		client().onPageStarted(web, "http://news.example/3", null);
		assertTrue(waiting.isShowing());
		client().onPageFinished(web, "http://news.example/3");
		assertFalse(waiting.isShowing());

		client().onPageStarted(web, "http://news.example/4", null);
		// A page that never finishes still has its waiting dialog closed after 15000 ms.
		idle(15000);
		assertFalse(waiting.isShowing());

		// Returning true means the activity handles the link itself and loads it into the same web
		// view.
		assertTrue(client().shouldOverrideUrlLoading(web, "http://news.example/5"));
		assertEquals("http://news.example/5", shadowOf(web).getLastLoadedUrl());
		chrome().onProgressChanged(web, 100);
	}

	@Test
	public void pointerMovesClicksAndScrollsWithRemoteKeys() {
		savePointer("on");
		start();
		hover(100, 300);
		// Each arrow moves the pointer 20 pixels, with y growing downward, and both DPAD_CENTER
		// and ENTER click with setmousekey 0. The hover at (100, 300) keeps every step away from
		// the edges, and the leading openLinuxDevFd comes from start with the pointer on.
		press(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_UP,
				KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER);
		assertEquals(asList("openLinuxDevFd", "setmouse 20 0", "setmouse -20 0", "setmouse 0 -20",
				"setmouse 0 20", "setmousekey 0", "setmousekey 0"), pointer);
	}

	@Test
	public void pointerStopsAtScreenEdgesAndScrollsThere() {
		savePointer("on");
		start();
		// Drops the openLinuxDevFd from start so that only the edge moves are compared.
		pointer.clear();
		// At (1250, 10), a right step of 20 is cut to 10, leaving x at 1260. Up then scrolls the
		// page with setmouseRel 1 instead of moving.
		hover(1250, 10);
		press(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_UP);
		// At (12, 700), left moves the remaining 12 to x 0, and down scrolls with setmouseRel -1.
		hover(12, 700);
		press(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_DOWN);
		// At y 690, down moves only 10, stopping at 700 instead of scrolling.
		hover(12, 690);
		press(KeyEvent.KEYCODE_DPAD_DOWN);
		// At y 15, up moves the full 15 to 0; only at y 10 did up scroll instead.
		hover(12, 15);
		press(KeyEvent.KEYCODE_DPAD_UP);
		assertEquals(asList("setmouse 10 0", "setmouseRel 1", "setmouse -12 0", "setmouseRel -1",
				"setmouse 0 10", "setmouse 0 -15"), pointer);
	}

	@Test
	public void pointerOffLeavesKeysToPage() {
		start();
		// With the pointer off, the activity closes the pointer device at start and consumes
		// neither the click nor the arrow.
		assertFalse(key(ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
		assertFalse(key(ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		assertEquals(asList("closeLinuxDevFd"), pointer);
	}

	@Test
	public void menuRefreshesTogglesPointerAndExits() {
		start();
		Dialog menu = menu();
		assertTrue(menu instanceof MenuBarDialog);
		TextView set = menu.findViewById(R.id.buttonSet);
		assertEquals("打开鼠标", set.getText().toString());
		pointer.clear();
		// Clicking toggles the pointer, stores the new state, closes the menu and changes the
		// button label.
		set.performClick();
		assertFalse(menu.isShowing());
		assertEquals("on", app.getMouseSet());
		assertEquals("关闭鼠标", set.getText().toString());
		// Releasing PAGE_UP also opens the menu.
		key(ACTION_UP, KeyEvent.KEYCODE_PAGE_UP);
		idle(0);
		assertTrue(menu.isShowing());
		set.performClick();
		assertEquals("off", app.getMouseSet());
		// Turning the pointer on opened the device and turning it off closed it, one call each.
		assertEquals(asList("openLinuxDevFd", "closeLinuxDevFd"), pointer);

		// Releasing BUTTON_SELECT opens the menu as well. button1 reloads the page and closes the
		// menu, and button2 kills the app's process.
		key(ACTION_UP, KeyEvent.KEYCODE_BUTTON_SELECT);
		idle(0);
		menu.findViewById(R.id.button1).performClick();
		assertEquals(1, shadowOf(web).getReloadInvocations());
		assertFalse(menu.isShowing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		menu().findViewById(R.id.button2).performClick();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void menuClosesAfterQuietTimeOrOnMenuKeyRelease() {
		start();
		Dialog menu = menu();
		// A key pressed in the menu at 10000 ms restarts its 15000 ms timer. The menu is therefore
		// still showing at 24900 ms in total and closes at 25000.
		idle(10000);
		menu.dispatchKeyEvent(new KeyEvent(ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		idle(14900);
		assertTrue(menu.isShowing());
		idle(100);
		assertFalse(menu.isShowing());
		menu();
		// Releasing MENU inside the open menu closes it and is reported as handled.
		assertTrue(menu.dispatchKeyEvent(new KeyEvent(ACTION_UP, KeyEvent.KEYCODE_MENU)));
		assertFalse(menu.isShowing());
	}

	@Test
	public void savedPointerSettingIsAppliedOnResumeAndFirstPage() {
		savePointer("on");
		start();
		controller.pause().resume();
		client().onPageFinished(web, NEWS_URL);
		client().onPageFinished(web, "http://news.example/2");
		// There are three opens: at start, on resume and when the first page finishes; the second
		// page adds none.
		assertEquals(asList("openLinuxDevFd", "openLinuxDevFd", "openLinuxDevFd"), pointer);
		savePointer("off");
		controller.pause().resume();
		// With the saved setting off, resume closes the device.
		assertEquals("closeLinuxDevFd", pointer.get(3));
		// With the pointer off, the click makes no SimMouse call, so the list stays at 4 entries.
		press(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(4, pointer.size());
	}

	@Test
	public void videoPlaysFullScreenUntilItEndsOrIsHidden() {
		start();
		View video = new View(app);
		List<String> hidden = new ArrayList<>();
		// Showing a custom view moves it into the full-screen container, hides the main content
		// and sets FLAG_FULLSCREEN.
		chrome().onShowCustomView(video, () -> hidden.add("first"));
		View container = app.findViewById(R.id.fullscreen_custom_content);
		assertSame(container, video.getParent());
		assertEquals(View.VISIBLE, container.getVisibility());
		assertEquals(View.GONE, app.findViewById(R.id.main_content).getVisibility());
		assertTrue(fullScreen());
		// A second view offered while one is up is refused at once: its callback runs and the
		// first view stays. While the video is up, the menu does not open.
		chrome().onShowCustomView(new View(app), () -> hidden.add("second"));
		assertEquals(asList("second"), hidden);
		assertNull(menu());

		// Hiding runs the first view's callback, detaches the view and restores the normal layout
		// without the full-screen flag.
		chrome().onHideCustomView();
		assertEquals(asList("second", "first"), hidden);
		assertNull(video.getParent());
		assertEquals(View.GONE, container.getVisibility());
		assertEquals(View.VISIBLE, app.findViewById(R.id.main_content).getVisibility());
		assertFalse(fullScreen());

		// The chrome client also acts as the MediaPlayer completion listener. A finished video
		// closes the container and runs the callback of the view being shown.
		chrome().onShowCustomView(video, () -> hidden.add("ended"));
		((MediaPlayer.OnCompletionListener) chrome()).onCompletion(null);
		assertEquals(View.GONE, container.getVisibility());
		assertEquals("ended", hidden.get(2));
		assertNotNull(chrome().getDefaultVideoPoster());
		assertNotNull(chrome().getVideoLoadingProgressView());
	}

	@Test
	public void backLeavesVideoThenGoesBackThenExits() {
		start();
		shadowOf(web).setCanGoBack(true);
		// Back is handled in order: first it leaves the full-screen video, then it steps back in
		// the web history, and only when there is no history does it kill the process.
		chrome().onShowCustomView(new View(app), () -> {});
		press(KeyEvent.KEYCODE_BACK);
		assertEquals(View.GONE, app.findViewById(R.id.fullscreen_custom_content).getVisibility());
		assertEquals(0, shadowOf(web).getGoBackInvocations());
		press(KeyEvent.KEYCODE_BACK);
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		shadowOf(web).setCanGoBack(false);
		press(KeyEvent.KEYCODE_BACK);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void stopBroadcastClosesApp() {
		start();
		// The stop.all.apps broadcast reaches a receiver the activity registers, which finishes
		// the activity.
		app.sendBroadcast(new Intent("stop.all.apps"));
		// idle(0) delivers the broadcast on the main looper before finishing is checked.
		idle(0);
		assertTrue(app.isFinishing());
	}

	@Test
	public void destroyClearsWebDataAndUnregisters() {
		start();
		CookieManager.getInstance().setCookie(NEWS_URL, "id=1");
		// After onLowMemory and a full teardown, the activity must have cleared cookies, form
		// data, the cache with its disk files and the history. It must also have destroyed the web
		// view and unregistered the stop receiver.
		app.onLowMemory();
		controller.pause().stop().destroy();
		assertNull(CookieManager.getInstance().getCookie(NEWS_URL));
		assertTrue(shadowOf(web).wasClearFormDataCalled());
		assertTrue(shadowOf(web).didClearCacheIncludeDiskFiles());
		assertTrue(shadowOf(web).wasClearHistoryCalled());
		assertTrue(shadowOf(web).wasDestroyCalled());
		assertTrue(shadowOf(getApplication()).getReceiversForIntent(new Intent("stop.all.apps")).isEmpty());
	}

	@Test
	public void locationIsGrantedToHttpsOnlyAndNeverRetained() {
		start();
		List<String> answers = new ArrayList<>();
		// The callback records origin, allow and retain for each prompt.
		GeolocationPermissions.Callback callback = (origin, allow, retain) -> answers.add(origin + " " + allow + " " + retain);
		chrome().onGeolocationPermissionsShowPrompt("https://maps.example", callback);
		chrome().onGeolocationPermissionsShowPrompt("http://maps.example", callback);
		chrome().onGeolocationPermissionsShowPrompt(null, callback);
		// Only the https origin is allowed; the http origin and a null origin are refused, and
		// retain is false every time.
		assertEquals(asList("https://maps.example true false", "http://maps.example false false", "null false false"), answers);
	}
}
