/*
 * Stand-in for the phone's messaging API (WMA, JSR-120), which no registry serves for
 * MicroEmulator: only the members the app calls. Not packed into the MIDlet's jar.
 */
package javax.wireless.messaging;

public interface Message {
	void setAddress(String address);
}
