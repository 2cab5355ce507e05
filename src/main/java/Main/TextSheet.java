/*
 * Loads /res/Text.png into a static field when constructed, and splits it into Sprite frames 6 by
 * 8 pixels.
 */
package Main;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class TextSheet {

	private static Image textImage;
	
	public TextSheet() {
		
		try {
			textImage = Image.createImage("/res/Text.png");
			
		} catch (Exception e) {
			
			System.out.println("Image is not loading ");
		}
		
		
		
		new Sprite(textImage, 6,  8);
		
		
	}
}
