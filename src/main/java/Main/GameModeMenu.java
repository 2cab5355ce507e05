package Main;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The GameModeMenu class renders the game mode selection screen and handles
 * navigation and selection using keyboard and touch input.
 */
public final class GameModeMenu {

	private Image gameModeImage;
	private Image imageModeImage;
	private Image stripImage;

	/** Reference to the parent game canvas. */
	private GameCanvas game;
	/**
	 * Read once at class load, so later changes to Config are not picked up.
	 */
	private static int screenWidth = Config.screenWidth;
	private static int screenHeight = Config.screenHeight;

	public int selectedMode = 1; // Tracks the currently selected mode
	private int firstMode = 1; // Index of the first mode
	private int lastMode = 3; // Index of the last mode

	private int menuX, menuY; // Top-left position of the game mode image

	/**
	 * Constructs the GameModeMenu and loads menu images.
	 * 
	 */
	public GameModeMenu(GameCanvas game) {
		this.game = game;

		// Load images for buttons and selection images
		try {

			// Sizes scale a 300-unit design by scale. At scale 300 the mode image is 250x125
			// and the label 112x37, because the casts truncate.
			gameModeImage = ImageUtil.scale(Image.createImage("/res/item/GameMode/gamemode.png"), (int) (GameCanvas.scale * (250.0 / 300.0)), (int) (GameCanvas.scale * (125.0 / 300.0)));
			imageModeImage = ImageUtil.scale(Image.createImage("/res/item/GameMode/imagemode.png"), (int) (GameCanvas.scale * (112.5 / 300.0)), (int) (GameCanvas.scale * (37.5 / 300.0)));
			stripImage = ImageUtil.scale(Image.createImage("/res/item/GameMode/strip.png"), (int) (GameCanvas.scale * (250.0 / 300.0)), (int) (GameCanvas.scale * 0.08333333333333331));
			
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		reset();
	}

	/**
	 * Resets the menu position and selection to default values.
	 */
	public final void reset() {

		menuX = screenWidth / 2 - gameModeImage.getWidth() / 2;
		menuY = screenHeight / 2 - gameModeImage.getHeight() / 2;
		selectedMode = 1;
		firstMode = 1;
		lastMode = 3;
	}

	/**
	 * Renders the game mode screen with the mode values and selection highlight.
	 *
	 */
	public final void paint(Graphics g) {
		
		// The label's top sits two label heights above the mode image.
		g.drawImage(imageModeImage, screenWidth/2 - imageModeImage.getWidth()/2, menuY - 2*imageModeImage.getHeight() , Graphics.TOP | Graphics.LEFT);
		g.setFont(GameCanvas.menuFont);
		g.drawImage(gameModeImage, menuX, menuY, Graphics.TOP | Graphics.LEFT);
		// The three bottom values sit at 1/6, 1/2 and 5/6 of the image width, one fifth of its
		// height above its bottom edge.
		g.drawString("" + game.statsMode1.bottomValue, screenWidth / 2 - (gameModeImage.getWidth()/2) + (gameModeImage.getWidth()/6), menuY+ (gameModeImage.getHeight())-(gameModeImage.getHeight()/5),  Graphics.HCENTER | Graphics.TOP);
		g.drawString("" + game.statsMode2.bottomValue, screenWidth / 2 , menuY+ (gameModeImage.getHeight())-(gameModeImage.getHeight()/5),  Graphics.HCENTER | Graphics.TOP);
		g.drawString("" + game.statsMode3.bottomValue, screenWidth / 2 + (gameModeImage.getWidth()/2) - (gameModeImage.getWidth()/6), menuY+ (gameModeImage.getHeight())-(gameModeImage.getHeight()/5),  Graphics.HCENTER | Graphics.TOP);
		
		
         // Puts the strip at the image's bottom edge, which equals menuY plus the image height up
         // to rounding.
         g.drawImage(stripImage, menuX, (screenHeight/2) + (gameModeImage.getHeight()/2), Graphics.TOP | Graphics.LEFT);
		
		// Paint selection indicator
		paintSelection(g);
	}

	/**
	 * Boxes are width/4 square and stepped width/4 + width/8 apart. For width 250 the side is 62
	 * and the step 62 + 31 = 93, so boxes sit at offsets 0, 93 and 186.
	 */
	private void paintSelection(Graphics g) {
		int itemX = menuX;

		for (int i = 0; i < 3; ++i) {
			if (selectedMode == i+1) {
				g.setColor(255, 114, 0);
				g.drawRect(itemX, menuY, gameModeImage.getWidth()/4, gameModeImage.getWidth()/4);
				
			}
			itemX += (gameModeImage.getWidth()/4) + gameModeImage.getWidth()/8;
			
		}
	}

	/**
	 * Handles keyboard events for menu navigation and selection.
	 *
	 * @param keyCode
	 *            The key code received from input.
	 */
	public final void handleKeyAction(int keyCode) {
		// Keys -3 and -4 wrap within modes 1..3. Key -5 starts play; mode 3 also forces level 5
		// and sets sliderX to half the player image width. Key -7 leaves.
		switch (keyCode) {

		case -3:
			selectedMode--;
			if (selectedMode < firstMode) {
				selectedMode = lastMode;
			}
			break;

		case -4:
			selectedMode++;
			if (selectedMode > lastMode) {
				selectedMode = firstMode;
			}
			break;
			
		case -5:
			GameCanvas.startRequested = true;
			if(selectedMode == 3){
				GameCanvas.selectedLevel = 5;
				GameCanvas.sliderX = game.playerImage.getWidth()/2;
			}
			GameCanvas.gameState = GameCanvas.STATE_PLAYING;
			break;
		case -7:
			game.returnToMenu();
			break;
		

		}
		

	}

	/**
	 * Handles pointer press events for touch-based menu navigation and
	 * selection.
	 *
	 * @param x
	 *            The x-coordinate of the pointer.
	 * @param y
	 *            The y-coordinate of the pointer.
	 */
	public final void handlePointerPressed(int x, int y) {

		
			// Calculate the index of the selected mode based on pointer
			// coordinates

			if (y < menuY + gameModeImage.getHeight() && y > menuY && x > menuX && x < menuX + gameModeImage.getWidth()) {

				// Each column is a third of the image width, as the values and boxes are laid out.
				// For width 250: offsets 1-83 give mode 1, 84-166 mode 2 and 167-249 mode 3.
				selectedMode = (x - menuX) * 3 / gameModeImage.getWidth() + 1;
				System.out.println("selec" + selectedMode);
				if(selectedMode == 3){
					GameCanvas.selectedLevel = 5;
					GameCanvas.sliderX = game.playerImage.getWidth()/2;
				}
				GameCanvas.gameState = GameCanvas.STATE_PLAYING;
				GameCanvas.startRequested = true;
				
				// Unlike the key path, a tap also clears hasSelectedMode and resetRequested.
				GameCanvas.hasSelectedMode=false;
				GameCanvas.resetRequested =false;
				
				
			} 
		}

	

}
