/**
 * Quick渠道SDK的简易替身：游客登录，支付一律未付款
 */
package com.welrebex.Src.Sdk.Quick;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.welrebex.Src.Interface.BiCallBack;
import com.welrebex.Src.Sdk.BaseSdk;
import com.welrebex.Src.Sdk.Enum.SdkEvent;

public class QuickSdk extends BaseSdk {
	public static String TAG = "QuickSdk";
	private Activity activity;
	private BiCallBack<SdkEvent, String> runFunc;

	@Override
	public void init() {
		runFunc.accept(SdkEvent.INIT_SUCCESS, null);
	}

	@Override
	public void login() {
		runFunc.accept(SdkEvent.LOGIN_SUCCESS, Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
	}

	@Override
	public void pay(String oId, String pId, String pName, String pDesc, Integer radio, Integer money, String sId, String sName, String rId, String rName, Integer rLevel, String spid, String uId, String pType) {
		runFunc.accept(SdkEvent.PAY_FAIL, oId);
	}

	@Override
	public void report(Integer type, String sId, String sName, String rId, String rName, String rLevel) {
		Log.d(TAG, "上报角色: " + type + ", " + sId + ", " + sName + ", " + rId + ", " + rName + ", " + rLevel);
	}

	@Override
	public void exit() {
		runFunc.accept(SdkEvent.EXIT, null);
		activity.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState, Activity act, BiCallBack<SdkEvent, String> _runFunc) {
		activity = act;
		runFunc = _runFunc;
	}

	@Override
	public void onRestart() { Log.d(TAG, "onRestart"); }

	@Override
	public void onStart() { Log.d(TAG, "onStart"); }

	@Override
	public void onResume() { Log.d(TAG, "onResume"); }

	@Override
	public void onPause() { Log.d(TAG, "onPause"); }

	@Override
	public void onStop() { Log.d(TAG, "onStop"); }

	@Override
	public void onDestroy() { Log.d(TAG, "onDestroy"); }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) { Log.d(TAG, "onActivityResult"); }

	@Override
	public void onNewIntent(Intent intent) { Log.d(TAG, "onNewIntent"); }

	@Override
	public void onConfigurationChanged(Configuration newConfig) { Log.d(TAG, "onConfigurationChanged"); }

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { Log.d(TAG, "onRequestPermissionsResult"); }

	@Override
	public void showPrivacyUseragreement() { showPage("用户协议"); }

	@Override
	public void showPrivacyPrivacypolicy() { showPage("隐私政策"); }

	private void showPage(String title) {
		new AlertDialog.Builder(activity).setTitle(title).show();
	}
}
