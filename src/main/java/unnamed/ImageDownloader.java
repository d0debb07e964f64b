/*
 * Fetches partner images over HTTP from the JAD's Image-Url property. Setup creates the one
 * instance that getInstance returns, and getInstance gives null before that.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import com.mg.ola.me.main.OlaMEMIDlet;

public class ImageDownloader {
	static ImageDownloader instance;

	public static ImageDownloader getInstance() {
		return instance;
	}

	/**
	 * GETs the JAD's Image-Url + id. Returns the body on 200, else null.
	 */
	public byte[] getImageData(String id) throws IOException {
		// The id is appended to Image-Url with no separator; in the tests, Image-Url's path plus
		// 1204 is the logo.
		HttpConnection connection = (HttpConnection) Connector.open(OlaMEMIDlet.instance
				.getAppProperty("Image-Url") + id);
		try {
			if (connection.getResponseCode() != HttpConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.openInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int n;
			// Stops at end of stream, where read returns -1.
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toByteArray();
		} finally {
			// Runs on every return and exception, including the early null, so the connection is
			// never left open.
			connection.close();
		}
	}
}
