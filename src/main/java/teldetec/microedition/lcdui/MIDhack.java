package teldetec.microedition.lcdui;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The wrapper's MIDlet: startApp shows the password gate, and LoginForm then calls initclone and
 * STARTAPP of the app.
 */
public abstract class MIDhack extends MIDlet {
	public static MIDhack midlet;

	public static Display currentDisplay;

	public abstract void initclone();

	protected abstract void STARTAPP();

	protected void startApp() {
		midlet = this;
		currentDisplay = Display.getDisplay(this);
		ScreenshotSettingsForm.loadSettings();
		currentDisplay.setCurrent(new LoginForm());
	}
}
