/*
 * Loads the string table into values, splitting on newlines and dropping carriage returns so CRLF
 * files give the same entries; the constants index the entries the app uses.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Vector;

/**
 * The string table, /strings.txt: one UTF-8 value a line.
 */
public class Strings {
	// Indexes in the table
	static final int START_TITLE = 0;
	static final int DEFAULT_TITLE = 1;
	static final int SMS_FAILED_TEXT = 2;

	public static String[] values;

	public static void load() throws IOException {
		Reader in = new InputStreamReader(Strings.class.getResourceAsStream("/strings.txt"), "UTF-8");
		Vector lines = new Vector();
		StringBuffer line = new StringBuffer();
		int c;
		while ((c = in.read()) != -1) {
			if (c == '\n') {
				lines.addElement(line.toString());
				line.setLength(0);
			} else if (c != '\r') {
				line.append((char) c);
			}
		}
		// The last line is kept even without a final newline, so a trailing newline adds one empty
		// entry: "a\nb\n" gives a, b and "".
		lines.addElement(line.toString());
		in.close();
		values = new String[lines.size()];
		lines.copyInto(values);
	}
}
