/*
 * Creates the SoundManager and ImageDownloader singletons; their getInstance calls return null
 * until this runs.
 */
package unnamed;

public class Setup {
	public static void init() {
		SoundManager.instance = new SoundManager();
		ImageDownloader.instance = new ImageDownloader();
	}
}
