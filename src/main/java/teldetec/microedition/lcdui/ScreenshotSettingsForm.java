/*
 * Editor for the screenshot settings kept in static fields of Canvas and ScreenshotOptions. The
 * constructor fills five text fields from the current values and displays itself. On OK,
 * commandAction parses the fields back and stores them in RMS. loadSettings restores the values
 * from that record, or from application properties when no usable record exists. The record holds
 * three 4-byte big-endian ints (jiekey, setkey, wait) at offsets 0, 4 and 8, one compression byte
 * at offset 12, and then the path prefix as UTF-8 from offset 13 to the end. writeInt and readInt
 * convert the ints.
 */
package teldetec.microedition.lcdui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

final class ScreenshotSettingsForm extends Form implements CommandListener {
	/**
	 * The form shows itself as soon as it is built. The canvas passed in is where every command
	 * returns the display.
	 */
	ScreenshotSettingsForm(Canvas canvas) {
		super("\u0110\u0103\u0323t screenshot");

		screenshotPathField = new TextField("Save the path and file prefix:", ScreenshotOptions.pathPrefix,
				4096, TextField.ANY);
		append(screenshotPathField);

		screenshotKeyField = new TextField("Phi\u0301m screenshot:", String
				.valueOf(Canvas.jiekey), 20, TextField.NUMERIC);
		append(screenshotKeyField);

		setKeyField = new TextField("\u0110\u0103\u0323t phi\u0301m t\u0103\u0301t:", String
				.valueOf(Canvas.setkey), 20, TextField.NUMERIC);
		append(setKeyField);

		intervalField = new TextField("Interval:", String
				.valueOf(Canvas.wait), 10, TextField.NUMERIC);
		append(intervalField);

		compressionLevelField = new TextField("M\u01b0\u0301c ne\u0301n:", String
				.valueOf(ScreenshotOptions.compressionLevel), 1, TextField.NUMERIC);
		append(compressionLevelField);

		addCommand(new Command("Lưu", Command.OK, 1));
		addCommand(new Command("Hu\u0309y bo\u0309", Command.CANCEL, 1));
		addCommand(new Command("Fullscree switch", Command.SCREEN, 1));
		
		setCommandListener(this);
		this.canvas = canvas;
		MIDhack.currentDisplay.setCurrent(this);
	}

	/** 
	 * Tải tập tin cấu hình RMS
	 */
	static public void loadSettings() {
		String path;
		// The store is opened without creating it. A missing store, a missing record 1, or a
		// record shorter than 13 bytes throws and falls through to the property defaults below.
		try {
			RecordStore rs = RecordStore.openRecordStore("agrj_jie", false);
			byte[] ds = rs.getRecord(1);

			Canvas.jiekey = readInt(ds, 0);
			Canvas.setkey = readInt(ds, 4);
			Canvas.wait = readInt(ds, 8);
			ScreenshotOptions.compressionLevel = ds[12];
			ScreenshotOptions.pathPrefix = new String(ds, 13, ds.length - 13, "utf-8");
			rs.closeRecordStore();

			return;
		} catch (Throwable e) {
		}

		try {
			// The properties are parsed in order. If one is missing or not a number, parseInt
			// throws, keeping the values already assigned and leaving the rest unchanged.
			ScreenshotOptions.compressionLevel = 1;
			Canvas.jiekey = Integer.parseInt(MIDhack.midlet.getAppProperty("jiejie"));
			Canvas.setkey = Integer.parseInt(MIDhack.midlet.getAppProperty("jieset"));
			Canvas.wait = Integer.parseInt(MIDhack.midlet.getAppProperty("jietime"));

			// The prefix is jiedir, then the MIDlet-1 text before its first comma, then a fixed
			// suffix. For example, jiedir "shots/" and MIDlet-1 "Chat, /i.png, a.B" give
			// "shots/ChatSampleUser_".
			path = MIDhack.midlet.getAppProperty("MIDlet-1");
			path = MIDhack.midlet.getAppProperty("jiedir")
					+ path.substring(0, path.indexOf(','))
					+ "SampleUser_";
			ScreenshotOptions.pathPrefix = path;

		} catch (Throwable e2) {
		}

	}

	/**
	 * Writes the int big-endian, most significant byte first. For example, 300 (0x0000012C)
	 * becomes 00 00 01 2C.
	 */
	static void writeInt(int number, byte[] data, int offset) {
		data[offset++] = (byte) (number >> 24);
		data[offset++] = (byte) (number >> 16);
		data[offset++] = (byte) (number >> 8);
		data[offset] = (byte) number;
	}

	/**
	 * Inverse of writeInt. Masking each byte with 0xFF stops negative bytes from sign-extending,
	 * so 00 00 01 2C reads back as 300.
	 */
	private static int readInt(byte[] data, int offset) {
		return ((data[offset++] & 0xFF) << 24)
				| ((data[offset++] & 0xFF) << 16)
				| ((data[offset++] & 0xFF) << 8) | (data[offset] & 0xFF);
	}

	public final void commandAction(Command c, Displayable d) {
		int type = c.getCommandType();
		if (type == Command.OK) {
			RecordStore rs = null;
			// A field left empty ends the save here, and the display still goes back to the canvas.
			try {
				// The statics are updated before the record is written, so a later parse or RMS
				// failure leaves jiekey, setkey and pathPrefix changed in memory but not stored.
				Canvas.jiekey = Integer.parseInt(screenshotKeyField.getString());
				Canvas.setkey = Integer.parseInt(setKeyField.getString());
				ScreenshotOptions.pathPrefix = screenshotPathField.getString();

				rs = RecordStore.openRecordStore("agrj_jie", true);
				byte[] pathBytes = screenshotPathField.getString().getBytes("utf-8");
				// The 13 header bytes come first, followed by the path bytes, matching the offsets
				// loadSettings reads.
				byte[] ds = new byte[13 + pathBytes.length];
				System.arraycopy(pathBytes, 0, ds, 13, pathBytes.length);
				writeInt(Canvas.jiekey, ds, 0);
				writeInt(Canvas.setkey, ds, 4);
				// wait and compressionLevel are assigned inside the write expressions. A bad value
				// in either field therefore stops the save after the earlier statics have already
				// changed.
				writeInt((int) (Canvas.wait = Integer.parseInt(intervalField.getString())), ds, 8);
				// The byte cast keeps the low 8 bits, which is lossless for the single-digit
				// values the field allows.
				ds[12] = (byte) (ScreenshotOptions.compressionLevel = Integer.parseInt(compressionLevelField
								.getString()));

				// An existing record 1 is replaced. Otherwise the new record becomes id 1 in the
				// fresh store, which is the id loadSettings reads.
				if (rs.getNumRecords() > 0) {
					rs.setRecord(1, ds, 0, ds.length);
				} else {
					rs.addRecord(ds, 0, ds.length);
				}

				rs.closeRecordStore();
			} catch (Throwable e) {
				try {
					// rs is still null if the failure came before the store opened. The inner
					// catch absorbs that as well.
					rs.closeRecordStore();
				} catch (Throwable e2) {}
			}

		} else if (type == Command.SCREEN) {
			// fullScreen is static and starts true, so the first press switches full-screen mode
			// off, and its state carries over to the next form built.
			canvas.setFullScreenMode(fullScreen = !fullScreen);
		}

		// Every command, including CANCEL, ends here and returns the display to the canvas.
		screenshotPathField = null;
		screenshotKeyField = null;
		setKeyField = null;
		compressionLevelField = null;
		
		MIDhack.currentDisplay.setCurrent(canvas);
	}

	private TextField screenshotPathField;

	private TextField screenshotKeyField;

	private TextField setKeyField;

	private TextField compressionLevelField;

	private TextField intervalField;

	private Canvas canvas;
	
	private static boolean fullScreen = true;
}
