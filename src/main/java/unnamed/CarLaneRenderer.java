/*
 * Draws oncoming cars in three road lanes from a 128-row by 3-column byte map, enlarging each car
 * as it moves down the screen, and keeps a one-way score whose best value is stored under
 * "MaxScoreOneWay". The constructor loads a tile strip and eight car images, then calls resetGame.
 * The map stays all zeros, so nothing is drawn, until loadLaneMap fills it. Each call to
 * paintLanes scrolls all three lanes by the canvas speed, draws the visible car cells through the
 * per-lane paint methods, and in game mode 1 advances the score.
 */
package unnamed;

import Main.Storage;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class CarLaneRenderer {
		
	/**
	 * Indexed 0 to 7 by car number. carWidths and carHeights hold the current scaled width and
	 * height of each car.
	 */
	public Image[] carImages = new Image[8]; 
	/**
	 * One sprite per car, with two frames that are each half the scaled car width; every map cell
	 * holding the same value moves and paints this same sprite.
	 */
	public Sprite[] carSprites = new Sprite[8]; 
	public int[] carWidths = new int[8]; 
	public int[] carHeights = new int[8]; 
	private Main.GameCanvas gameView;
	/**
	 * Copied from the config once, when the class loads, so later config changes are not seen
	 * here.
	 */
	private static int screenWidth = Main.Config.screenWidth;
	private static int screenHeight = Main.Config.screenHeight;
	/**
	 * Rows 0 to 127 by lanes 0 (left), 1 (middle) and 2 (right); painting walks rows from 127 down
	 * to 0.
	 */
	private int[][] laneMap;
	/**
	 * Horizontal middle of the screen; all three lanes place cars relative to it.
	 */
	private static int centerX = 0;
	/**
	 * For each lane, the start value is the screen Y of row 127, which grows by the speed each
	 * frame, and the plain value is the Y of the row being drawn.
	 */
	private static int leftY, leftStartY, midY, rightY, midStartY, rightStartY;
	private Image tileImage;
	private Sprite tileSprite;
	public int score = 0;
	public int maxScore = 0;
	/**
	 * Counts painted frames in game mode 1; every tenth call adds one point.
	 */
	private int frameCounter = 1;
	/**
	 * Sideways shifts of the left and right lanes' cars away from centerX; each lane shares one
	 * value across all its cars.
	 */
	private int leftOffset = 0;
	private int rightOffset = 2;
	/**
	 * These hold the painting loops' row and lane cursors between frames.
	 */
	private int leftRow = 127, leftCol = 0;
	private int midRow = 127, midCol = 1;
	private int rightRow = 127, rightCol = 2;
		
	/**
	 * The order matters: resetGame builds sprites from carImages, so loadCarImages has to run
	 * first. The tile sprite is used only for its height, which sets the spacing between map rows.
	 */
	public CarLaneRenderer(Main.GameCanvas gameView) {
		this.gameView = gameView;
		laneMap = new int[128][3];
		try {
			tileImage = Main.ImageUtil.scale(Image.createImage("/res/item/gameobject/cartiles.png"), (int)(Main.GameCanvas.scale * 0.22916666666666663) * 10, (int)(0.22916666666666663 * Main.GameCanvas.scale)  );
		} catch (IOException e) {
			e.printStackTrace();
		}
		tileSprite = new Sprite( tileImage, tileImage.getWidth() / 10, tileImage.getHeight());
		loadCarImages();
		resetGame();
	}
	
	/**
	 * Must be called before painting to fill the map. The stream has to supply 384 bytes; a short
	 * stream makes readByte throw an EOFException.
	 */
	public final void loadLaneMap(String path) throws IOException {
		InputStream input = getClass().getResourceAsStream(path);
		readLaneMap(new DataInputStream(input));
		input.close();
	}
	
	/**
	 * Reads row by row, three signed bytes per row (range -128 to 127), and echoes each row to
	 * standard output.
	 */
	private void readLaneMap(DataInput dataInput) throws IOException {
		for(int row = 0 ; row < 128 ; row++) {
			System.out.print("{");
			for(int col = 0; col < 3 ; col++) {
				laneMap[row][col] = dataInput.readByte();
				System.out.print( laneMap[row][col] + " , ");
			}
			System.out.print("}");
			System.out.println("");
		}
	}
	
	public final void resetGame() {
		centerX = screenWidth / 2;
		score = 0;
		leftStartY = screenHeight / 3;
		midStartY = screenHeight /3;
		rightStartY = screenHeight / 3;
		leftY = leftStartY;
		midY = midStartY;
		rightY = rightStartY;
		frameCounter = 1;

		// An empty stored value means there is no record yet. A value that fails to parse leaves
		// maxScore at its previous value, and that value is then saved back.
		String topScore = Storage.load("MaxScoreOneWay");
		if (topScore.length() == 0) {
			maxScore = 0;
		} else {
			try {
				maxScore = Integer.parseInt(topScore);
			} catch (NumberFormatException e) {
			}
		}
		Storage.save("MaxScoreOneWay",maxScore + "");
		
		// Every car starts small again at 10 by 5 pixels.
		for (int i = 0;i < 8 ; i++) {
			carWidths[i] = 10;
			carHeights[i] = 5;
		}
		
		for(int i = 0 ; i < 8 ; i++) {
			// Splits the scaled image into two frames of half its width, so a 10 by 5 car gives
			// two 5 by 5 frames.
			carSprites[i] = new Sprite( scaleImage(carImages[i], carWidths[i] , carHeights[i]) , scaleImage(carImages[i], carWidths[i] , carHeights[i]).getWidth()/2, scaleImage(carImages[i], carWidths[i] , carHeights[i]).getHeight());
			System.out.println("oponentCarss[i]" + carSprites[i].getHeight());
			System.out.println("oponentCarss[i]" + carSprites[i].getWidth());
		}
		rightOffset = 0;
		leftOffset = 0;
		
	}
	
	private void loadCarImages() {
		// Both sizes use the same expression, so every car image is first scaled to a square.
		int targetWidth = (int)(Main.GameCanvas.scale * 0.22916666666666663);
		int targetHeight = (int)(0.22916666666666663 * Main.GameCanvas.scale);
		
		try {
			for (int i = 0; i < 8; i++) {
				carImages[i] = Main.ImageUtil.scale(
						Image.createImage("/res/item/gameobject/car" + i + ".png"),
						targetWidth,
						targetHeight
				);
				carWidths[i] = 10;
				carHeights[i] = 5;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		for(int i = 0 ; i < 8 ; i++) {
			carSprites[i] = new Sprite( scaleImage(carImages[i], carWidths[i] , carHeights[i]) , scaleImage(carImages[i], carWidths[i] , carHeights[i]).getWidth()/2, scaleImage(carImages[i], carWidths[i] , carHeights[i]).getHeight());
		}

	}
	
	/**
	 * Makes three passes over the map, one per lane. Within each pass, Y starts at the lane's
	 * start value and drops by one tile height per row, so row 127 is drawn lowest and row 0
	 * highest.
	 */
	public final void paintLanes(Graphics g) {
	    
	    leftY = leftStartY; 
		for (leftRow = 127; leftRow >= 0 ; leftRow--) {
			for (leftCol = 0; leftCol <= 0; leftCol++) {
				// Sadece görünür aralıktaki satırları çiz
				if (leftY > (screenHeight / 3 - gameView.playerSprite.getWidth() / 2) &&  leftY < (screenHeight + screenHeight / 4)) {
					// Cell values 6 to 9 select cars 4 to 7; any other value draws nothing.
					if (laneMap[leftRow][leftCol] == 6) {
						// 6, 7, 8, 9 değerleri için ilgili nesneleri çiz
						paintLeftCar(laneMap[leftRow][leftCol] - 2, g);
					}
					if (laneMap[leftRow][leftCol] == 7) {
						paintLeftCar(laneMap[leftRow][leftCol] - 2, g);
					}
					if (laneMap[leftRow][leftCol] == 8) {
						paintLeftCar(laneMap[leftRow][leftCol] - 2, g);
					}
					if (laneMap[leftRow][leftCol] == 9) {
						paintLeftCar(laneMap[leftRow][leftCol] - 2, g);
					}
				}
			}
			// Bir sonraki satır için Y değerini güncelleyin
			leftY -= tileSprite.getHeight();
		}
		// After the loop, leftY equals leftStartY minus 128 tile heights. For example, with tile
		// height 20 and a start of 106, leftY is -2454, so the lane keeps scrolling. It resets
		// once the start reaches 2666, which takes 320 frames at speed 8, or at once if the game
		// is not running.
		if (leftY < screenHeight / 3 && Main.GameCanvas.running) {
			leftStartY += Main.GameCanvas.speed;
		} else {
			centerX = screenWidth / 2;
			leftY = leftStartY = screenHeight / 3;
			midRow = 127;
			midCol = 0;
		}
		
		
		midY = midStartY;
	    for (midRow = 127; midRow >= 0 ; midRow--) {
	        for (midCol = 1; midCol < 2; midCol++) {
	            // Sadece görünür aralıktaki satırları çiz
	            if (midY > (screenHeight / 3 - gameView.playerSprite.getWidth() / 2) && midY < (screenHeight + screenHeight / 4)) {
	                if (laneMap[midRow][midCol] == 6) {
	                    // 6, 7, 8, 9 değerleri için ilgili nesneleri çiz
	                    paintMidCar(laneMap[midRow][midCol] - 2, g);
	                }
	                if (laneMap[midRow][midCol] == 7) {
	                    paintMidCar(laneMap[midRow][midCol] - 2, g);
	                }
	                if (laneMap[midRow][midCol] == 8) {
	                    paintMidCar(laneMap[midRow][midCol] - 2, g);
	                }
	                if (laneMap[midRow][midCol] == 9) {
	                    paintMidCar(laneMap[midRow][midCol] - 2, g);
	                }
	            }
	        }
	        // Bir sonraki satır için Y değerini güncelleyin
	        midY -= tileSprite.getHeight();
	    }
	    
	    if (midY < screenHeight / 3 && Main.GameCanvas.running) {
	        midStartY += Main.GameCanvas.speed;
	    } else {
	        // Orta şeridin reset edilmesi için aynı işlemler
	        centerX = screenWidth / 2;
	        midY = midStartY = screenHeight / 3;
	        midRow = 127;
	        midCol = 1;
	    }
	    
	    
	    rightY = rightStartY;
	    for (rightRow = 127; rightRow >= 0 ; rightRow--) {
	        for (rightCol = 2; rightCol < 3; rightCol++) {
	            // Sadece görünür aralıktaki satırları çiz
	            if (rightY > (screenHeight / 3 - gameView.playerSprite.getWidth() / 2) && rightY < (screenHeight + screenHeight / 4)) {
	                if (laneMap[rightRow][rightCol] == 6) {
	                    // 6, 7, 8, 9 değerleri için ilgili nesneleri çiz
	                    paintRightCar(laneMap[rightRow][rightCol] - 2, g);
	                }
	                if (laneMap[rightRow][rightCol] == 7) {
	                    paintRightCar(laneMap[rightRow][rightCol] - 2, g);
	                }
	                if (laneMap[rightRow][rightCol] == 8) {
	                    paintRightCar(laneMap[rightRow][rightCol] - 2, g);
	                }
	                if (laneMap[rightRow][rightCol] == 9) {
	                    paintRightCar(laneMap[rightRow][rightCol] - 2, g);
	                }
	            }
	        }
	        // Bir sonraki satır için Y değerini güncelleyin
	        rightY -= tileSprite.getHeight();
	    }
	    
	    // The right lane uses a looser bound, so it keeps scrolling until its top row passes
	    // screenHeight + screenHeight/5 (384 when the screen height is 320).
	    if (rightY < screenHeight + screenHeight / 5 && Main.GameCanvas.running  ) {
	        rightStartY += Main.GameCanvas.speed;
	    } else {
	        // Sağ şeridin reset edilmesi için aynı işlemler
	        centerX = screenWidth / 2;
	        rightY = rightStartY = screenHeight / 3;
	        rightRow = 127;
	        rightCol = 2;
	    }
	    
	    if(gameView.settings.gameMode == 1) {
	    // The counter starts at 1 and reaches 10 after nine calls, so each tenth call adds a point
	    // while running. If the game is not running at that moment, the counter passes 10 and the
	    // next point waits until it reaches 20.
	    if(frameCounter % 10 == 0 && Main.GameCanvas.running) {
	    		score = score + 1;
	    		frameCounter = 1;
	    }
	    else frameCounter = frameCounter + 1;
	    
	    // Saves the best score as soon as it is beaten, not only at the end of a game.
	    if(score > maxScore){
	    	maxScore = score;
	    	Storage.save("MaxScoreOneWay", maxScore + "");
	    	
	    }
	    }
	}
	

	
	/**
	 * Reads the sprite's Y from its position on the previous call. A car between the horizon and
	 * the bottom edge drifts left and grows; a car below the bottom edge shrinks back to 10 by 5
	 * with no shift.
	 */
	private void paintLeftCar(int carIndex, Graphics g) {
	    if (gameView.laneRenderer.carSprites[carIndex].getY() < screenHeight && gameView.laneRenderer.carSprites[carIndex].getY() > gameView.horizonY ) {
	    
	    	// Each call adds playerWidth/8 + speed/4, for example 3 + 2 = 5 with player width 28
	    	// and speed 8. A result of 0 or 1 is raised to 1.
	    	leftOffset = leftOffset + gameView.playerSprite.getWidth() / 2 / 4 + Main.GameCanvas.speed / 4;
			if( leftOffset < 2) leftOffset = 1;
			
	    	growCar(carIndex);
	    } 
	    else if (gameView.laneRenderer.carSprites[carIndex].getY() > screenHeight) {
	        // Reset car size when it goes off screen
	        leftOffset = 0;
	        gameView.laneRenderer.carWidths[carIndex] =10;
			gameView.laneRenderer.carHeights[carIndex] =5;
			carSprites[carIndex] = new Sprite( scaleImage(carImages[carIndex], carWidths[carIndex] ,  carHeights[carIndex]) , scaleImage(carImages[carIndex], carWidths[carIndex] ,  carHeights[carIndex]).getWidth()/2, scaleImage(carImages[carIndex], carWidths[carIndex] ,  carHeights[carIndex]).getHeight());
			
		}

	    // Swaps between the two half-width frames on each paint.
	    gameView.laneRenderer.carSprites[carIndex].nextFrame();
	    gameView.laneRenderer.carSprites[carIndex].setPosition(centerX - gameView.laneRenderer.carSprites[carIndex].getWidth() / 2 - leftOffset , leftY);
	    gameView.laneRenderer.carSprites[carIndex].paint(g);
	}

	/**
	 * Same steps as the left lane, but the car stays centred and only its size changes.
	 */
	private void paintMidCar(int carIndex, Graphics g) {
	    if (gameView.laneRenderer.carSprites[carIndex].getY() < screenHeight && gameView.laneRenderer.carSprites[carIndex].getY() > gameView.horizonY) {
	        // Only grow the car, no horizontal shift
	        growCar(carIndex);
	    } 
	    else if (gameView.laneRenderer.carSprites[carIndex].getY() > screenHeight ) {
	        // Reset car size when it goes off screen
	        gameView.laneRenderer.carWidths[carIndex] =10;
			gameView.laneRenderer.carHeights[carIndex] =5;
			carSprites[carIndex] = new Sprite( scaleImage(carImages[carIndex], carWidths[carIndex] ,  carHeights[carIndex]) , scaleImage(carImages[carIndex], carWidths[carIndex] ,  carHeights[carIndex]).getWidth()/2, scaleImage(carImages[carIndex], carWidths[carIndex] ,  carHeights[carIndex]).getHeight());
		}
	    gameView.laneRenderer.carSprites[carIndex].nextFrame();
	    gameView.laneRenderer.carSprites[carIndex].setPosition(centerX - gameView.laneRenderer.carSprites[carIndex].getWidth() / 2, midY);
	    gameView.laneRenderer.carSprites[carIndex].paint(g);
	}
	
	/**
	 * Mirrors the left lane with the shift added to the right of centre.
	 */
	private void paintRightCar(int carIndex, Graphics g) {
	    if (gameView.laneRenderer.carSprites[carIndex].getY() < screenHeight && gameView.laneRenderer.carSprites[carIndex].getY() > gameView.horizonY) {
	        // Shift the car to the right and grow it
	    	rightOffset = rightOffset +  gameView.playerSprite.getWidth() / 2 / 4 + Main.GameCanvas.speed / 4;
			if( rightOffset < 2) rightOffset = 1;
	    	growCar(carIndex);
	    } 
	    else if (gameView.laneRenderer.carSprites[carIndex].getY() > screenHeight) {
	        // Reset car size when it goes off screen
	    	rightOffset = 0;
	    	carWidths[carIndex] = 10;
	        carHeights[carIndex] = 5;
			carSprites[carIndex] = new Sprite( scaleImage(carImages[carIndex], carWidths[carIndex] ,  carHeights[carIndex]) , scaleImage(carImages[carIndex], carWidths[carIndex] ,  carHeights[carIndex]).getWidth()/2, scaleImage(carImages[carIndex], carWidths[carIndex] ,  carHeights[carIndex]).getHeight());
		}
	    gameView.laneRenderer.carSprites[carIndex].nextFrame();
	    gameView.laneRenderer.carSprites[carIndex].setPosition(centerX - gameView.laneRenderer.carSprites[carIndex].getWidth() / 2  + rightOffset, rightY);
	    gameView.laneRenderer.carSprites[carIndex].paint(g);
	}

	// Nearest-neighbour scaling with 16.16 fixed-point steps
	private static Image scaleImage(Image src, int dw, int dh) {
        if (dh <= 1) dh = 1;
        final int w = src.getWidth();
        final int h = src.getHeight();
        final int[] rgb1 = new int[w * h];
        final int[] rgb2 = new int[dw * dh];
        src.getRGB(rgb1, 0, w, 0, 0, w, h);
        // Source pixels per output pixel in 16.16 fixed point. For example, a 40-pixel-wide source
        // scaled to 10 gives xr = 4 << 16, so output column x reads source column 4x.
        final int xr = (w << 16) / dw;
        final int yr = (h << 16) / dh;
        int p = 0;
        for (int y = 0; y < dh; ++y) {
            for (int x = 0; x < dw; ++x) {
                // Shifting right by 16 drops the fraction, picking the nearest source pixel at or
                // before the exact position.
                rgb2[p++] = rgb1[(y * yr >> 16) * w + (x * xr >> 16)];
            }
        }
        // Passes true so the alpha channel is kept and transparent areas stay transparent.
        return Image.createRGBImage(rgb2, dw, dh, true);
    }
	
	/**
	 * Grows the car by raising its height by a step based on player width and speed, with width
	 * kept at twice the height. For example, with player width 28 and speed 8, height 5 becomes 5
	 * + 4 + 2 = 11 and width becomes 22. Growth stops once width reaches half the screen width minus
	 * half the player width. The sprite is rebuilt on every call, even when the size did not
	 * change.
	 */
	private void growCar(int carIndex) {
		if (gameView.laneRenderer.carWidths[carIndex]   <  screenWidth / 2 - gameView.playerSprite.getWidth() / 2 ) {
        	gameView.laneRenderer.carHeights[carIndex] = gameView.laneRenderer.carHeights[carIndex] + gameView.playerSprite.getWidth() / 7 + Main.GameCanvas.speed / 4;
        	gameView.laneRenderer.carWidths[carIndex ] = gameView.laneRenderer.carHeights[carIndex] * 2; // Increase size gradually
		}
		// Car images are scaled to width wide by height tall and split into two frames of half that
		// width, so nextFrame switches between the left and right halves.
		carSprites[carIndex] = new Sprite( scaleImage(carImages[carIndex], carWidths[carIndex] , carHeights[carIndex]) , scaleImage(carImages[carIndex], carWidths[carIndex] , carHeights[carIndex]).getWidth()/2, scaleImage(carImages[carIndex], carWidths[carIndex] , carHeights[carIndex]).getHeight());
        
    }
	
}
