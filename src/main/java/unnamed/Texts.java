/*
 * Holds the UI-texts singleton that AppInit fills; getInstance is null until then.
 */
package unnamed;

public class Texts {
	static Texts instance;

	public String smsFailedText;

	public static Texts getInstance() {
		return instance;
	}
}
