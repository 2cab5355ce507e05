package Main;

import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The game's MIDlet: creates the canvas once, shows it and drives it from one timer.
 */
public class Midlet extends MIDlet {

	/** Store and app names passed with ad requests. */
	public static String store = "store";
	public static String App_ID = "app";

	/** Milliseconds between two frames. */
	private static final int FRAME_TIME = 50;

	private GameCanvas canvas;

	protected void startApp() {
		// startApp runs again after each pause; the null check keeps one canvas and one timer.
		if (canvas == null) {
			canvas = new GameCanvas(this);
			Timer timer = new Timer();
			// Both tasks share the Timer's one thread, so an update and a repaint request never
			// overlap; 50 ms gives 20 frames a second.
			timer.schedule(new CanvasTimerTask(canvas), 0, FRAME_TIME);
			timer.schedule(new RepaintTask(canvas), 0, FRAME_TIME);
		}
		gameResumeMenu();
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	/** Shows the canvas again. */
	public void gameResumeMenu() {
		Display.getDisplay(this).setCurrent(canvas);
	}

	/** Shows the canvas on the start menu. */
	public void StartMenuScreen() {
		GameCanvas.gameState = GameCanvas.STATE_MAIN_MENU;
		gameResumeMenu();
	}
}
