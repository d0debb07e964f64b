/*
 * Checks the password gate in one emulator. Each test starts with the chen_rms_key store deleted,
 * so the default password applies, and each submitted form must end on an alert with a known title
 * or on the splash.
 */
package teldetec.microedition.lcdui;

import static org.junit.Assert.assertEquals;
import static teldetec.microedition.lcdui.Emulator.submit;

import javax.microedition.lcdui.Alert;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.SplashCanvas;

public class LoginFormTest {
	/**
	 * Titles in Vietnamese written with combining marks; assertEquals compares them code point for
	 * code point.
	 */
	static final String WRONG = "Sai m\u00e2\u0323t kh\u00e2\u0309u";
	static final String MISMATCH = "M\u00e2\u0323t kh\u00e2\u0309u kh\u00f4ng h\u01a1\u0323p l\u00ea\u0323:";

	@BeforeClass
	public static void startMIDlet() throws Exception {
		Emulator.start();
	}

	@Before
	public void freshStore() throws Exception {
		// Deleting fails when the store doesn't exist yet, which is ignored; what matters is that
		// no changed password carries over from another test.
		try {
			RecordStore.deleteRecordStore("chen_rms_key");
		} catch (Exception e) {
		}
	}

	@Test
	public void wrongPasswordIsRefusedAndDefaultOneOpensSplash() throws Exception {
		LoginForm form = new LoginForm();
		assertEquals(WRONG, submit(form, Alert.class, "wrong").getTitle());
		submit(form, SplashCanvas.class, "sampleuser");
	}

	@Test
	public void changedPasswordIsTheOnlyOneAccepted() throws Exception {
		LoginForm form = new LoginForm();
		// With three fields (current, new, repeat), differing new ones give the mismatch alert and
		// change nothing, as the refused "one" then shows.
		assertEquals(MISMATCH, submit(form, Alert.class, "sampleuser", "one", "two").getTitle());
		assertEquals(WRONG, submit(new LoginForm(), Alert.class, "one").getTitle());
		// The same form is reused, since submit sets each field again before firing OK.
		submit(form, SplashCanvas.class, "sampleuser", "newpass", "newpass");
		assertEquals(WRONG, submit(new LoginForm(), Alert.class, "sampleuser").getTitle());
		submit(new LoginForm(), SplashCanvas.class, "newpass");
	}
}
