package Main;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.CarLaneRenderer;
import unnamed.PlayerCar;
import unnamed.TwoWayRoad;

/**
 * The game's one canvas. It creates every screen, runs a frame per timer tick and hands paint,
 * keys and taps to the screen of the current gameState.
 */
public final class GameCanvas extends Canvas {

	/**
	 * paint, keys and taps all switch on gameState, so a new state needs a case in each.
	 */
	public static final int STATE_MAIN_MENU = 0;
	public static final int STATE_ABOUT = 1;
	/** The game mode menu. */
	public static final int STATE_MENU = 2;
	public static final int STATE_PLAYING = 3;
	public static final int STATE_AD = 4;
	public static final int STATE_RESULT = 5;

	public static int gameState = STATE_MAIN_MENU;
	/** Where the ad continues to: 1 after a run, 2 the result screen, 3 the mode menu. */
	public static int returnTarget;

	/** The design unit: the smaller side of the screen. */
	public static int scale;
	public static int speed;
	public static boolean running, paused, ended;
	public static boolean startRequested;
	public static int selectedLevel = 1;
	public static Font menuFont;

	public static Image buttonImage, backIcon;
	public static Image firstLinkImage, secondLinkImage;
	public static String firstLinkUrl, secondLinkUrl;
	public static int scrollOffset;
	/** Whether the ad's close icon goes to a random corner. */
	public static boolean randomSlots;
	public static int sliderX, exitFlag;
	public static boolean hasSelectedMode, resetRequested;

	private static final String[] MENU_ITEMS = { "Play", "Score", "About" };

	public Midlet midlet;
	public Image defaultLinkImage, playerImage, gridImage;
	public Sprite playerSprite;
	/** Road objects grow once below this line. */
	public int horizonY;
	public ModeStats statsMode1, statsMode2, statsMode3;
	public PlayerState playerState;
	public Level level;
	public Settings settings;
	public Sound sound;
	public GameModeMenu modeMenu;
	public CarLaneRenderer laneRenderer;

	TwoWayRoad twoWayRoad;
	PlayerCar playerCar;
	ScoreMenu scoreMenu;
	AboutScreen aboutScreen;
	FullScreenAd fullScreenAd;
	private int menuItem;

	public GameCanvas(Midlet midlet) {
		setFullScreenMode(true);
		this.midlet = midlet;
		scale = Math.min(getWidth(), getHeight());
		horizonY = getHeight() / 3;
		menuFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
		// A car tile, as the roads and the player's car size theirs.
		int tile = (int) (scale * 0.22916666666666663);
		// If any load fails, the images after it stay null as well.
		try {
			// The grid strip is a third of a tile high; ImageUtil raises a zero height to 1.
			gridImage = ImageUtil.scale(Image.createImage("/res/item/gameobject/grid.png"), tile, tile / 3);
			playerImage = ImageUtil.scale(Image.createImage("/res/item/gameobject/player.png"), tile, tile);
			buttonImage = Image.createImage("/res/button.png");
			backIcon = Image.createImage("/res/back.png");
			defaultLinkImage = Image.createImage("/res/link.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		playerSprite = new Sprite(playerImage);
		new TextSheet();

		statsMode1 = new ModeStats();
		statsMode2 = new ModeStats();
		statsMode3 = new ModeStats();
		playerState = new PlayerState();
		level = new Level();
		sound = new Sound();
		settings = new Settings(midlet);

		laneRenderer = new CarLaneRenderer(this);
		twoWayRoad = new TwoWayRoad(this);
		try {
			// Both readers take the same lane map.
			laneRenderer.loadLaneMap("/res/lanemap.bin");
			twoWayRoad.loadLayout("/res/lanemap.bin");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Bests shown before any run: mode 1 has its own, and modes 2 and 3 share the two-way
		// road's.
		statsMode1.bottomValue = laneRenderer.maxScore;
		statsMode2.bottomValue = statsMode3.bottomValue = twoWayRoad.maxScore;

		playerCar = new PlayerCar(this);
		modeMenu = new GameModeMenu(this);
		scoreMenu = new ScoreMenu(this, midlet);
		aboutScreen = new AboutScreen(this);
		fullScreenAd = new FullScreenAd(midlet);
		fullScreenAd.setScreenSize(getWidth(), getHeight());

		if (settings.isSoundOn && sound.musicOn == 1)
			sound.startMusic();
	}

	/** One frame of game logic, run by CanvasTimerTask. */
	public void updateFrame() {
		// Leaving play clears running, so paint shows an empty frame until a new start request is
		// taken.
		if (gameState != STATE_PLAYING) {
			running = false;
			return;
		}
		// A start request is taken once. Speed comes from the chosen level, the level then falls
		// back to 1, and returnTarget 1 marks the next ad as coming after a run.
		if (startRequested) {
			startRequested = false;
			settings.gameMode = level.stage = modeMenu.selectedMode;
			speed = 7 + selectedLevel; // pixels a frame: 8 at level 1, 12 at level 5
			selectedLevel = 1;
			resetState();
			returnTarget = 1;
			running = true;
		}
		if (settings.gameMode == 1) {
			statsMode1.topValue = laneRenderer.score;
			statsMode1.bottomValue = laneRenderer.maxScore;
		} else {
			// Modes 2 and 3 both read the two-way road, so they share one best.
			ModeStats stats = settings.gameMode == 2 ? statsMode2 : statsMode3;
			stats.topValue = twoWayRoad.distance;
			statsMode2.bottomValue = statsMode3.bottomValue = twoWayRoad.maxScore;
		}
	}

	public void reloadAds() {
		fullScreenAd.requestAd();
	}

	/** Prepares a fresh run. */
	public void resetState() {
		laneRenderer.resetGame();
		twoWayRoad.reset();
		twoWayRoad.distance = 0;
		playerCar.reset();
		scoreMenu.reset();
	}

	public void returnToMenu() {
		gameState = STATE_MAIN_MENU;
	}

	protected void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, getWidth(), getHeight());
		switch (gameState) {
		case STATE_MAIN_MENU:
			g.setFont(menuFont);
			for (int i = 0; i < MENU_ITEMS.length; i++) {
				g.setColor(i == menuItem ? 0xFF7200 : 0xFFFFFF);
				g.drawString(MENU_ITEMS[i], getWidth() / 2, menuTop() + i * menuRowHeight(), Graphics.HCENTER | Graphics.TOP);
			}
			break;
		case STATE_ABOUT:
			g.drawImage(firstLinkImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			g.drawImage(secondLinkImage, 0, getHeight(), Graphics.BOTTOM | Graphics.LEFT);
			aboutScreen.paint(g);
			break;
		case STATE_MENU:
			modeMenu.paint(g);
			break;
		case STATE_PLAYING:
			if (!running)
				break; // the run starts, fresh, on the next frame
			if (settings.gameMode == 1)
				laneRenderer.paintLanes(g);
			else
				twoWayRoad.paintLanes(g);
			g.drawImage(gridImage, getWidth() / 2, getHeight(), Graphics.HCENTER | Graphics.BOTTOM);
			// MicroEmulator's pixel-level collidesWith throws for any frame of a one-row strip but the
			// first, so the road cars meet the player's car on their first frame (both are alike).
			for (int i = 0; i < laneRenderer.carSprites.length; i++)
				laneRenderer.carSprites[i].setFrame(0);
			playerCar.paintCar(g);
			break;
		case STATE_AD:
			fullScreenAd.paint(g);
			break;
		case STATE_RESULT:
			scoreMenu.paint(g);
			break;
		}
	}

	private int menuRowHeight() {
		// Rows are two font heights and are centred as a block, so with three rows the screen's
		// middle falls inside row 1, Score.
		return 2 * menuFont.getHeight();
	}

	private int menuTop() {
		return getHeight() / 2 - MENU_ITEMS.length * menuRowHeight() / 2;
	}

	/** Opens the selected start menu item; Play and Score show the ad first when one is loaded. */
	private void openMenuItem() {
		// Only About skips the ad. Play continues to the mode menu (3) and Score to the result
		// screen (2).
		if (menuItem == 2) {
			gameState = STATE_ABOUT;
			return;
		}
		returnTarget = menuItem == 0 ? 3 : 2;
		// A set adLoader means an ad is ready. The slot is picked before the state changes, so the
		// first ad frame already has one.
		if (FullScreenAd.adLoader != null) {
			FullScreenAd.pickAdSlot();
			gameState = STATE_AD;
		} else {
			gameState = menuItem == 0 ? STATE_MENU : STATE_RESULT;
		}
	}

	protected void keyPressed(int keyCode) {
		switch (gameState) {
		case STATE_MAIN_MENU:
			// -1 and -2 move up and down with wrap; adding the length first keeps the modulo from
			// going negative.
			if (keyCode == -1)
				menuItem = (menuItem + MENU_ITEMS.length - 1) % MENU_ITEMS.length;
			else if (keyCode == -2)
				menuItem = (menuItem + 1) % MENU_ITEMS.length;
			else if (keyCode == -5)
				openMenuItem();
			break;
		case STATE_ABOUT:
			aboutScreen.handleKeyAction(keyCode);
			break;
		case STATE_MENU:
			modeMenu.handleKeyAction(keyCode);
			break;
		case STATE_PLAYING:
			// Steering lasts while the key is held; keyReleased clears it.
			if (keyCode == -3)
				PlayerCar.moveLeft = true;
			else if (keyCode == -4)
				PlayerCar.moveRight = true;
			break;
		case STATE_AD:
			fullScreenAd.handleKeyAction(keyCode);
			break;
		case STATE_RESULT:
			scoreMenu.handleKeyAction(keyCode);
			break;
		}
	}

	protected void keyReleased(int keyCode) {
		// Any release stops both directions, even the release of a key other than the one
		// steering.
		PlayerCar.moveLeft = PlayerCar.moveRight = false;
	}

	protected void pointerPressed(int x, int y) {
		// Taps do nothing while playing, so steering is by keys only.
		switch (gameState) {
		case STATE_MAIN_MENU:
			// Division truncates toward zero, so a tap just above the menu would give row 0. The y
			// check rejects such taps, the length check rejects taps below the menu, and any x
			// counts.
			int item = (y - menuTop()) / menuRowHeight();
			if (y >= menuTop() && item < MENU_ITEMS.length) {
				menuItem = item;
				openMenuItem();
			}
			break;
		case STATE_ABOUT:
			aboutScreen.handlePointerPressed(x, y);
			break;
		case STATE_MENU:
			modeMenu.handlePointerPressed(x, y);
			break;
		case STATE_AD:
			fullScreenAd.handlePointerPressed(x, y);
			break;
		case STATE_RESULT:
			scoreMenu.handlePointerPressed(x, y);
			break;
		}
	}
}
