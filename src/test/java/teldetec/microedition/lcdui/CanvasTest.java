/*
 * Drives the wrapper canvas in the emulator after one login shared by both tests. The screenshot
 * key must write numbered PNGs, sized like the splash, whose chunk CRCs check out. Then the
 * settings form must save the keys, wait and compression so that loadSettings reads them back.
 */
package teldetec.microedition.lcdui;

import static org.junit.Assert.assertEquals;
import static teldetec.microedition.lcdui.Emulator.press;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Displayable;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// The settings test changes the keys that the screenshot test presses, so it runs last.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CanvasTest {
	static Displayable splash;

	@BeforeClass
	public static void login() throws Exception {
		splash = Emulator.startLoggedIn();
	}

	/** Waits for the file, checks the CRC-32 of each of its chunks and decodes it. */
	static BufferedImage waitForPng(String name) throws Exception {
		// MicroEmulator keeps the root e of its file system under the temporary home's
		// .microemulator directory.
		File file = new File(Emulator.home, ".microemulator/filesystem/e/" + name);
		// Polls up to 100 times at 50 ms, about 5 s; the file exists as soon as create runs, so
		// the extra 200 ms gives the writer time to finish.
		for (int i = 0; i < 100 && !file.exists(); i++) {
			Thread.sleep(50);
		}
		Thread.sleep(200);
		byte[] png = Files.readAllBytes(file.toPath());
		// Skips the 8-byte signature; each chunk is length, 4-byte type, data and CRC, and the CRC
		// covers type and data, hence 4 + length.
		ByteBuffer chunks = ByteBuffer.wrap(png, 8, png.length - 8);
		while (chunks.hasRemaining()) {
			int length = chunks.getInt();
			CRC32 crc = new CRC32();
			crc.update(png, chunks.position(), 4 + length);
			chunks.position(chunks.position() + 4 + length);
			// CRC32 yields an unsigned long, so the stored int is widened without sign; a CRC with
			// its top bit set would otherwise read as negative.
			assertEquals(crc.getValue(), chunks.getInt() & 0xFFFFFFFFL);
		}
		return ImageIO.read(file);
	}

	@Test
	public void screenshotKeyWritesPngOfTheCanvas() throws Exception {
		press('#');
		// In the fresh home, 1 is the first free number; the second press finds _1 taken and must
		// write _2.
		BufferedImage shot = waitForPng("OlaSampleUser_1.png");
		assertEquals(splash.getWidth(), shot.getWidth());
		assertEquals(splash.getHeight(), shot.getHeight());
		press('#');
		waitForPng("OlaSampleUser_2.png");
	}

	@Test
	public void settingsSaveTakesEffectAndLoadsBack() throws Exception {
		press('*');
		Emulator.submit((ScreenshotSettingsForm) Emulator.waitFor(ScreenshotSettingsForm.class, null),
				Canvas.class, "file:///e/shot_", "49", "50", "0", "9");
		// Zeroing the keys makes the asserts below prove what loadSettings reads back, not what
		// submit left in memory.
		Canvas.jiekey = Canvas.setkey = 0;
		ScreenshotSettingsForm.loadSettings();
		assertEquals(49, Canvas.jiekey);
		assertEquals(50, Canvas.setkey);
		assertEquals(0, Canvas.wait);
		assertEquals(9, ScreenshotOptions.compressionLevel);
		// 49 is '1', now the screenshot key, and the new prefix starts its own count at 1.
		press('1');
		waitForPng("shot_1.png");
		// '2' is now the settings key and opens the form again.
		press('2');
		// An empty key field saves nothing and still goes back to the canvas.
		Emulator.submit((ScreenshotSettingsForm) Emulator.waitFor(ScreenshotSettingsForm.class, null),
				Canvas.class, "file:///e/other_", "");
		// Not even the new prefix, typed before the empty key field, was kept.
		assertEquals(49, Canvas.jiekey);
		assertEquals("file:///e/shot_", ScreenshotOptions.pathPrefix);
	}
}
