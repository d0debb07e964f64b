package teldetec.microedition.lcdui;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Runs the MIDlet in MicroEmulator's Headless with Ola.jad and a new user.home, as NOTES.md says. */
public class Emulator {
	public static File home;

	public static void start() throws Exception {
		home = Files.createTempDirectory(Paths.get("target"), "home").toFile();
		System.setProperty("user.home", home.getPath());
		Thread emulator = new Thread(() -> Headless.main(new String[] { "--appclassloader", "system",
				"--logCallLocation", "false", "--impl", "org.microemu.cldc.file.FileSystem",
				"com.mg.ola.me.main.OlaMEMIDlet", "--propertiesjad", "Ola.jad" }));
		emulator.setDaemon(true);
		emulator.start();
		waitFor(LoginForm.class, null);
	}

	/** Starts the MIDlet and logs in with the default password; returns the splash. */
	public static Displayable startLoggedIn() throws Exception {
		start();
		return submit((Form) display().getCurrent(), unnamed.SplashCanvas.class, "sampleuser");
	}

	public static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	/** Waits for a screen of the type other than the one given. */
	public static Displayable waitFor(Class<?> type, Displayable old) throws InterruptedException {
		for (int i = 0; i < 400; i++) {
			if (MIDletBridge.getMIDletAccess() != null && display() != null && type.isInstance(display().getCurrent())
					&& display().getCurrent() != old) {
				return display().getCurrent();
			}
			Thread.sleep(50);
		}
		throw new AssertionError(type.getSimpleName() + " not shown but " + display().getCurrent());
	}

	/** Fills the form's text fields in order, fires its OK command and waits for the next screen. */
	public static Displayable submit(Form form, Class<?> next, String... values) throws Exception {
		for (int i = 0; i < values.length; i++) {
			((TextField) form.get(i)).setString(values[i]);
		}
		Displayable old = display().getCurrent();
		display().commandAction(new Command("", Command.OK, 1), form);
		return waitFor(next, old);
	}

	/** Presses and releases the key, then leaves the emulator's event thread time to handle it. */
	public static void press(int key) throws InterruptedException {
		display().keyPressed(key);
		display().keyReleased(key);
		Thread.sleep(200);
	}
}
