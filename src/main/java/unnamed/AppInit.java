/*
 * Fills a new Texts with the SMS-failure string and publishes it; Strings.load must run first, or
 * values is null.
 */
package unnamed;

public class AppInit {
	public static void init() {
		Texts texts = new Texts();
		texts.smsFailedText = Strings.values[Strings.SMS_FAILED_TEXT];
		Texts.instance = texts;
	}
}
