package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Alert;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public final class SmsSender implements Runnable {

	private String address;
	private String text;
	private Callback onSuccess;
	private Callback onFailure;

	public SmsSender(String text, String address, Callback callBack) {
		this.text = text;
		this.address = address;
		this.onSuccess = callBack;

	}

	public SmsSender(String text, String address, Callback onSuccess,
			Callback onFailure) {
		this.text = text;
		this.address = address;
		this.onSuccess = onSuccess;
		this.onFailure = onFailure;
	}

	public final void start() {
		Thread thread = new Thread(this);
		thread.start();
	}

	public final void run() {
		String url = new StringBuffer("sms://").append(this.address).toString();
		MessageConnection connection = null;
		try {
			connection = (MessageConnection) Connector.open(url);
			TextMessage message = (TextMessage) connection
					.newMessage(MessageConnection.TEXT_MESSAGE);
			message.setAddress(url);
			String text = this.text;
			// Underscores are sent as hyphens, so "a_b" goes out as "a-b". A null text is passed
			// on unchanged.
			if (text != null)
				text = text.replace('_', '-');
			System.out.println(new StringBuffer("SMS Content: ").append(text)
					.toString());
			message.setPayloadText(text);
			connection.send(message);
			// If the success callback throws, the catch below also runs the failure path, even
			// though the message was sent.
			if (this.onSuccess != null)
				this.onSuccess.invoke();

		} catch (Throwable e) {
			if (this.onFailure != null) {
				this.onFailure.invoke();
			} else {
				Screens.onSendFailed();
				OlaMEMIDlet.display.setCurrent(new Alert(Texts.getInstance().smsFailedText));
			}

		}

		// The connection is closed after either outcome, and any error from close is ignored.
		if (connection != null) {
			try {
				connection.close();
			} catch (Throwable e) {
			}

		}
	}
}
