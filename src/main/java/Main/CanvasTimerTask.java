package Main;

import java.util.TimerTask;

final class CanvasTimerTask extends TimerTask {

	/**
	 * The canvas this task updates.
	 */
	private GameCanvas canvas;
	private int tickCount;

	/**
	 * Constructor for the CanvasTimerTask, holds a reference to the display
	 * canvas.
	 */
	public CanvasTimerTask(GameCanvas canvas) {
		// Starting at 1 makes reloadAds run every 25th run: the counter resets to 0, then is
		// bumped back to 1.
		tickCount=1;
		this.canvas = canvas;

	}

	/**
	 * Calls the updateFrame method of the associated view, fills in default
	 * link images and reloads the ads every 25 ticks.
	 */
	public final void run() {
		canvas.updateFrame();

		// Checked on every run, so a link cleared elsewhere gets the default again.
		if (GameCanvas.firstLinkImage == null) {

			GameCanvas.firstLinkImage = canvas.defaultLinkImage;
			GameCanvas.firstLinkUrl = "http://www.examplestudio.example/";

		}
		if (GameCanvas.secondLinkImage == null) {

			GameCanvas.secondLinkImage = canvas.defaultLinkImage;
			GameCanvas.secondLinkUrl = "http://www.examplestudio.example/";

		}
		
		
		if(tickCount%25 ==0){
			canvas.reloadAds();
			tickCount = 0;
		}
		tickCount++;
		
	}
}
