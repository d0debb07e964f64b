package teldetec.microedition.lcdui;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.jcraft.jzlib.ZOutputStream;

/**
 * The wrapper's canvas: the app draws in PAINt and takes keys in KeyPressed. The key jiekey
 * takes a screenshot after wait ms, and setkey opens the screenshot settings.
 */
public abstract class Canvas extends javax.microedition.lcdui.Canvas {
	public static int jiekey;

	public static int setkey;

	public static long wait;

	protected abstract void PAINt(Graphics g);

	protected void KeyPressed(int keyCode) {
	}

	protected void paint(Graphics g) {
		PAINt(g);
	}

	protected void keyPressed(int keyCode) {
		if (keyCode == jiekey) {
			new Thread() {
				public void run() {
					try {
						Thread.sleep(wait);
						screenshot();
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}.start();
		} else if (keyCode == setkey) {
			new ScreenshotSettingsForm(this);
		} else {
			KeyPressed(keyCode);
		}
	}

	/**
	 * Writes what PAINt draws as an 8-bit RGB PNG to pathPrefix + n + ".png", n being the first
	 * number not taken yet.
	 */
	private void screenshot() throws IOException {
		int w = getWidth();
		int h = getHeight();
		Image image = Image.createImage(w, h);
		PAINt(image.getGraphics());
		int[] rgb = new int[w * h];
		image.getRGB(rgb, 0, w, 0, 0, w, h);

		ByteArrayOutputStream idat = new ByteArrayOutputStream();
		ZOutputStream z = new ZOutputStream(idat, ScreenshotOptions.compressionLevel);
		// Each row starts with filter type 0.
		byte[] row = new byte[1 + w * 3];
		for (int y = 0; y < h; y++) {
			for (int x = 0, i = 1; x < w; x++) {
				int p = rgb[y * w + x];
				row[i++] = (byte) (p >> 16);
				row[i++] = (byte) (p >> 8);
				row[i++] = (byte) p;
			}
			z.write(row, 0, row.length);
		}
		z.finish();

		// IHDR: width, height, bit depth 8, colour type 2 (RGB), then compression, filter and
		// interlace 0.
		byte[] header = new byte[13];
		ScreenshotSettingsForm.writeInt(w, header, 0);
		ScreenshotSettingsForm.writeInt(h, header, 4);
		header[8] = 8;
		header[9] = 2;

		FileConnection file;
		for (int n = 1;; n++) {
			file = (FileConnection) Connector.open(ScreenshotOptions.pathPrefix + n + ".png");
			if (!file.exists()) {
				break;
			}
			file.close();
		}
		try {
			file.create();
			DataOutputStream out = file.openDataOutputStream();
			out.write(new byte[] { (byte) 137, 'P', 'N', 'G', 13, 10, 26, 10 });
			writeChunk(out, "IHDR", header);
			writeChunk(out, "IDAT", idat.toByteArray());
			writeChunk(out, "IEND", new byte[0]);
			out.close();
		} finally {
			file.close();
		}
	}

	private static void writeChunk(DataOutputStream out, String type, byte[] data) throws IOException {
		byte[] name = type.getBytes();
		out.writeInt(data.length);
		out.write(name);
		out.write(data);
		out.writeInt(~crc(crc(0xFFFFFFFF, name), data));
	}

	/** CRC-32 (polynomial 0xEDB88320) of data, carried on from crc. */
	private static int crc(int crc, byte[] data) {
		for (int i = 0; i < data.length; i++) {
			crc ^= data[i] & 0xFF;
			for (int k = 0; k < 8; k++) {
				crc = (crc >>> 1) ^ (0xEDB88320 & -(crc & 1));
			}
		}
		return crc;
	}
}
