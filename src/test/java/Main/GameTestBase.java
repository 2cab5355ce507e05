package Main;

import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

/**
 * Boots the real MIDlet once per JVM in MicroEmulator's headless host, with the game's classes on
 * the test's own class loader, and drives its canvas.
 */
abstract class GameTestBase {

	static GameCanvas canvas;

	/** The texts of the host's messages, among them each URL the MIDlet asked it to open. */
	static final List<String> hostMessages = new Vector<>();

	static synchronized GameCanvas boot() throws InterruptedException {
		// Booted once per JVM. The canvas and every static field carry over between tests, so each
		// test sets the state it needs.
		if (canvas == null) {
			// Added before the host starts, so no early message is missed.
			Message.addListener((level, title, text, throwable) -> hostMessages.add(text));
			// All the tests' tap coordinates assume this 240 by 400 screen.
			org.microemu.app.Headless.main(new String[] { "--usesystemclassloader", "--resizableDevice", "240", "400", "Main.Midlet" });
			Display display = Display.getDisplay(MIDletBridge.getCurrentMIDlet());
			waitFor(() -> display.getCurrent() != null);
			canvas = (GameCanvas) display.getCurrent();
		}
		return canvas;
	}

	/** Waits up to ten seconds for the condition. */
	static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		// 200 tries 50 ms apart make ten seconds.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
			Thread.sleep(50);
		return condition.getAsBoolean();
	}

	/** Whether the host is asked to open the URL within ten seconds. */
	static boolean hostOpens(String url) throws InterruptedException {
		return waitFor(() -> hostMessages.stream().anyMatch(text -> text.endsWith(" " + url)));
	}

	static void press(int keyCode) {
		canvas.keyPressed(keyCode);
		// Released at once, so a press never leaves steering on.
		canvas.keyReleased(keyCode);
	}
}
