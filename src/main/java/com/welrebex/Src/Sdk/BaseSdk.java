/*
 * Contract that every channel SDK fulfils for SdkMgr. All calls are void, and results come back
 * only through the BiCallBack given to onCreate, as an SdkEvent plus a string. MainActivity calls
 * onCreate before anything else and forwards each Activity lifecycle callback to the method of the
 * same name.
 */
package com.welrebex.Src.Sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.welrebex.Src.Interface.BiCallBack;
import com.welrebex.Src.Sdk.Enum.SdkEvent;

public abstract class BaseSdk {
	public abstract void init();
	public abstract void login();
	/**
	 * pay returns nothing; any outcome can only arrive later as an event.
	 */
	public abstract void pay(String oId, String pId, String pName, String pDesc, Integer radio, Integer money, String sId, String sName, String rId, String rName, Integer rLevel, String spid, String uId, String pType);
	public abstract void report(Integer type, String sId, String sName, String rId, String rName, String rLevel);
	public abstract void exit();
	public abstract void onCreate(Bundle savedInstanceState, Activity act, BiCallBack<SdkEvent, String> _runFunc);
	public abstract void onRestart();
	public abstract void onStart();
	public abstract void onResume();
	public abstract void onPause();
	public abstract void onStop();
	public abstract void onDestroy();
	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
	public abstract void onNewIntent(Intent intent);
	public abstract void onConfigurationChanged(Configuration newConfig);
	public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
	public abstract void showPrivacyUseragreement();
	public abstract void showPrivacyPrivacypolicy();
}
