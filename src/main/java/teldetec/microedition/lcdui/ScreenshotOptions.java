package teldetec.microedition.lcdui;

/**
 * Where screenshots are written, and the zlib level of their PNG data.
 */
public class ScreenshotOptions {
	public static String pathPrefix;

	public static int compressionLevel;
}
