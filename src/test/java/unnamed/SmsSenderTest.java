/*
 * Sends texts through SmsSender against the outbox stub. It checks which callbacks run and what
 * reaches the outbox, then that a failure without a failure callback shows an alert titled with
 * the SMS-failed text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

import teldetec.microedition.lcdui.Emulator;

public class SmsSenderTest {
	@Test
	public void sendsTextsAndRunsTheCallbacks() throws Exception {
		Emulator.startLoggedIn();
		Emulator.waitFor(Screens.class, null);
		CountDownLatch sent = new CountDownLatch(2);
		CountDownLatch failed = new CountDownLatch(1);
		// The stub writes the payload unchanged, so the A-B expected below shows that SmsSender
		// turns the underscore into a hyphen.
		new SmsSender("A_B", "+84901234567", sent::countDown).start();
		new SmsSender("hello", "8085", sent::countDown, failed::countDown).start();
		// Not a phone number, so the stub's send throws; the success callback is null and only the
		// failure latch counts down.
		new SmsSender("x", "not-a-number", null, failed::countDown).start();
		// Two successes and one failure within 5 s each, or the test fails.
		assertEquals(true, sent.await(5, TimeUnit.SECONDS));
		assertEquals(true, failed.await(5, TimeUnit.SECONDS));
		List<String> outbox = Files.readAllLines(new File(Emulator.home, ".microemulator/sms-outbox.txt").toPath(),
				StandardCharsets.UTF_8);
		// Sorting keeps the check independent of which send finishes first.
		outbox.sort(null);
		assertEquals(Arrays.asList("SMS to +84901234567: A-B", "SMS to 8085: hello"), outbox);

		// With no failure callback given, the failure must surface as an Alert instead.
		new SmsSender("x", "bad address", null).start();
		Alert alert = (Alert) Emulator.waitFor(Alert.class, null);
		assertEquals(Texts.getInstance().smsFailedText, alert.getTitle());
	}
}
