/*
 * Runs a hot update of game resources from a CDN into a local preload directory. run stores the
 * activity, base URL, target directory and listener in static fields, then versionCheck fetches
 * the remote linkversion.json and compares its numeric "version" with the bundled asset copy and
 * any preload copy. updateCheck picks the changed keys, syncDownLoadSize asks for their byte
 * sizes, and downLoad fetches them all at once. The listener gets 0 (total size off WIFI), 1
 * (percent), 2 (bytes done/total), 3 (finished or nothing to do) and 4 (failure with URL). All
 * state is static, so one update runs at a time.
 */
package com.welrebex.Src.HotUpdate;

import android.app.Activity;
import android.util.Log;

import com.welrebex.Src.Interface.BiCallBack;
import com.welrebex.Src.Interface.CallBack;
import com.welrebex.Src.Util.FileUtil;
import com.welrebex.Src.Util.HttpUtil;
import com.welrebex.Src.Util.Util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class HotUpdateMgr {
	public final static String TAG = "HotUpdateMgr";

	/**
	 * Name of the manifest: fetched from the CDN, read from assets under game/, and written into
	 * the preload directory after a full update.
	 */
	private final static String versionName = "linkversion.json";
	private static Activity activity = null;
	private static String cdnUrl = "";
	private static String preloadPath = "";
	private static BiCallBack<Integer, String> listener = null;

	private static String netVersionData = null;
	private static ArrayList<String> needLoadResNames = null;
	private static JSONObject needLoadResData = null;
	/**
	 * Counts completed callbacks; syncDownLoadSize and downLoad both reset it before reuse.
	 */
	private static float count = 0;
	private static float curByte = 0;
	private static float maxByte = 0;
	private static int retry = 0;

	public HotUpdateMgr() {

	}

	public static void run(Activity act, String url, String path, BiCallBack<Integer, String> callback) {
		activity = act;
		cdnUrl = url;
		preloadPath = path;
		listener = callback;

		// Clearing these lets a repeated run start from a fresh set of resources.
		needLoadResNames = null;
		needLoadResData = null;

		versionCheck();
	}

	private static void versionCheck() {
		// The time query parameter makes each request URL unique.
		String versionUrl = cdnUrl + "/" + versionName + "?t=" + System.currentTimeMillis();
		HttpUtil.httpRequest(versionUrl, null, new BiCallBack<Boolean, String>() {
			@Override
			public void accept(Boolean result, String data) {
				if (result) {
					try {
						netVersionData = data;
						String localVersion = null;
						String preLoadVersion = null;

						JSONObject netJson = new JSONObject(netVersionData);
						String netVersion = netJson.getString("version");

						JSONObject localJson = null;
						String localJsonStr = FileUtil.getFromAssets(activity, "game/linkversion.json");
						if (localJsonStr != null) {
							localJson = new JSONObject(localJsonStr);
							localVersion = localJson.getString("version");
						}

						JSONObject preLoadJson = null;
						String preLoadJsonStr = FileUtil.readFile(preloadPath + "/" + versionName);
						if (preLoadJsonStr != null) {
							preLoadJson = new JSONObject(preLoadJsonStr);
							preLoadVersion = preLoadJson.getString("version");
						}

						Log.d(TAG, "netVersion: " + netVersion + ", localVersion: " + localVersion);
						// With a preload copy, the base is chosen in three steps. Example: net
						// 105, preload 103, local 100 gives dis3=3 and dis1=2, so it diffs against
						// the preload copy. With preload 98 and local 100, dis3 is negative, so
						// the preload directory is deleted and net is compared with local.
						if (preLoadVersion != null) {
							Log.d(TAG, "preLoadVersion: " + preLoadVersion);

							Long dis1 = Long.valueOf(netVersion) - Long.valueOf(preLoadVersion);
							Long dis2 = Long.valueOf(netVersion) - Long.valueOf(localVersion);
							Long dis3 = Long.valueOf(preLoadVersion) - Long.valueOf(localVersion);

							if (dis3 < 0) {
								FileUtil.removeFile(preloadPath);
								if (dis2 > 0) {
									updateCheck(localJson, netJson);
								} else {
									Log.d(TAG, "无需热更");
									listener.accept(3, null);
								}
							} else {
								if (dis1 > 0) {
									updateCheck(preLoadJson, netJson);
								} else {
									Log.d(TAG, "无需热更");
									listener.accept(3, null);
								}
							}
						} else {
							// Without a preload copy, only the bundled version is compared; an
							// equal or higher local version reports 3.
							Long dis = Long.valueOf(netVersion) - Long.valueOf(localVersion);
							if (dis > 0) {
								updateCheck(localJson, netJson);
							} else {
								Log.d(TAG, "无需热更");
								listener.accept(3, null);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Log.d(TAG, versionUrl + "请求失败");
					listener.accept(4, versionUrl);
				}
			}
		});
	}

	/**
	 * Lists every key except "version" whose value is absent from or differs from oldJson; a key
	 * that throws is only logged and skipped.
	 */
	private static void updateCheck(JSONObject oldJson, JSONObject newJson) {
		needLoadResNames = new ArrayList<>();
		Iterator iterator = newJson.keys();
		while (iterator.hasNext()) {
			try {
				String key = iterator.next().toString();
				if (key.equals("version"))
					continue;
				// Keys become file paths under preloadPath, so any key that would resolve outside
				// it is skipped.
				if (!isInPreloadPath(key)) {
					Log.d(TAG, "资源路径无效: " + key);
					continue;
				}
				if (!oldJson.has(key)) {
					needLoadResNames.add(key);
					continue;
				}

				String oldValue = oldJson.getString(key);
				String newValue = newJson.getString(key);
				if (oldValue == null || !oldValue.equals(newValue)) {
					needLoadResNames.add(key);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		int size = needLoadResNames.size();
		Log.d(TAG, "检测完毕，需要热更新" + size + "个文件");
		if (size == 0) {
			listener.accept(3, null);
			return;
		}

		syncDownLoadSize();
	}

	/**
	 * Compares canonical paths: with base /p/pre, the key "../x" resolves to /p/x, which lacks the
	 * "/p/pre/" prefix and returns false. The added separator also rejects a sibling such as
	 * /p/pre2, and an IOException counts as outside.
	 */
	private static boolean isInPreloadPath(String resName) {
		try {
			File base = new File(preloadPath).getCanonicalFile();
			File target = new File(base, resName).getCanonicalFile();
			return target.getPath().startsWith(base.getPath() + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * 同步获取热更的文件总大小
	 */
	private static void syncDownLoadSize() {
		count = 0;
		maxByte = 0;
		needLoadResData = new JSONObject();

		// One callback object is shared by every size request, so synchronized(this) serialises
		// the updates to the map, count and maxByte.
		BiCallBack<String, Integer> callBack = new BiCallBack<String, Integer>() {
			@Override
			public void accept(String resUrl, Integer byteSize) {
				synchronized (this) {
					try {
						needLoadResData.put(resUrl, byteSize);
						count++;
						maxByte += byteSize;

						// Only the last reply decides the next step: on WIFI it downloads at once,
						// otherwise it reports the formatted total with code 0.
						if (count == needLoadResNames.size()) {
							if (Util.isWIFI(activity)) {
								downLoad();
							} else {
								listener.accept(0, Util.byteConversion(maxByte));
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};

		Iterator<String> iterator = needLoadResNames.iterator();
		while (iterator.hasNext()) {
			String resUrl = iterator.next();
			HttpUtil.getUrlContentLength(cdnUrl + "/" + resUrl, callBack);
		}
	}

	/**
	 * 并发下载
	 */
	public static void downLoad() {
		// Returns with no callback if no sizes were collected.
		if (needLoadResData.length() == 0)
			return;

		count = 0;
		curByte = 0;
		retry = 0;
		Iterator iterator = needLoadResData.keys();
		while (iterator.hasNext()) {
			String resUrl = iterator.next().toString();
			downLoad(resUrl, new BiCallBack<Boolean, String>() {
				@Override
				public void accept(Boolean result, String resUrl) {
					downLoadResult(result, resUrl);
				}
			});
		}
	}

	/**
	 * 下载单个资源到预加载目录
	 */
	private static void downLoad(String resUrl, BiCallBack<Boolean, String> callback) {
		// A key without a slash is saved directly in preloadPath.
		Integer idx = resUrl.lastIndexOf("/");

		String filePath = "";
		String fileName = "";
		if (idx == -1) {
			fileName = resUrl;
		} else {
			filePath = resUrl.substring(cdnUrl.length(), idx);
			fileName = resUrl.substring(idx + 1, resUrl.length());
		}

		HttpUtil.loadRes(resUrl + "?t=" + System.currentTimeMillis(), preloadPath + "/" + filePath, fileName,
				new CallBack<File>() {
					@Override
					public void accept(File file) {
						if (file != null) {
							callback.accept(true, resUrl);
						} else {
							callback.accept(false, resUrl);
						}
					}
				});
	}

	/**
	 * Each success adds that file's size to curByte, so the percent is weighted by bytes: 512 of
	 * 2048 bytes sends "25.0", since Math.ceil returns a double.
	 */
	private static void downLoadResult(Boolean success, String loadResUrl) {
		if (success) {
			try {
				count++;
				curByte += needLoadResData.getInt(loadResUrl);
				Log.d(TAG, "资源:" + loadResUrl + "热更完成，当前下载数为：" + count + "，总数为：" + needLoadResData.length());

				// 百分比
				listener.accept(1, "" + Math.ceil(curByte / maxByte * 100));
				listener.accept(2, Util.byteConversion(curByte) + "/" + Util.byteConversion(maxByte));

				if (count == needLoadResData.length()) {
					Log.d(TAG, "热更新完毕");
					// The manifest is written only after every file succeeded, so the next
					// versionCheck treats the preload directory as at the network version.
					FileUtil.writeToFile(preloadPath, versionName, netVersionData);

					listener.accept(3, null);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Log.d(TAG, "资源:" + loadResUrl + "热更失败");
			// retry is shared by all files and reset only in downLoad(), so failures 1–3
			// re-download and the fourth reports code 4.
			if (retry++ >= 3) {
				listener.accept(4, loadResUrl);
				return;
			}
			downLoad(loadResUrl, new BiCallBack<Boolean, String>() {
				@Override
				public void accept(Boolean result, String resUrl) {
					downLoadResult(result, resUrl);
				}
			});
		}
	}
}
