/*
 * Shared launcher for the Robolectric tests, plus a manual test that prints the status text or the
 * dialog message after one run.
 */
package com.welrebex.Src;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class Start {
	static final String DONE = "已是最新版本";

	@Test
	public void start() {
		TextView status = run();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println(dialog == null ? status.getText() : shadowOf(dialog).getMessage());
	}

	static TextView run() {
		ViewGroup content = Robolectric.setupActivity(MainActivity.class).findViewById(android.R.id.content);
		TextView status = (TextView) content.getChildAt(0);
		// Returns once the status has text or a dialog is up, whichever the update reaches first.
		waitFor(() -> status.length() > 0 || ShadowAlertDialog.getLatestAlertDialog() != null);
		return status;
	}

	static void waitFor(BooleanSupplier until) {
		// Up to 1000 rounds of 10 ms, about ten seconds; idling the main looper each round
		// delivers HttpUtil's posted callbacks. A timeout does not fail, so callers assert
		// afterwards.
		for (int i = 0; i < 1000 && !until.getAsBoolean(); i++) {
			LockSupport.parkNanos(10000000);
			ShadowLooper.idleMainLooper();
		}
	}
}
