/*
 * Timer task that repaints the canvas and waits until that paint completes.
 */
package Main;

import java.util.TimerTask;

final class RepaintTask extends TimerTask {

	private GameCanvas view;

	public RepaintTask(GameCanvas displayView) {
		view = displayView;
	}

	public final void run() {
		view.repaint();
		view.serviceRepaints();

	}
}
