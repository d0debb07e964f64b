/*
 * Tests the splash in a logged-in emulator. It must end on the start screen, and volume keys must
 * move Config.volumeLevel by 25 within 0 to 100. ImageDownloader must fetch by id from Image-Url,
 * and the splash must paint while its logo request is still pending. A local HttpServer on
 * Image-Url's port stands in for the logo host.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static teldetec.microedition.lcdui.Emulator.press;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import com.mg.ola.me.main.OlaMEMIDlet;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import teldetec.microedition.lcdui.Emulator;

public class SplashCanvasTest {
	@BeforeClass
	public static void login() throws Exception {
		Emulator.startLoggedIn();
	}

	/** Serves the partner logo, id 1204, at the JAD's Image-Url with the handler. */
	static HttpServer serveLogo(HttpHandler handler) throws Exception {
		URI url = URI.create(OlaMEMIDlet.instance.getAppProperty("Image-Url"));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", url.getPort()), 0);
		server.createContext(url.getPath() + "1204", handler);
		server.start();
		return server;
	}

	@Test
	public void splashEndsOnTheStartScreen() throws Exception {
		Screens screen = (Screens) Emulator.waitFor(Screens.class, null);
		assertEquals(Strings.values[Strings.START_TITLE], screen.getTitle());
	}

	@Test
	public void volumeKeysStepBy25Within0To100() throws Exception {
		// A fresh splash takes the keys instead of the start screen; the sleep lets it become
		// current first.
		OlaMEMIDlet.display.setCurrent(new SplashCanvas());
		Thread.sleep(300);
		// -2 lowers by 25 from 100 to 75; four -3 presses give 50, 25, 0 and 0, so 0 is a floor.
		press(-2);
		assertEquals(75, Config.volumeLevel);
		for (int i = 0; i < 4; i++) {
			press(-3);
		}
		assertEquals(0, Config.volumeLevel);
		for (int i = 0; i < 5; i++) {
			// From 0, four -1 presses reach 100 and the fifth must not pass it.
			press(-1);
		}
		assertEquals(100, Config.volumeLevel);
	}

	@Test
	public void partnerLogoComesFromImageUrl() throws Exception {
		byte[] logo = { 1, 2, 3 };
		HttpServer server = serveLogo(exchange -> {
			exchange.sendResponseHeaders(200, logo.length);
			exchange.getResponseBody().write(logo);
			exchange.close();
		});
		try {
			assertArrayEquals(logo, ImageDownloader.getInstance().getImageData("1204"));
			// 9999 has no context, so the server's 404 makes getImageData return null.
			assertNull(ImageDownloader.getInstance().getImageData("9999"));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void splashPaintsWhileThePartnerLogoLoads() throws Exception {
		Emulator.waitFor(Screens.class, null);
		CountDownLatch requested = new CountDownLatch(1);
		CountDownLatch answer = new CountDownLatch(1);
		// Blocks until the test releases it, holding the logo request open while the splash
		// paints, then answers 404 so no logo arrives.
		HttpServer server = serveLogo(exchange -> {
			requested.countDown();
			try {
				answer.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
		});
		try {
			SplashCanvas splash = new SplashCanvas();
			OlaMEMIDlet.display.setCurrent(splash);
			// Waits until the splash has asked for the logo, so the paint below runs mid-request.
			assertTrue(requested.await(20, TimeUnit.SECONDS));
			// Paints straight onto an off-screen image; this must return while the request is
			// still held.
			splash.PAINt(Image.createImage(splash.getWidth(), splash.getHeight()).getGraphics());
			answer.countDown();
			// After the 404 the splash must still move on to the start screen.
			Emulator.waitFor(Screens.class, null);
		} finally {
			// Counted down again here so that after a failed assert the handler does not wait out
			// its 10 s.
			answer.countDown();
			server.stop(0);
		}
	}
}
