/*
 * File helpers used for the preload folder and for HTTP bodies. Readers return null on any
 * IOException instead of throwing, and every read goes through readStream, which drains and closes
 * the stream.
 */
package com.welrebex.Src.Util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {
	public static String getFromAssets(Context context, String path) {
		try {
			return new String(readStream(context.getAssets().open(path)));
		} catch (IOException e) {
			return null;
		}
	}

	public static String readFile(String path) {
		try {
			// Decodes with the platform default charset; a missing file gives null, which
			// HotUpdateTest relies on.
			return new String(readStream(new FileInputStream(path)));
		} catch (IOException e) {
			return null;
		}
	}

	public static void removeFile(String path) {
		File file = new File(path);
		// listFiles is null for a plain or missing file, which ends the recursion; children go
		// first because File.delete fails on a non-empty folder.
		File[] children = file.listFiles();
		for (int i = 0; children != null && i < children.length; i++)
			removeFile(children[i].getPath());
		file.delete();
	}

	public static File writeToFile(String dir, String name, String data) {
		return writeToFile(dir, name, data.getBytes());
	}

	static File writeToFile(String dir, String name, byte[] data) {
		File file = new File(dir, name);
		// Creates missing parent folders, so a name like sub/b.js works; on failure it prints the
		// trace and returns null.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(data);
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	static byte[] readStream(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		try (InputStream input = in) {
			for (int n; (n = input.read(buffer)) != -1;)
				out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
