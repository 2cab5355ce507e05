/*
 * Shows a received ad image centred on the screen, with a 25-pixel close icon in the corner chosen
 * by adSlot, and leaves the ad screen on a key press or tap. Ads arrive through adsReceived, and
 * requestAd starts a new AdRequest sized to the screen. setScreenSize must run before painting or
 * taps, because it loads the close icons and computes the corner positions.
 */
package Main;

import java.util.Random;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdListener;
import unnamed.AdRequest;
import unnamed.AdSettings;

/**
 * Full-screen ad with a close button in one of four corners, chosen by adSlot. Closing or opening
 * the ad returns to the screen given by GameCanvas.returnTarget.
 */
public final class FullScreenAd implements AdListener {

	public static AdRequest adLoader;
	public static Image adImage = null;
	private static Image pendingAdImage = null;

	private static Image closeImage;
	private static Image closeImagePressed;

	private String pendingAdUrl = "";
	private String adUrl = "";

	private Midlet midlet;

	/**
	 * Either 1 or 2; keys -1 and -2 toggle it. With 1 the pressed close icon is drawn and -5 opens
	 * the ad link.
	 */
	private int selectedButton = 1;
	private int screenWidth, screenHeight;
	private int buttonX[] = new int[4];
	private int buttonY[] = new int[4];
	private boolean active = true;
	private static int slotCount = 3;
	private static Random random;

	private static int adSlot;

	public FullScreenAd(Midlet midlet) {
		this.midlet = midlet;
		random = new Random();

		new Thread(new AdLoaderTask(this)).start();

	}

	public final void requestAd() {
		if (adImage == null || pendingAdImage == null) {
			// Uses screenWidth and screenHeight, which stay 0 until setScreenSize runs.
			adLoader = new AdRequest(midlet, Config.appId, screenWidth, screenHeight, this, Config.storeName, "true");
			adLoader.load();
		}

	}

	public final void setScreenSize(int w, int h) {

		screenHeight = h;
		screenWidth = w;

		try {

			closeImage = ImageUtil.scale(Image.createImage("/res/FullAdIcon/close.png"), 25, 25);
			closeImagePressed = ImageUtil.scale(Image.createImage("/res/FullAdIcon/close1.png"), 25, 25);

		} catch (Exception e) {

			System.out.println("Full Screen Ad Image Load Error " + e);
		}

		// Close button positions for the four screen corners
		buttonX[1] = buttonX[0] = 0;
		// For a 240x400 screen, drawn with a bottom-left anchor: slot 0 at (0,25), slot 1 at
		// (0,350), slot 2 at (215,25) and slot 3 at (215,350).
		buttonX[2] = buttonX[3] = screenWidth - closeImage.getWidth();
		buttonY[0] = buttonY[2] = closeImage.getHeight();
		buttonY[1] = buttonY[3] = screenHeight - 2 * closeImage.getHeight();
	}

	public static void pickAdSlot() {
		if (GameCanvas.randomSlots) {

			// Any corner from 0 to 3 when random slots are on, otherwise the bottom-left slot 1;
			// random must already exist.
			adSlot = random.nextInt(4);
		} else {
			adSlot = 1;
		}

	}

	public final void paint(Graphics g) {

		try {

			g.drawImage(adImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);

			if (selectedButton == 1) {
				g.drawImage(closeImagePressed, buttonX[adSlot], buttonY[adSlot],
						Graphics.BOTTOM | Graphics.LEFT);
			} else {
				g.drawImage(closeImage, buttonX[adSlot], buttonY[adSlot], Graphics.BOTTOM | Graphics.LEFT);
			}
		} catch (Exception e) {

			System.out.println("Exception in drawing full screen ads  - -  " + e);

		}
	}

	protected final void handleKeyAction(int keyCode) {

		if (active && GameCanvas.gameState == GameCanvas.STATE_AD) {

			switch (keyCode) {

			case -5:
				if (selectedButton == 1) {
					openAdOrContinue();

				} else {

					continueAfterAd();
				}

				break;

			case -1:
				if (selectedButton == 1) {
					selectedButton = 2;
				} else {
					selectedButton = 1;
				}
				break;

			case -2:
				if (selectedButton == 1) {
					selectedButton = 2;
				} else {
					selectedButton = 1;
				}
				break;

			}
		}
	}

	public final void handlePointerPressed(int x, int y) {

		// The hit box reaches one icon size past the anchor on each side, so for slot 3 on 240x400
		// it covers x 190-240 and y 325-375. Any other tap, and every tap while adImage is null,
		// opens the ad.
		if ((adImage != null) && (x >= buttonX[adSlot] - closeImage.getWidth())
				&& (x <= buttonX[adSlot] + closeImage.getWidth())
				&& (y >= buttonY[adSlot] - closeImage.getHeight())
				&& (y <= buttonY[adSlot] + closeImage.getHeight())) {

			continueAfterAd();

		} else {
			openAdOrContinue();
		}
	}

	private void openAdOrContinue() {

		try {
			// Return target 1 goes to the result screen the first time and to the menu afterwards;
			// 2 goes to the result screen and 3 to the menu, both calling gameResumeMenu. The
			// state changes before the URL is requested.
			if (GameCanvas.returnTarget == 1 && AdSettings.firstTime) {
				AdSettings.firstTime = false;

				GameCanvas.gameState = GameCanvas.STATE_RESULT;
			} else if (GameCanvas.returnTarget == 1 && !AdSettings.firstTime) {
				GameCanvas.gameState = GameCanvas.STATE_MENU;

			} else if (GameCanvas.returnTarget == 2) {
				GameCanvas.gameState = GameCanvas.STATE_RESULT;
				midlet.gameResumeMenu();

			} else if (GameCanvas.returnTarget == 3) {

				GameCanvas.gameState = GameCanvas.STATE_MENU;
				midlet.gameResumeMenu();
			}

			midlet.platformRequest(this.adUrl);
		} catch (ConnectionNotFoundException ex) {
			ex.printStackTrace();
		}
	}

	private void continueAfterAd() {
		// Same transitions as openAdOrContinue, without opening the ad URL.
		if (GameCanvas.returnTarget == 1 && AdSettings.firstTime) {
			AdSettings.firstTime = false;

			GameCanvas.gameState = GameCanvas.STATE_RESULT;
		} else if (GameCanvas.returnTarget == 1 && !AdSettings.firstTime) {
			GameCanvas.gameState = GameCanvas.STATE_MENU;

		} else if (GameCanvas.returnTarget == 2) {
			GameCanvas.gameState = GameCanvas.STATE_RESULT;
			midlet.gameResumeMenu();

		} else if (GameCanvas.returnTarget == 3) {

			GameCanvas.gameState = GameCanvas.STATE_MENU;
			midlet.gameResumeMenu();
		}
	}

	@Override
	public void adsReceived(Vector param) {

		// Every completed callback leaves pendingAdImage null, so the next one takes element 0 as
		// the image and element 1 as the URL, then shows them. A null image keeps any existing
		// adImage.
		if (pendingAdImage == null) {
			pendingAdImage = (Image) param.elementAt(0);
			pendingAdUrl = (String) param.elementAt(1);
		}

		if (pendingAdImage != null || adImage == null) {
			adImage = pendingAdImage;
			adUrl = pendingAdUrl;
			pendingAdImage = null;
			pendingAdUrl = "";

		}

	}

	@Override
	public void adsReceivedError(int errorCode) {

	}

}
