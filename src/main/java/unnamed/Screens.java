package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.mg.ola.me.main.OlaMEMIDlet;

import teldetec.microedition.lcdui.Canvas;

/**
 * The app's main screen: white, with its title from the string table in the middle.
 */
public class Screens extends Canvas {
	public static int screenWidth;
	public static int screenHeight;

	private static Screens startScreen;

	public static void init() {
		startScreen = new Screens();
	}

	public static void createStartScreen(boolean fullScreen) {
		startScreen.setTitle(Strings.values[Strings.START_TITLE]);
		startScreen.setFullScreenMode(fullScreen);
	}

	public static void createDefaultScreen() {
		startScreen.setTitle(Strings.values[Strings.DEFAULT_TITLE]);
		startScreen.setFullScreenMode(false);
	}

	public static Screens getStartScreen() {
		return startScreen;
	}

	protected void PAINt(Graphics g) {
		g.setColor(0xffffff);
		g.fillRect(0, 0, screenWidth, screenHeight);
		g.setColor(0x000000);
		g.drawString(getTitle(), screenWidth / 2, screenHeight / 2, Graphics.BASELINE | Graphics.HCENTER);
	}

	public static void onSendFailed() {
		OlaMEMIDlet.display.setCurrent(startScreen);
	}

	/**
	 * Reads the resource "/" + name + ".png" into a buffer of size bytes, the image's expected
	 * size; a shorter file is read to its end.
	 */
	public static Image loadImage(Class c, String name, int size) throws IOException {
		InputStream in = c.getResourceAsStream("/" + name + ".png");
		byte[] data = new byte[size];
		int length = 0;
		int n;
		while (length < size && (n = in.read(data, length, size - length)) > 0) {
			length += n;
		}
		in.close();
		return Image.createImage(data, 0, length);
	}
}
