package Main;

/**
 * Scores of one game mode, shown by the mode menu and the result screen.
 */
public final class ModeStats {

	/** Score of the last run. */
	public int topValue;

	/** Best score. */
	public int bottomValue;
}
