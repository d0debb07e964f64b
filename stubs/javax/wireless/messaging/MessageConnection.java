/*
 * Stand-in for the phone's messaging API (WMA, JSR-120), which no registry serves for
 * MicroEmulator: only the members the app calls. Not packed into the MIDlet's jar.
 */
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

public interface MessageConnection extends Connection {
	String TEXT_MESSAGE = "text";

	Message newMessage(String type);

	void send(Message message) throws IOException;
}
