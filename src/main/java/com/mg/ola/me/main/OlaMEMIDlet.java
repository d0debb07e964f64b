/*
 * Starts the application and hands it from splash to main screen through static state. initclone
 * reads the Distributor-Name and Splash-Sound application properties into shared static fields,
 * detects the optional file API, runs the Startup and Setup initialisers and obtains the Display.
 * STARTAPP then shows a SplashCanvas, which relies on display having been set first. Later,
 * showMainScreen, a static method, loads strings and screens and switches the display to the start
 * screen. SmsSender also uses the static display field to show its alerts.
 */
package com.mg.ola.me.main;

import javax.microedition.lcdui.Display;

import teldetec.microedition.lcdui.MIDhack;

import unnamed.AppInit;
import unnamed.DeviceInfo;
import unnamed.Config;
import unnamed.Screens;
import unnamed.Setup;
import unnamed.SplashCanvas;
import unnamed.Startup;
import unnamed.Strings;

public class OlaMEMIDlet extends MIDhack {
	public static Display display;				//Quản lý màn hình của điện thoại
	public static OlaMEMIDlet instance;			//Là chính thể hiện của ứng dụng
	private boolean started;					//Đánh dấu ứng dụng đã start hay chưa
	static public String deviceId;				//Mã điện thoại
	public static boolean splashSoundEnabled = true;	//Tùy chọn có cần âm thanh splash


	public void initclone() {
		// Khởi tạo các cài đặt mặc định
		started = false;
		// One catch covers every step, so a throw anywhere silently skips the steps after it, and
		// display can stay unassigned.
		try {
			String channel = getAppProperty("Distributor-Name");
			if (channel == null || channel.length() == 0) {
				// A missing or empty property falls back to the built-in channel name.
				channel = "samplevendor";
			}
			Config.distributorName = channel;

			String enableSplashSound = getAppProperty("Splash-Sound");
			if (enableSplashSound == null || enableSplashSound.length() == 0) {
				// A missing or empty value counts as "1". Sound is therefore on unless the
				// property is present and differs from "1"; for example, "0" or "yes" turns it
				// off.
				enableSplashSound = "1";
			}
			splashSoundEnabled = enableSplashSound.equals("1");


			try {
                // Class.forName throws when the class is absent, so the flag is set only where the
                // optional file API exists. The Throwable catch leaves the flag unchanged
                // otherwise.
                if (Class.forName("javax.microedition.io.file.FileConnection") != null) {
                	Config.fileConnectionSupported = true;
                }
            }
            catch (Throwable e) {}

            started = false;
			deviceId = DeviceInfo.getDeviceId();
			Config.state = 0;
			
			Startup.init();
			Setup.init();

						
			display = Display.getDisplay(this);

		} catch (Throwable e) {
			return;
		}
	}

	protected void destroyApp(boolean unconditional) {
	}

	protected void pauseApp() {
	}

	protected void STARTAPP() {
		try {
			// Repeat calls return at once, so a second splash is never created. started is set
			// only after setCurrent succeeds, so a first attempt that throws can be retried.
			if (started) {
				return;
			}

			display.setCurrent(new SplashCanvas());
			instance = this;
			started = true;

		} catch (Throwable ex) {
			return;
		}

	}
	
	/**
	 * Strings must be loaded before values[20] is read, and Screens.init must run before any
	 * screen is created. A failure is printed, and the display stays on whatever screen was
	 * current.
	 */
	public static void showMainScreen() {
		try {
			Strings.load();
			Screens.init();
			AppInit.init();

			// Only the exact string "1" selects createStartScreen(true); any other value takes the
			// default branch.
			if (Strings.values[20].equals("1")) {
				Screens.createStartScreen(true);
			} else {
				Screens.createDefaultScreen();
			}
			display.setCurrent(Screens.getStartScreen());
		} catch(Throwable e) {
			e.printStackTrace();
		}
	}

}
