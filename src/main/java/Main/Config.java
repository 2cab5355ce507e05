package Main;

/**
 * Config class contains configuration and static values used throughout the game.
 */
public final class Config {

	/** Width of the game screen in pixels */
	public static int screenWidth = 240;
	
	/** Height of the game screen in pixels */
	public static int screenHeight = 400;
	
	/** Store name associated with the game */
	public static String storeName = Midlet.store;
	
	/** App ID passed with ad requests */
	public static final String appId = Midlet.App_ID;
		
}
