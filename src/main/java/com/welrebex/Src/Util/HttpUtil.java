/*
 * Each public method builds a blocking task and passes it to async. async runs the task on a new
 * thread and always posts exactly one callback to the main looper, carrying null if the task
 * threw.
 */
package com.welrebex.Src.Util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.welrebex.Src.Interface.BiCallBack;
import com.welrebex.Src.Interface.CallBack;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

/**
 * 子线程请求，主线程回调
 */
public class HttpUtil {
	public static void httpRequest(String url, String params, BiCallBack<Boolean, String> callback) {
		// Success only means no exception occurred; an empty body still counts.
		async(() -> new String(FileUtil.readStream(new URL(url).openStream())), data -> callback.accept(data != null, data));
	}

	public static void getUrlContentLength(String url, BiCallBack<String, Integer> callback) {
		async(() -> {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("HEAD");
			// getContentLength is -1 when no length header comes back; only an exception maps to
			// 0.
			return conn.getContentLength();
		}, size -> callback.accept(url, size == null ? 0 : size));
	}

	public static void loadRes(String url, String dir, String fileName, CallBack<File> callback) {
		// The callback gets null if either the download or the write fails.
		async(() -> FileUtil.writeToFile(dir, fileName, FileUtil.readStream(new URL(url).openStream())), callback);
	}

	private static <T> void async(Callable<T> task, CallBack<T> callback) {
		new Thread(() -> {
			T result = null;
			try {
				result = task.call();
			} catch (Exception e) {
				Log.d("HttpUtil", "请求失败: " + e);
			}
			T data = result;
			new Handler(Looper.getMainLooper()).post(() -> callback.accept(data));
		}).start();
	}
}
