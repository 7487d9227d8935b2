/*
 * Robolectric tests that build and resume the activity afresh before each test, then call its
 * static entry points and check what came out: log lines grouped by tag, toasts, intent extras and
 * the view tree. Analytics and share calls show up under the tag umeng, and lines under cocos2dlua
 * record what reached the game side. Work that lands on the main looper is only visible after
 * idle() runs it, so those tests idle before they assert.
 */
package com.bratavik.sw360;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.view.WindowManager;
import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SwTest {
	/**
	 * Kept so that a test can drive later lifecycle steps on the same activity.
	 */
	private ActivityController<sw> controller;
	private sw activity;

	@Before
	public void launch() {
		// setup() runs create, start and resume, so every test begins with the umeng lines start
		// and resume already logged.
		controller = Robolectric.buildActivity(sw.class).setup();
		activity = controller.get();
	}

	/**
	 * Returns only the message text, in the order it was logged, so tests can compare whole
	 * sequences.
	 */
	private static List<String> log(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
	}

	private static void idle() {
		// Runs whatever the main looper has due within the next 100 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	@Test
	public void launchesTheGameView() {
		assertEquals("com.bratavik.sw360", activity.getPackageName());
		assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof LuaGLSurfaceView);
		assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		assertEquals(List.of("start", "resume"), log("umeng"));
	}

	@Test
	public void lifecycleReachesAnalytics() {
		controller.pause().resume().pause().stop().destroy();
		// Each pause and resume logs one line, destroy logs end, and stop logs nothing.
		assertEquals(List.of("start", "resume", "pause", "resume", "pause", "end"), log("umeng"));
	}

	@Test
	public void netStatusFollowsTheActiveNetwork() {
		assertEquals("true", sw.getCurNetStatusAvailable());
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		// The result is the string "false" rather than a boolean.
		assertEquals("false", sw.getCurNetStatusAvailable());
	}

	@Test
	public void loginTellsTheGame() {
		sw.doSdkLogin();
		idle();
		// The SDK's login answer has error_code 0 and error_msg "signed in", and that message is
		// what the toast shows.
		assertEquals(List.of("onLoginSucceed"), log("cocos2dlua"));
		assertEquals("signed in", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void trackInfoSendsOneEventByType() {
		sw.trackInfo("error", "e");
		sw.trackInfo("iap", "p");
		sw.trackInfo("other", "o");
		sw.trackInfo(null, "n");
		sw.trackInfo("error", null);
		// A null type or null info sends no event, the iap info is prefixed, and any unknown type
		// is logged as Unknown.
		assertEquals(List.of("start", "resume", "event ErrorInfo {info=e}", "event IAP {info=QiHu360:p}", "event Unknown {info=o}"), log("umeng"));
	}

	@Test
	public void deviceIdMustPassLuhn() {
		ShadowTelephonyManager phone = shadowOf(activity.getSystemService(TelephonyManager.class));
		phone.setDeviceId("490154203237518");
		assertEquals("490154203237518", sw.getDeviceUniqueID());
		// The valid number with its last digit changed from 8 to 7 fails the check and yields "".
		phone.setDeviceId("490154203237517");
		assertEquals("", sw.getDeviceUniqueID());
		phone.setDeviceId(null);
		assertEquals("", sw.getDeviceUniqueID());
	}

	@Test
	public void shareTellsTheGameWhichShare() throws Exception {
		sw.openShareBoard("bossshare");
		idle();
		// There is no screenshot file yet.
		assertTrue(log("com.bratavik.sw360").contains("no screen shot"));
		sw.openShareBoard("downloadshare");
		idle();
		assertEquals("分享成功.", ShadowToast.getTextOfLatestToast());
		sw.openShareBoard("shareEx");
		idle();
		File shot = new File(Cocos2dxHelper.getCocos2dxWritablePath(), "screenshot.jpg");
		// createNewFile returns true only if the file did not exist, so the last bossshare is the
		// only share that sees it.
		assertTrue(shot.createNewFile());
		sw.openShareBoard("bossshare");
		idle();
		// The expected codes are bossshare 1, downloadshare 2 and shareEx 3.
		assertEquals(List.of("onShareSucceed 1", "onShareSucceed 2", "onShareSucceed 3", "onShareSucceed 1"), log("cocos2dlua"));
		List<String> posts = log("umeng").stream().filter(m -> m.startsWith("share")).collect(Collectors.toList());
		assertFalse(posts.get(0).contains("screenshot"));
		assertTrue(posts.get(1).contains("drawable/icon"));
		assertTrue(posts.get(3).contains(shot.getPath()));
	}

	@Test
	public void purchaseIsRefusedUnpaid() {
		Intent pay = sw.getPayIntent("p", "cp", "u", "600", "cat", "gold");
		// "rate" is expected to be 200 even though no argument supplies it.
		assertEquals(List.of("600", "200", "gold", "p", "u", "cat", "cp"), List.of("amount", "rate", "product_name", "product_id", "app_user_id", "productId", "cpDefine").stream().map(pay::getStringExtra).collect(Collectors.toList()));
		sw.onIAPEvent("p", "cp", "u", "600", "cat", "gold");
		idle();
		assertEquals(List.of("onIAPSucceed -1"), log("cocos2dlua"));
		// The SDK answers with error_code -1 and "not paid", and the toast shows them as msg:code.
		assertEquals("not paid:-1", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payCallbackHandlesEachCode() {
		sw.mPayCallback.onFinished("{\"error_code\":4009911}");
		assertEquals("QT已失效，请重新登录", ShadowToast.getTextOfLatestToast());
		sw.mPayCallback.onFinished("{\"error_code\":4010201}");
		assertEquals("AccessToken已失效，请重新登录", ShadowToast.getTextOfLatestToast());
		sw.mPayCallback.onFinished("{\"error_code\":0}");
		// Code 0 shows no toast, yet every code is still reported as onIAPSucceed.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(List.of("onIAPSucceed 4009911", "onIAPSucceed 4010201", "onIAPSucceed 0"), log("cocos2dlua"));
	}
}
