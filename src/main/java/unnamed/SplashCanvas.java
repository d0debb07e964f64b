/*
 * Splash screen driven by its own thread. run repaints about every 50 ms and starts the splash
 * sound on the first frame. It raises offsetY until it reaches a tenth of the height, then counts
 * frames through three stages. Stage 0 draws the bundled logo. Stage 1 swaps in a downloaded
 * partner logo or a bundled fallback. After stage 2, showMainScreen is called once and the loop
 * stops. Keys and taps change or mute the splash volume through Config.volumeLevel and can shorten
 * stage 1.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.control.VolumeControl;

import teldetec.microedition.lcdui.Canvas;

public final class SplashCanvas extends Canvas implements Runnable {

	private int width;
	private int height;
	private boolean stopped = true;
	private long frameStartTime;
	private long frameEndTime;
	private Image logoImage;
	private Image partnerLogoImage;
	private int offsetY = -60;
	private int timer = 0; // thoi gian
	private boolean started = false; // trang thai bat dau?
	private int stage = 0;
	private Font font = null;
	private int frameCounter = 0;
	private boolean musicLoaded = false;
	private VolumeControl volume;


	public SplashCanvas() {
		setFullScreenMode(true);

		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		stage = 0;
		try {
			logoImage = Screens.loadImage(getClass(), "olamoon", 26244);
		} catch (Throwable e) {

		}
		width = getWidth();
		height = getHeight();
		Thread th = new Thread(this);
		stopped = false;
		// offsetY starts at minus a third of the height and rises 2 per frame until height/10. For
		// height 300 that is -100 up to 30, which takes 65 frames, at least 3.25 s, before the
		// stage timer starts.
		offsetY = -height / 3;
		th.start();

	}

	
	protected final void PAINt(Graphics g) {
		width = getWidth();
		height = getHeight();
		// Stage 0 only clears to white and centres the logo. Later stages also clip, draw the
		// footer text, and draw the partner logo.
		if (stage == 0) {
			// logo
			// Vẽ background màu trắng
			g.setColor(0xffffff);
			g.fillRect(0, 0, width, height);
			// Vẽ logo
			g.drawImage(logoImage, getWidth() / 2, getHeight() / 2,
					Graphics.HCENTER | Graphics.VCENTER);
			return;

		}

		// Giới hạn vùng vẽ
		g.setClip(0, 0, width, height);
		// Vẽ background màu trắng
		g.setColor(0xffffff);
		g.fillRect(0, 0, width, height);

		g.setColor(0x666666);
		g.setFont(font);
		String url = "http://chat.portal.example";
		g.drawString(url, width / 2, height - 5, Graphics.BASELINE
				| Graphics.HCENTER);
		// Vẽ image partnerLogoImage nằm giữa theo chiều ngang và dọc, once it has loaded
		if (partnerLogoImage != null)
			g.drawImage(partnerLogoImage, (width - partnerLogoImage.getWidth()) / 2,
					(height - partnerLogoImage.getHeight()) / 2, 0);
	}

	public final void run() {

		while (!stopped) {
			try {
				frameStartTime = System.currentTimeMillis();
				repaint();

				// musicLoaded is set even when sound is disabled, so this check runs once. volume
				// then stays null, which turns the volume handlers below into no-ops.
				if (!musicLoaded) {
					if (OlaMEMIDlet.splashSoundEnabled) {
						// Tạo đối tượng player và volume control
						volume = SoundManager.getInstance().playSound("buzz", ".mid", "audio/midi");
					}
					musicLoaded = true;
				}

				frameCounter++;
				if (frameCounter > 60) {
					frameCounter = 0;
				}

				if (offsetY < height / 10) {
					offsetY += 2;
				} else {
					timer++;
					// timer counts frames after the offset phase. Stage 0 ends after 11 frames,
					// stage 1 after 14 and stage 2 after 21, about 0.55 s, 0.7 s and 1.05 s at 50
					// ms per frame.
					if (stage == 0) {
						if (timer > 10) {
							stage = 1;
							// The first logo is released before the partner image loads, and
							// System.gc follows, keeping only one large image alive.
							logoImage = null;

							try {
								// Show logo mặc định nếu như download lỗi
								try {
									byte[] data = ImageDownloader.getInstance().getImageData("1204");
									// Null data or any exception from the download or decoding
									// falls back to the bundled partner logo.
									if (data != null) {
										partnerLogoImage = Image.createImage(data, 0, data.length);
									} else {
										partnerLogoImage = Screens.loadImage(getClass(), "partnerLogo", 3617);
									}
								} catch (Exception e) {
									partnerLogoImage = Screens.loadImage(getClass(), "partnerLogo", 3617);
								}
							} catch (Throwable e) {

							}

							timer = 0;
							System.gc();

						}
					} else if (stage == 1) {
						if (timer > 13) {
							stage = 2;
							timer = 0;
						}
					} else {
						if (timer > 20) {
							// started keeps showMainScreen to a single call. The canvas size is
							// recorded in Screens before that call.
							if (!started) {
								started = true;
								Screens.screenHeight = getHeight();
								Screens.screenWidth = getWidth();
								OlaMEMIDlet.showMainScreen();
								stopped = true;
								logoImage = null;
								partnerLogoImage = null;
								font = null;
								System.gc();
							}
						}
					}

				}

				frameEndTime = System.currentTimeMillis();
				// The sleep covers only what is left of the 50 ms budget. For example, 20 ms of
				// work sleeps 30 ms, and a frame over 50 ms skips the sleep.
				if (frameEndTime - frameStartTime > 50)
					continue;
				Thread.sleep(50 - (frameEndTime - frameStartTime));
			} catch (Throwable x) {
			}
		}
	}


	protected final void KeyPressed(int keyCode) {
		int gameAction = getGameAction(keyCode);

		switch (gameAction) {
		case Canvas.UP:
		case Canvas.RIGHT:
			if (volume != null) {

				// The volume moves in steps of 25 and is clamped to 0–100; for example, 90 + 25
				// becomes 100.
				Config.volumeLevel += 25;
				if (Config.volumeLevel > 100) {
					Config.volumeLevel = 100;
				}
				volume.setMute(false);
				volume.setLevel(Config.volumeLevel);
			}

			break;
		case Canvas.DOWN:
		case Canvas.LEFT:

			if (volume != null) {
				Config.volumeLevel -= 25;
				if (Config.volumeLevel < 0) {
					Config.volumeLevel = 0;
				}
				volume.setMute(false);
				volume.setLevel(Config.volumeLevel);
			}

			break;
		case Canvas.FIRE:
			toggleMute();
			break;
		default:
			// Setting timer to 20 exceeds the stage 1 limit of 13, so the next frame moves on to
			// stage 2. Stage 2 still runs its full 21 frames.
			if (stage == 1) {
				timer = 20;
			}
			break;

		}
	}


	/**
	 * A tap both toggles mute and skips the rest of stage 1.
	 */
	protected final void pointerPressed(int x, int y) {
		toggleMute();

		if (stage == 1) {
			timer = 20;
		}
	}

	/**
	 * Đặt lại trạng thái bật/tắt âm thanh
	 */
	private void toggleMute() {
		// Unmuting restores Config.volumeLevel, so the level set by the keys survives a mute.
		// Nothing happens when no player was started.
		if (volume != null) {
			if (volume.isMuted()) {
				volume.setMute(false);
				volume.setLevel(Config.volumeLevel);
			} else {
				volume.setMute(true);
			}
		}
	}
}
