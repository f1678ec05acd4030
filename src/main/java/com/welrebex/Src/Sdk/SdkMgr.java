/*
 * Gives the game one entry point to the platform SDK. getInstance builds a single SdkMgr and
 * attaches a BaseSdk implementation, and every other method passes its arguments unchanged to that
 * object. Activity lifecycle hooks, login, payment, reporting, exit and the privacy screens all
 * reach the same instance, so callers must go through getInstance before anything else.
 */
package com.welrebex.Src.Sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.welrebex.Src.Configure;
import com.welrebex.Src.Interface.BiCallBack;
import com.welrebex.Src.Sdk.Enum.SdkEvent;
import com.welrebex.Src.Sdk.Quick.QuickSdk;

public class SdkMgr {
    /**
     * 日志TAG
     */
    public static String TAG = "SdkMgr";
    /**
     * Created on first getInstance call and never replaced.
     */
    private static SdkMgr inst = null;
    private BaseSdk sdk = null;

    public static SdkMgr getInstance() {
        if (inst == null) {
            inst = new SdkMgr();

            // The switch has only a default branch, so every SDK_TYPE value yields QuickSdk.
            switch (Configure.SDK_TYPE.ordinal()) {
                default:
                    inst.sdk = new QuickSdk();
                    break;
            }
        }

        return inst;
    }

    public void init() {
        sdk.init();
    }

    public void login() {
        sdk.login();
    }

    /**
     * All fourteen values are passed in order to sdk.pay with no checks or conversion.
     */
    public void pay(String oId, String pId, String pName, String pDesc, Integer radio, Integer money, String sId, String sName, String rId, String rName, Integer rLevel, String spid, String uId, String pType) {
        sdk.pay(oId, pId, pName, pDesc, radio, money, sId, sName, rId, rName, rLevel, spid, uId, pType);
    }

    public void report(Integer type, String sId, String sName, String rId, String rName, String rLevel) {
        sdk.report(type, sId, sName, rId, rName, rLevel);
    }

    public void exit() {
    	sdk.exit();
    }

    /**
     * The callback given here is the channel by which the SDK sends SdkEvent results back to the
     * game.
     */
    public void onCreate(Bundle savedInstanceState, Activity act, BiCallBack<SdkEvent,String> _runFunc) {
        sdk.onCreate(savedInstanceState, act, _runFunc);
    }

    public void onRestart() {
        sdk.onRestart();
    }

    public void onStart() {
        sdk.onStart();
    }

    public void onResume() {
        sdk.onResume();
    }

    public void onPause() {
        sdk.onPause();
    }

    public void onStop() {
        sdk.onStop();
    }

    public void onDestroy() {
        sdk.onDestroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        sdk.onActivityResult(requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        sdk.onNewIntent(intent);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        sdk.onConfigurationChanged(newConfig);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void showPrivacyUseragreement(){ sdk.showPrivacyUseragreement();}

    public void showPrivacyPrivacypolicy(){ sdk.showPrivacyPrivacypolicy();}
}
