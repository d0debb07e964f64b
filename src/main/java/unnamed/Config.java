package unnamed;

/**
 * The app's settings, set at start-up by initclone and Startup.
 */
public class Config {
	public static String distributorName;		//Kênh phân phối

	public static boolean fileConnectionSupported;

	public static int state;

	public static int volumeLevel;				//Âm lượng 0-100
}
