/*
 * Hosts the app's only screen, a bare TextView that shows hot-update status. On create it hands
 * the activity and an event-logging callback to SdkMgr and initialises the SDK. It then starts
 * HotUpdateMgr with Configure.CDN_URL and the preload folder under the files dir, and turns each
 * callback code into a UI change. Every later lifecycle callback calls super first and then
 * forwards the same arguments to SdkMgr.
 */
package com.welrebex.Src;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.welrebex.Src.HotUpdate.HotUpdateMgr;
import com.welrebex.Src.Sdk.SdkMgr;

public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The status view is the whole content view; Start.run finds it as the first child of
		// android.R.id.content.
		TextView status = new TextView(this);
		setContentView(status);

		// onCreate goes before init because it supplies the activity and the event callback;
		// events are only logged here.
		SdkMgr.getInstance().onCreate(savedInstanceState, this, (event, data) -> Log.d("MainActivity", event + ": " + data));
		SdkMgr.getInstance().init();
		HotUpdateMgr.run(this, Configure.CDN_URL, getFilesDir() + "/preload", (code, data) -> {
			if (code == 0) {
				// Code 0 shows a confirm dialog with data embedded in the message; only the
				// positive button calls downLoad, and declining calls nothing further.
				new AlertDialog.Builder(this).setMessage("非WIFI网络，需下载" + data + "，继续？")
						.setPositiveButton("是", (dialog, which) -> HotUpdateMgr.downLoad())
						.setNegativeButton("否", null).show();
			} else if (code == 1) {
				// Code 1 replaces the text with data as a percentage.
				status.setText(data + "%");
			} else if (code == 2) {
				status.setText(status.getText() + " " + data);
			} else {
				// Code 3 shows the up-to-date text that Start.DONE matches; any other code shows
				// the update-failed text.
				status.setText(code == 3 ? "已是最新版本" : "更新失败");
			}
		});
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SdkMgr.getInstance().onRestart();
	}

	@Override
	protected void onStart() {
		super.onStart();
		SdkMgr.getInstance().onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SdkMgr.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		SdkMgr.getInstance().onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		SdkMgr.getInstance().onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SdkMgr.getInstance().onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SdkMgr.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SdkMgr.getInstance().onNewIntent(intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		SdkMgr.getInstance().onConfigurationChanged(newConfig);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		SdkMgr.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
