/*
 * Network and size-formatting helpers.
 */
package com.welrebex.Src.Util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

public class Util {
	public static boolean isWIFI(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// No active network counts as not WiFi.
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static String byteConversion(float size) {
		String[] units = { "B", "KB", "MB", "GB" };
		int i = 0;
		// Divides by 1024 at most three times, so 3 gives 3.00B, 1536 gives 1.50KB, and larger
		// values stay in GB.
		for (; size >= 1024 && i < 3; i++)
			size /= 1024;
		return String.format(Locale.US, "%.2f%s", size, units[i]);
	}
}
