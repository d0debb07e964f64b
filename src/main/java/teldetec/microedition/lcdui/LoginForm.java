/*
 * Password gate shown before the application starts. The constructor reads a stored password from
 * record 1 of an RMS store, writing a built-in default there on first run. Three password fields
 * let the user enter the current password and, optionally, a new one. On OK with a matching
 * password, commandAction saves any confirmed new password to the same record, then calls the
 * midlet's initclone and STARTAPP to begin the application. EXIT ends the midlet.
 */
package teldetec.microedition.lcdui;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

final class LoginForm extends Form implements CommandListener {
	LoginForm() {
		super("\u0110\u0103ng nh\u00e2\u0323p:");

		byte p[] = null;

		passwordField = new TextField("M\u00e2\u0323t kh\u00e2\u0309u m\u0103\u0323c \u0111i\u0323nh (sampleuser):", null, 100,
				TextField.PASSWORD);
		append(passwordField);

		newPasswordField = new TextField("M\u00e2\u0323t kh\u00e2\u0309u m\u01a1\u0301i:", null, 100, TextField.PASSWORD);
		append(newPasswordField);

		confirmPasswordField = new TextField("Nh\u00e2\u0323p la\u0323i m\u00e2\u0323t kh\u00e2\u0309u:", null, 100, TextField.PASSWORD);
		append(confirmPasswordField);

		addCommand(new Command("\u0110\u00f4\u0300ng y\u0301", Command.OK, 2));
		addCommand(new Command("Thoa\u0301t", Command.EXIT, 2));

		setCommandListener(this);

		try {
			// RMS gives the first record in a fresh store id 1, so the addRecord below and the
			// getRecord(1) and setRecord(1) calls all address the same record.
			RecordStore rs = RecordStore.openRecordStore("chen_rms_key", true);
			if (rs.getNumRecords() > 0) {
				storedPassword = new String(rs.getRecord(1), "utf-8");
			} else {
				storedPassword = "sampleuser";
				p = "sampleuser".getBytes();
				rs.addRecord(p, 0, p.length);
			}
			rs.closeRecordStore();

		} catch (Exception e) {
			// Any RMS failure falls back to the default password, so the form still works even
			// though nothing was read or stored.
			storedPassword = "sampleuser";
		}

	}

	public final void commandAction(Command c, Displayable d) {
		if (c.getCommandType() == Command.EXIT) {
			MIDhack.midlet.notifyDestroyed();
			return;
		}

		// Every command other than EXIT reaches this exact, case-sensitive comparison. On a
		// mismatch, an alert is shown and the form returns.
		if (!passwordField.getString().equals(storedPassword)) {
			MIDhack.currentDisplay.setCurrent(new Alert("Sai m\u00e2\u0323t kh\u00e2\u0309u"), this);
			return;
		}

		String newPwd = newPasswordField.getString();
		// An empty new-password field keeps the stored password. A non-empty one is saved only
		// when the confirmation field matches it exactly.
		if (newPwd.length() > 0) {
			if (!newPwd.equals(confirmPasswordField.getString())) {
				MIDhack.currentDisplay.setCurrent(new Alert("M\u00e2\u0323t kh\u00e2\u0309u kh\u00f4ng h\u01a1\u0323p l\u00ea\u0323:"), this);
				return;
			}

			// A failed write is swallowed, and login still proceeds; the next run then reads the
			// previous password.
			try {
				RecordStore rs = RecordStore.openRecordStore("chen_rms_key",
						true);
				byte[] data = newPwd.getBytes("utf-8");
				rs.setRecord(1, data, 0, data.length);
				rs.closeRecordStore();
			} catch (Exception e) {
			}
		}
		// The pressed command is removed from the form before startup, so it cannot be pressed
		// again here.
		removeCommand(c);
		MIDhack.midlet.initclone();
		MIDhack.midlet.STARTAPP();
	}

	private TextField passwordField;

	private TextField newPasswordField;

	private TextField confirmPasswordField;

	private String storedPassword;
}
