/*
 * Starts the volume at its maximum, 100, which SoundManager applies to each sound it plays.
 */
package unnamed;

public class Startup {
	public static void init() {
		Config.volumeLevel = 100;
	}
}
