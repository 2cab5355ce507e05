package Main;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Result screen showing the top and bottom values for the selected mode, with two buttons drawn
 * inside buttonImage. Button 1 goes to the menu state and button 2 to the start menu.
 */
public final class ScoreMenu {

	private GameCanvas game;
	private Midlet midlet;
	private int screenHeight, screenWidth;
	private int buttonCount = 2; // Number of buttons in the menu
	private Font font;
	private int buttonX; // X-coordinate of the first button
	private int buttonY; // Y-coordinate of the buttons
	private int selectedButton = 1; // Tracks the currently selected button
	private int firstButton, lastButton; // Indices for menu navigation
	/**
	 * These are static, so the last shown values carry across instances and remain if selectedMode
	 * is outside 1..3.
	 */
	private static int bottomValue = 0;
	private static int topValue = 0;

	public ScoreMenu(GameCanvas game, Midlet midlet) {
		font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		this.game = game;
		this.midlet = midlet;
		firstButton = 1;
		lastButton = 2;
		selectedButton = 1;

		// Retrieve current canvas dimensions
		screenWidth = Config.screenWidth;
		screenHeight = Config.screenHeight;

		// Calculate positions for the buttons
		buttonY = screenHeight / 2 + GameCanvas.buttonImage.getHeight() / 2 - GameCanvas.buttonImage.getHeight() / 5- GameCanvas.buttonImage.getHeight() / 10;
		// Starts w/5 in from the image's left edge. The buttons are w/5 squares spaced 2w/5 apart.
		buttonX = screenWidth / 2 - GameCanvas.buttonImage.getWidth() / 2 + GameCanvas.buttonImage.getWidth() / 5;
	}

	/**
	 * Resets the menu selection and updates screen dimensions.
	 */
	public final void reset() {
		firstButton = 1;
		lastButton = 2;
		selectedButton = 1;

		// Update screen dimensions
		screenWidth = Config.screenWidth;
		screenHeight = Config.screenHeight;
	}


	/**
	 * Activates the currently selected button.
	 */
	private void activateSelected() {
		if (selectedButton == 1) {
			GameCanvas.gameState = GameCanvas.STATE_MENU;
			
			game.resetState();
		
		} else if (selectedButton == 2) {
			midlet.StartMenuScreen();
			
			game.resetState();
		}
		 
		
		
	}

	/**
	 * Renders the menu screen with buttons and selection indicator.
	 *
	 * @param g
	 *            The graphics object used for rendering.
	 */
	final void paint(Graphics g) {

		// Set font for button labels
		g.setFont(font);

		int buttonStartX = buttonX;

		
			
			// Draw the button image
		    g.drawImage(GameCanvas.buttonImage, screenWidth / 2, screenHeight/2, Graphics.HCENTER | Graphics.VCENTER);

			// Draw selection highlight around the selected button
			for (int i = 0; i < buttonCount; i++) {
				if (this.selectedButton == i + 1) {
					g.setColor(255, 114, 0); // Orange highlight
					g.drawRect(buttonStartX, buttonY, GameCanvas.buttonImage.getWidth() / 5,
							GameCanvas.buttonImage.getWidth() / 5);
				}
				buttonStartX += 2 * GameCanvas.buttonImage.getWidth() / 5;
			}
		

		// Set text color to white for score display
		g.setColor(255, 255, 255);
		
		if(game.modeMenu.selectedMode==1){
			topValue = game.statsMode1.topValue;
			bottomValue = game.statsMode1.bottomValue;
		}else if(game.modeMenu.selectedMode==2){
			topValue = game.statsMode2.topValue;
			bottomValue = game.statsMode2.bottomValue;
		}
		if(game.modeMenu.selectedMode==3){
			topValue = game.statsMode3.topValue;
			bottomValue = game.statsMode3.bottomValue;
		}
		
	
		g.drawString("" + topValue, screenWidth/2 , (screenHeight/2) - GameCanvas.buttonImage.getHeight()/20- font.getHeight()/3, Graphics.TOP | Graphics.LEFT);
		g.drawString("" + bottomValue, screenWidth/2 , (screenHeight/2) + GameCanvas.buttonImage.getHeight()/20, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Handles pointer press events for button selection.
	 *
	 * @param x
	 *            The x-coordinate of the pointer.
	 * @param y
	 *            The y-coordinate of the pointer.
	 */
	protected final void handlePointerPressed(int x, int y) {
		

			// Check if the pointer is within the button area
			if ((x > screenWidth / 2 - GameCanvas.buttonImage.getWidth() / 2
					&& x < screenWidth / 2 + GameCanvas.buttonImage.getWidth() / 2)
					&& (y > buttonY && y < buttonY + GameCanvas.buttonImage.getWidth() / 5)) {
				// Each button gets w/2 of the offset. For w 200, buttonX is 60 left of centre, so
				// a tap at the centre gives 60/100 + 1 = 1 and one at the right edge gives 160/100
				// + 1 = 2. Taps up to 99 pixels left of buttonX also give 1, since integer
				// division truncates toward zero.
				selectedButton = (x - buttonX) / (GameCanvas.buttonImage.getWidth() / 2) + 1;
				activateSelected();
			}
		
	}

	/**
	 * Handles keyboard input for menu navigation and selection.
	 *
	 * @param keyCode
	 *            The key code received from input.
	 */
	public final void handleKeyAction(int keyCode) {
		
		

			switch (keyCode) {
			case -1:

				// Clears exitFlag before opening secondLinkUrl; a failed request is ignored.
				GameCanvas.exitFlag = 0;
				try {

					midlet.platformRequest(GameCanvas.secondLinkUrl);

				} catch (Exception e) {

				}

				break;
			case -7:
				game.returnToMenu();
				break;
			case -3:

				// Move to the previous button
				selectedButton--;
				if (selectedButton < firstButton) {
					selectedButton = lastButton;
				}
				break;

			case -4:

				// Move to the next button
				selectedButton++;
				if (selectedButton > lastButton) {
					selectedButton = firstButton;
				}
				break;

			case -5:
				activateSelected();
				break;
			}
		
	}

}
