/*
 * Runs the real MainActivity hot update against a local HTTP server that serves a temporary cdn
 * folder, then checks what lands in the app's preload folder. Each test writes a linkversion.json
 * that lists a version and per-file versions, starts the activity through Start.run and checks the
 * status text.
 */
package com.welrebex.Src;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.welrebex.Src.Util.FileUtil;

import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HotUpdateTest {
	private String cdn;
	private String preload;

	@Before
	public void setUp() throws Exception {
		cdn = Files.createTempDirectory("cdn").toString();
		preload = RuntimeEnvironment.getApplication().getFilesDir() + "/preload";
		// Port 0 picks a free port; HEAD answers carry only Content-Length, which suits
		// HttpUtil.getUrlContentLength.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// readFile gives null for a name missing from the cdn folder, so that request throws
			// instead of answering 200.
			byte[] body = FileUtil.readFile(cdn + exchange.getRequestURI().getPath()).getBytes();
			boolean head = exchange.getRequestMethod().equals("HEAD");
			exchange.getResponseHeaders().set("Content-Length", "" + body.length);
			exchange.sendResponseHeaders(200, head ? -1 : body.length);
			if (!head)
				exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		// Must be set before Start.run, because MainActivity reads CDN_URL in onCreate.
		Configure.CDN_URL = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	private void cdn(String name, String data) {
		FileUtil.writeToFile(cdn, name, data);
	}

	@Test
	public void mobileUpdateAsksThenFetchesNewFilesInsidePreload() {
		// '../x.js' points outside preload and has no cdn file; the test expects it never to be
		// written.
		cdn("linkversion.json", "{'version': '2', 'a.js': '1', 'sub/b.js': '1', '../x.js': '1'}");
		cdn("a.js", "A");
		cdn("sub/b.js", "BB");
		TextView status = Start.run();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// WiFi is not set here, so the update asks first; 3.00B is A plus BB, 1 + 2 bytes.
		assertTrue(shadowOf(dialog).getMessage().toString().contains("3.00B"));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Start.waitFor(() -> status.getText().equals(Start.DONE));
		assertEquals("A", FileUtil.readFile(preload + "/a.js"));
		assertEquals("BB", FileUtil.readFile(preload + "/sub/b.js"));
		assertNull(FileUtil.readFile(preload + "/../x.js"));
		assertEquals(FileUtil.readFile(cdn + "/linkversion.json"), FileUtil.readFile(preload + "/linkversion.json"));
	}

	@Test
	public void olderPreloadIsRemovedAndUpToDateFetchesNothing() {
		FileUtil.writeToFile(preload, "linkversion.json", "{'version': '0'}");
		// The cdn has no linkversion.json yet, so this first run is expected to fail.
		assertEquals("更新失败", Start.run().getText());
		cdn("linkversion.json", "{'version': '1', 'a.js': '1'}");
		assertEquals(Start.DONE, Start.run().getText());
		// Version 1 is expected to report up to date with no version file left in preload; a.js is
		// absent from the cdn, so requesting it would have failed the run.
		assertNull(FileUtil.readFile(preload + "/linkversion.json"));
	}

	@Test
	public void wifiUpdateFetchesOnlyWhatDiffersFromNewerPreload() {
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class).getActiveNetworkInfo()).setConnectionType(ConnectivityManager.TYPE_WIFI);
		FileUtil.writeToFile(preload, "linkversion.json", "{'version': '2', 'a.js': '1', 'c.js': '1'}");
		cdn("linkversion.json", "{'version': '3', 'a.js': '1', 'c.js': '2'}");
		cdn("c.js", "C");
		// Only c.js changed version; a.js is not served, so reaching DONE shows it was skipped.
		assertEquals(Start.DONE, Start.run().getText());
		assertEquals("C", FileUtil.readFile(preload + "/c.js"));
		cdn("linkversion.json", "{'version': '4', 'd.js': '1'}");
		// d.js is listed but not served, so this run must fail.
		assertEquals("更新失败", Start.run().getText());
	}
}
