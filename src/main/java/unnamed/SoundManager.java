package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class SoundManager {
	static SoundManager instance;

	public static SoundManager getInstance() {
		return instance;
	}

	/**
	 * Plays the resource "/" + name + ext at Config.volumeLevel. Returns its volume control, or
	 * null where the sound can't be played.
	 */
	public VolumeControl playSound(String name, String ext, String type) {
		try {
			Player player = Manager.createPlayer(getClass().getResourceAsStream("/" + name + ext), type);
			player.realize();
			VolumeControl volume = (VolumeControl) player.getControl("VolumeControl");
			volume.setLevel(Config.volumeLevel);
			player.start();
			return volume;
		} catch (Throwable e) {
			return null;
		}
	}
}
