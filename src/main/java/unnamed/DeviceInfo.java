package unnamed;

/**
 * The phone's id: its IMEI where the phone publishes one, else microedition.platform.
 */
public class DeviceInfo {
	private static final String[] IMEI_PROPERTIES = { "com.nokia.IMEI", "com.sonyericsson.imei",
			"com.samsung.imei", "com.siemens.imei", "com.motorola.IMEI", "phone.imei" };

	public static String getDeviceId() {
		for (int i = 0; i < IMEI_PROPERTIES.length; i++) {
			String id = System.getProperty(IMEI_PROPERTIES[i]);
			if (id != null && id.length() > 0) {
				return id;
			}
		}
		return System.getProperty("microedition.platform");
	}
}
