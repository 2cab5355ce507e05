/*
 * Stand-in for the ad network's SDK (no ad service is rebuilt here): the flags the game reads and
 * sets around its full-screen ad.
 */
package unnamed;

public final class AdSettings {

	/** True until the first ad after a run has been closed or opened. */
	public static boolean firstTime = true;

	/** Set when the player's car has left the bottom of the screen. */
	public static boolean reachedBottom;
}
