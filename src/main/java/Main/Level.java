package Main;

/**
 * The level being played: stage is the chosen game mode, so stage 3 is the level-5 mode.
 */
public final class Level {

	/**
	 * Set together with settings.gameMode from the mode menu when a run starts.
	 */
	public int stage = 1;
}
