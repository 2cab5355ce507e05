package Main;

/**
 * The player's car: carType picks the car set and carIndex the car within it, both 1..3.
 */
public final class PlayerState {

	/**
	 * Both start at 1, the first car of the first set.
	 */
	public int carType = 1;
	public int carIndex = 1;
}
