/*
 * Drives the SDK through SdkMgr on a live MainActivity and checks both the events sent back and
 * the lifecycle lines logged under the QuickSdk tag.
 */
package com.welrebex.Src;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.welrebex.Src.Sdk.SdkMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SdkTest {
	@Test
	public void sdkCallsReachChannelAndEventsComeBack() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		StringBuilder events = new StringBuilder();
		SdkMgr sdk = SdkMgr.getInstance();
		// Calls onCreate again with a recording callback, so the events that follow are collected
		// in order.
		sdk.onCreate(null, controller.get(), (event, data) -> events.append(event + ":" + data + ","));
		sdk.init();
		sdk.login();
		sdk.pay("o1", "p1", "gem", "", 10, 6, "s1", "s", "r1", "r", 9, "", "u1", "");
		sdk.report(1, "s1", "s", "r1", "r", "9");
		sdk.showPrivacyPrivacypolicy();
		sdk.exit();
		// report adds no event; the login data only has to be word characters, and pay echoes the
		// first argument.
		assertTrue(events.toString().matches("INIT_SUCCESS:null,LOGIN_SUCCESS:\\w+,PAY_FAIL:o1,EXIT:null,"));
		assertEquals("隐私政策", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertTrue(controller.get().isFinishing());

		controller.pause().stop().destroy();
		String logs = ShadowLog.getLogsForTag("QuickSdk").toString();
		// onStart and onResume come from setup() before the test's calls; (?s) lets the dot cross
		// log lines.
		assertTrue(logs.matches("(?s).*onStart.*onResume.*r1.*onPause.*onStop.*onDestroy.*"));
	}
}
