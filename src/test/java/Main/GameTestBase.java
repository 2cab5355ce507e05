package Main;

import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;

/**
 * Boots the real MIDlet once per JVM in MicroEmulator's headless host, with the game's classes on
 * the test's own class loader, and drives its canvas.
 */
abstract class GameTestBase {

	static GameCanvas canvas;

	static synchronized GameCanvas boot() throws InterruptedException {
		if (canvas == null) {
			org.microemu.app.Headless.main(new String[] { "--usesystemclassloader", "--resizableDevice", "240", "400", "Main.Midlet" });
			Display display = Display.getDisplay(MIDletBridge.getCurrentMIDlet());
			for (int i = 0; i < 100 && display.getCurrent() == null; i++)
				Thread.sleep(50);
			canvas = (GameCanvas) display.getCurrent();
		}
		return canvas;
	}

	/** Waits up to five seconds for the condition. */
	static boolean waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
			Thread.sleep(50);
		return condition.getAsBoolean();
	}

	static void press(int keyCode) {
		canvas.keyPressed(keyCode);
		canvas.keyReleased(keyCode);
	}
}
