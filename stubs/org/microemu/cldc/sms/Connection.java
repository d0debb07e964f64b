/*
 * Stand-in for the phone's SMS service, which MicroEmulator lacks: MicroEmulator opens it for
 * sms:// URLs. send refuses an address that isn't a phone number, as a phone does, and appends
 * each message as one line to ${user.home}/.microemulator/sms-outbox.txt. Not packed into the
 * MIDlet's jar.
 */
package org.microemu.cldc.sms;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements ConnectionImplementation, MessageConnection {
	public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) {
		return new Connection();
	}

	public Message newMessage(String type) {
		return new Text();
	}

	public void send(Message message) throws IOException {
		Text text = (Text) message;
		String number = text.address.substring(text.address.indexOf("://") + 3);
		if (!number.matches("\\+?[0-9]+")) {
			throw new IOException("Not a phone number: " + number);
		}
		String line = "SMS to " + number + ": " + text.payload;
		File outbox = new File(System.getProperty("user.home"), ".microemulator/sms-outbox.txt");
		outbox.getParentFile().mkdirs();
		Writer out = new OutputStreamWriter(new FileOutputStream(outbox, true), "UTF-8");
		out.write(line + "\n");
		out.close();
		System.out.println(line);
	}

	public void close() {
	}

	static class Text implements TextMessage {
		String address;
		String payload;

		public void setAddress(String address) {
			this.address = address;
		}

		public void setPayloadText(String text) {
			payload = text;
		}
	}
}
