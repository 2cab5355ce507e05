package Main;

/**
 * Game settings, and the one-time request to rate the game after a few finished runs.
 */
public final class Settings {

	/** Number of finished runs after which the studio page is opened, once. */
	private static final int RATE_ME_RUNS = 5;

	public boolean isSoundOn = true;

	/** The chosen game mode, 1..3. */
	public int gameMode = 1;

	private Midlet midlet;

	public Settings(Midlet midlet) {
		this.midlet = midlet;
	}

	/** Counts a finished run; on the fifth, asks the platform to open the studio page. */
	public void checkRateMe() {
		String stored = Storage.load("RunCount");
		// No stored count starts at 1. A stored value that is not a number throws
		// NumberFormatException to the caller.
		int runs = stored.length() == 0 ? 1 : Integer.parseInt(stored) + 1;
		Storage.save("RunCount", "" + runs);
		// Only the fifth run opens the page; later runs keep counting.
		if (runs == RATE_ME_RUNS) {
			try {
				midlet.platformRequest("http://www.examplestudio.example/");
			} catch (Exception e) {
				System.out.println("Rate request failed " + e);
			}
		}
	}
}
