/*
 * Scrolls a grid of obstacle codes, 128 rows by 3 lanes, down the screen and draws each code as
 * one of the eight obstacle sprites held in game.laneRenderer, the same sprites PlayerCar tests
 * for hits. The left and right lanes push their objects outward by a growing offset, and each
 * object is enlarged as it nears the bottom, so the road appears to spread out from the horizon.
 * loadLayout fills the grid; until it runs, the grid holds only zeros, which draw nothing.
 * paintLanes runs once per frame: it scrolls each lane, restarts a lane that has passed the bottom
 * and counts distance, whose best value is kept in Storage under MaxScoreTwoWay.
 */
package unnamed;

import Main.Config;
import Main.GameCanvas;
import Main.ImageUtil;
import Main.Storage;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class TwoWayRoad {
  private GameCanvas game;
  
  private static int screenWidth = Config.screenWidth;
  
  private static int screenHeight = Config.screenHeight;
  
  /**
   * Obstacle codes indexed as [row][lane]; codes 1 to 4 draw sprites 0 to 3, codes 6 to 9 draw
   * sprites 4 to 7, and other codes draw nothing.
   */
  private int[][] objectGrid;
  
  /**
   * Horizontal centre shared by all three lanes; the lanes differ only by their offsets.
   */
  private static int centerX = 0;
  
  /**
   * Y of the row being drawn in the left lane; paintLeftObject reads it as the object's y.
   */
  private static int lane0Y;
  
  /**
   * Y of row 127, the lowest row, in the left lane; it grows by the game speed on each running
   * frame.
   */
  private static int lane0StartY;
  
  private static int lane1Y;
  
  private static int lane2Y;
  
  private static int lane1StartY;
  
  private static int lane2StartY;
  
  private Image tileImage;
  
  private Sprite tileSprite;
  
  public int distance = 0;
  
  public int maxScore = 0;
  
  private int frameCounter = 1;
  
  /**
   * Outward drift shared by all left-lane objects; the constructor's call to reset sets both
   * offsets to 0, replacing the starting value 2 of offsetLane2 before first use.
   */
  private int offsetLane0 = 0;
  
  private int offsetLane2 = 2;
  
  /**
   * Loop cursors for each lane, kept as fields; paintLanes sets them before each use.
   */
  private int row0 = 127;
  
  private int col0 = 0;
  
  private int row1 = 127;
  
  private int col1 = 1;
  
  private int row2 = 127;
  
  private int col2 = 2;
  
  public TwoWayRoad(GameCanvas game) {
    this.game = game;
    int lanes = 3;
    int tileFrames = 10;
    int rows = 128;
    this.objectGrid = new int[rows][lanes];
    // Same scale factor as the player car; only the tile height is used, as the spacing between
    // rows.
    int tileSize = (int)(GameCanvas.scale * 0.22916666666666663);
    int tileSheetWidth = tileSize * tileFrames;
    int tileSheetHeight = (int)(0.22916666666666663 * GameCanvas.scale);
    try {
      Image rawTileSheet = Image.createImage("/res/item/gameobject/cartiles.png");
      this.tileImage = ImageUtil.scale(rawTileSheet, tileSheetWidth, tileSheetHeight);
    } catch (IOException e) {
      e.printStackTrace();
    } 
    // Ten frames, each a tenth of the sheet width.
    this.tileSprite = new Sprite(this.tileImage, this.tileImage.getWidth() / tileFrames, this.tileImage.getHeight());
    reset();
  }
  
  /**
   * Reads the layout from a classpath resource, which must hold at least 384 bytes, one per cell,
   * or readByte throws EOFException.
   */
  public final void loadLayout(String path) throws IOException {
    InputStream in = getClass().getResourceAsStream(path);
    DataInputStream dis = new DataInputStream(in);
    readLayout(dis);
    in.close();
  }
  
  private void readLayout(DataInput in) throws IOException {
    int lanes = 3;
    int rows = 128;
    for (int row = 0; row < rows; row++) {
      for (int col = 0; col < lanes; col++)
        this.objectGrid[row][col] = in.readByte(); 
    } 
  }
  
  /**
   * Restarts all three lanes at a third of the screen height with no drift, and reloads the best
   * score.
   */
  public final void reset() {
    centerX = screenWidth / 2;
    lane0StartY = screenHeight / 3;
    lane1StartY = screenHeight / 3;
    lane2StartY = screenHeight / 3;
    lane0Y = lane0StartY;
    lane1Y = lane1StartY;
    lane2Y = lane2StartY;
    this.offsetLane2 = 0;
    this.offsetLane0 = 0;
    String scoreStr = Storage.load("MaxScoreTwoWay");
    // An empty stored value, as on first run, means there is no best score yet.
    if (scoreStr.length() == 0) {
      this.maxScore = 0;
    } else {
      try {
        this.maxScore = Integer.parseInt(scoreStr);
      } catch (NumberFormatException nfe) {
        // an unreadable stored value leaves the current high score as it is
      } 
    } 
    // Writes the value back, so the key holds a number after every reset.
    Storage.save("MaxScoreTwoWay", "" + this.maxScore);
    this.frameCounter = 1;
  }
  
  /**
   * Each lane is drawn from row 127 upward, one tile height per row, starting at that lane's start
   * y; rows outside the visible band are skipped.
   */
  public final void paintLanes(Graphics g) {
    int rows = 128;
    lane0Y = lane0StartY;
    for (this.row0 = rows - 1; this.row0 >= 0; this.row0--) {
      // Runs once, for lane 0 only.
      for (this.col0 = 0; this.col0 <= 0; this.col0++) {
        // Visible band; with height 320 and grid width 70 it is 71 < y < 400.
        if (lane0Y > screenHeight / 3 - this.game.gridImage.getWidth() / 2 && lane0Y < screenHeight + screenHeight / 4) {
          if (this.objectGrid[this.row0][this.col0] == 1)
            paintLeftObject(this.objectGrid[this.row0][this.col0] - 1, g); 
          if (this.objectGrid[this.row0][this.col0] == 2)
            paintLeftObject(this.objectGrid[this.row0][this.col0] - 1, g); 
          if (this.objectGrid[this.row0][this.col0] == 3)
            paintLeftObject(this.objectGrid[this.row0][this.col0] - 1, g); 
          if (this.objectGrid[this.row0][this.col0] == 4)
            paintLeftObject(this.objectGrid[this.row0][this.col0] - 1, g); 
          // Code 5 is skipped, so codes 6 to 9 shift down by two to reach sprites 4 to 7.
          if (this.objectGrid[this.row0][this.col0] == 6)
            paintLeftObject(this.objectGrid[this.row0][this.col0] - 2, g); 
          if (this.objectGrid[this.row0][this.col0] == 7)
            paintLeftObject(this.objectGrid[this.row0][this.col0] - 2, g); 
          if (this.objectGrid[this.row0][this.col0] == 8)
            paintLeftObject(this.objectGrid[this.row0][this.col0] - 2, g); 
          if (this.objectGrid[this.row0][this.col0] == 9)
            paintLeftObject(this.objectGrid[this.row0][this.col0] - 2, g); 
        } 
      } 
      lane0Y -= this.tileSprite.getHeight();
    } 
    // After the loop, lane0Y is the start y minus 128 tile heights, which is the y just above row
    // 0. The lane scrolls on until that passes the height plus a third, then snaps back; e.g.
    // height 320 and tile 22 restart it once startY reaches 320 + 106 + 2816 = 3242.
    if (lane0Y < screenHeight + screenHeight / 3 && GameCanvas.running) {
      lane0StartY += GameCanvas.speed;
    } else {
      centerX = screenWidth / 2;
      lane0Y = lane0StartY = screenHeight / 3;
    } 
    lane1Y = lane1StartY;
    for (this.row1 = rows - 1; this.row1 >= 0; this.row1--) {
      for (this.col1 = 1; this.col1 < 2; this.col1++) {
        if (lane1Y > screenHeight / 3 - this.game.gridImage.getWidth() / 2 && lane1Y < screenHeight + screenHeight / 4) {
          if (this.objectGrid[this.row1][this.col1] == 1)
            paintMiddleObject(this.objectGrid[this.row1][this.col1] - 1, g); 
          if (this.objectGrid[this.row1][this.col1] == 2)
            paintMiddleObject(this.objectGrid[this.row1][this.col1] - 1, g); 
          if (this.objectGrid[this.row1][this.col1] == 3)
            paintMiddleObject(this.objectGrid[this.row1][this.col1] - 1, g); 
          if (this.objectGrid[this.row1][this.col1] == 4)
            paintMiddleObject(this.objectGrid[this.row1][this.col1] - 1, g); 
          if (this.objectGrid[this.row1][this.col1] == 6)
            paintMiddleObject(this.objectGrid[this.row1][this.col1] - 2, g); 
          if (this.objectGrid[this.row1][this.col1] == 7)
            paintMiddleObject(this.objectGrid[this.row1][this.col1] - 2, g); 
          if (this.objectGrid[this.row1][this.col1] == 8)
            paintMiddleObject(this.objectGrid[this.row1][this.col1] - 2, g); 
          if (this.objectGrid[this.row1][this.col1] == 9)
            paintMiddleObject(this.objectGrid[this.row1][this.col1] - 2, g); 
        } 
      } 
      lane1Y -= this.tileSprite.getHeight();
    } 
    // The middle lane restarts past the height plus a half and the right lane past the height plus
    // a fifth, so the three lanes loop on different cycles.
    if (lane1Y < screenHeight + screenHeight / 2 && GameCanvas.running) {
      lane1StartY += GameCanvas.speed;
    } else {
      centerX = screenWidth / 2;
      lane1Y = lane1StartY = screenHeight / 3;
      this.row1 = 127;
      this.col1 = 1;
    } 
    lane2Y = lane2StartY;
    for (this.row2 = rows - 1; this.row2 >= 0; this.row2--) {
      for (this.col2 = 2; this.col2 < 3; this.col2++) {
        if (lane2Y > screenHeight / 3 - this.game.gridImage.getWidth() / 2 && lane2Y < screenHeight + screenHeight / 4) {
          if (this.objectGrid[this.row2][this.col2] == 1)
            paintRightObject(this.objectGrid[this.row2][this.col2] - 1, g); 
          if (this.objectGrid[this.row2][this.col2] == 2)
            paintRightObject(this.objectGrid[this.row2][this.col2] - 1, g); 
          if (this.objectGrid[this.row2][this.col2] == 3)
            paintRightObject(this.objectGrid[this.row2][this.col2] - 1, g); 
          if (this.objectGrid[this.row2][this.col2] == 4)
            paintRightObject(this.objectGrid[this.row2][this.col2] - 1, g); 
          if (this.objectGrid[this.row2][this.col2] == 6)
            paintRightObject(this.objectGrid[this.row2][this.col2] - 2, g); 
          if (this.objectGrid[this.row2][this.col2] == 7)
            paintRightObject(this.objectGrid[this.row2][this.col2] - 2, g); 
          if (this.objectGrid[this.row2][this.col2] == 8)
            paintRightObject(this.objectGrid[this.row2][this.col2] - 2, g); 
          if (this.objectGrid[this.row2][this.col2] == 9)
            paintRightObject(this.objectGrid[this.row2][this.col2] - 2, g); 
        } 
      } 
      lane2Y -= this.tileSprite.getHeight();
    } 
    if (lane2Y < screenHeight + screenHeight / 5 && GameCanvas.running) {
      lane2StartY += GameCanvas.speed;
    } else {
      centerX = screenWidth / 2;
      lane2Y = lane2StartY = screenHeight / 3;
      this.row2 = 127;
      this.col2 = 2;
    } 
    // One distance unit per 10 frames of running play; the counter runs from 1 to 10.
    if (this.frameCounter % 10 == 0 && GameCanvas.running) {
      this.distance++;
      this.frameCounter = 1;
    } else {
      this.frameCounter++;
    } 
    // The best score is saved on each frame that it rises, so a record run stores each new value
    // as it goes.
    if (this.distance > this.maxScore) {
      this.maxScore = this.distance;
      Storage.save("MaxScoreTwoWay", "" + this.maxScore);
    } 
  }
  
  /**
   * Objects in the left lane drift leftward as they grow. While the sprite's last y is between
   * horizonY and the screen bottom, the lane offset grows by an eighth of the grid width plus a
   * quarter of the speed, and is at least 1. Once below the screen the sprite shrinks back to a 10
   * by 5 sheet and the offset clears. Every object in this lane shares the offset.
   */
  private void paintLeftObject(int index, Graphics g) {
    if (this.game.laneRenderer.carSprites[index].getY() < screenHeight && this.game.laneRenderer.carSprites[index].getY() > this.game.horizonY) {
      this.offsetLane0 += this.game.gridImage.getWidth() / 2 / 4 + GameCanvas.speed / 4;
      if (this.offsetLane0 < 2)
        this.offsetLane0 = 1; 
      growObject(index);
    } else if (this.game.laneRenderer.carSprites[index].getY() > screenHeight) {
      this.offsetLane0 = 0;
      this.game.laneRenderer.carWidths[index] = 10;
      this.game.laneRenderer.carHeights[index] = 5;
      this.game.laneRenderer.carSprites[index] = new Sprite(scaleImage(this.game.laneRenderer.carImages[index], this.game.laneRenderer.carWidths[index], this.game.laneRenderer.carHeights[index]), scaleImage(this.game.laneRenderer.carImages[index], this.game.laneRenderer.carWidths[index], this.game.laneRenderer.carHeights[index]).getWidth() / 2, scaleImage(this.game.laneRenderer.carImages[index], this.game.laneRenderer.carWidths[index], this.game.laneRenderer.carHeights[index]).getHeight());
    } 
    // nextFrame runs on every paint, even when the game is not running.
    this.game.laneRenderer.carSprites[index].nextFrame();
    // Drift pulls the sprite left of centre; with centerX 120, frame width 34 and offset 20, x is
    // 120 - 17 - 20 = 83.
    this.game.laneRenderer.carSprites[index].setPosition(centerX - this.game.laneRenderer.carSprites[index].getWidth() / 2 - this.offsetLane0, lane0Y);
    this.game.laneRenderer.carSprites[index].paint(g);
  }
  
  /**
   * Grows and recycles objects as the side lanes do, but without horizontal drift, so objects stay
   * centred on centerX.
   */
  private void paintMiddleObject(int index, Graphics g) {
    if (this.game.laneRenderer.carSprites[index].getY() < screenHeight && this.game.laneRenderer.carSprites[index].getY() > this.game.horizonY) {
      growObject(index);
    } else if (this.game.laneRenderer.carSprites[index].getY() > screenHeight) {
      this.game.laneRenderer.carWidths[index] = 10;
      this.game.laneRenderer.carHeights[index] = 5;
      this.game.laneRenderer.carSprites[index] = new Sprite(scaleImage(this.game.laneRenderer.carImages[index], this.game.laneRenderer.carWidths[index], this.game.laneRenderer.carHeights[index]), scaleImage(this.game.laneRenderer.carImages[index], this.game.laneRenderer.carWidths[index], this.game.laneRenderer.carHeights[index]).getWidth() / 2, scaleImage(this.game.laneRenderer.carImages[index], this.game.laneRenderer.carWidths[index], this.game.laneRenderer.carHeights[index]).getHeight());
    } 
    this.game.laneRenderer.carSprites[index].nextFrame();
    this.game.laneRenderer.carSprites[index].setPosition(centerX - this.game.laneRenderer.carSprites[index].getWidth() / 2, lane1Y);
    this.game.laneRenderer.carSprites[index].paint(g);
  }
  
  /**
   * Mirror of paintLeftObject: offsetLane2 pushes right-lane objects to the right of centre.
   */
  private void paintRightObject(int index, Graphics g) {
    if (this.game.laneRenderer.carSprites[index].getY() < screenHeight && this.game.laneRenderer.carSprites[index].getY() > this.game.horizonY) {
      // With grid width 70 and speed 8, each call adds 8 + 2 = 10; the offset grows once per
      // object drawn, so several objects in the lane speed up the drift.
      this.offsetLane2 += this.game.gridImage.getWidth() / 2 / 4 + GameCanvas.speed / 4;
      if (this.offsetLane2 < 2)
        this.offsetLane2 = 1; 
      growObject(index);
    } else if (this.game.laneRenderer.carSprites[index].getY() > screenHeight) {
      this.offsetLane2 = 0;
      this.game.laneRenderer.carWidths[index] = 10;
      this.game.laneRenderer.carHeights[index] = 5;
      this.game.laneRenderer.carSprites[index] = new Sprite(scaleImage(this.game.laneRenderer.carImages[index], this.game.laneRenderer.carWidths[index], this.game.laneRenderer.carHeights[index]), scaleImage(this.game.laneRenderer.carImages[index], this.game.laneRenderer.carWidths[index], this.game.laneRenderer.carHeights[index]).getWidth() / 2, scaleImage(this.game.laneRenderer.carImages[index], this.game.laneRenderer.carWidths[index], this.game.laneRenderer.carHeights[index]).getHeight());
    } 
    this.game.laneRenderer.carSprites[index].nextFrame();
    this.game.laneRenderer.carSprites[index].setPosition(centerX - this.game.laneRenderer.carSprites[index].getWidth() / 2 + this.offsetLane2, lane2Y);
    this.game.laneRenderer.carSprites[index].paint(g);
  }
  
  /**
   * Resizes by sampling and keeps alpha; heights below 1 become 1.
   */
  private static Image scaleImage(Image original, int scaledWidth, int scaledHeight) {
    if (scaledHeight <= 1)
      scaledHeight = 1; 
    int width = original.getWidth();
    int height = original.getHeight();
    int[] srcPixels = new int[width * height];
    int[] dstPixels = new int[scaledWidth * scaledHeight];
    original.getRGB(srcPixels, 0, width, 0, 0, width, height);
    // nearest-neighbour sampling with 16.16 fixed-point steps
    int ratioX = (width << 16) / scaledWidth;
    // E.g. a width of 100 scaled to 34 gives ratioX 192752, so output column 33 reads source
    // column 33 * 192752 >> 16 = 97.
    int ratioY = (height << 16) / scaledHeight;
    int pos = 0;
    for (int i = 0; i < scaledHeight; i++) {
      for (int j = 0; j < scaledWidth; j++)
        dstPixels[pos++] = srcPixels[width * (i * ratioY >> 16) + (j * ratioX >> 16)]; 
    } 
    return Image.createRGBImage(dstPixels, scaledWidth, scaledHeight, true);
  }
  
  /**
   * Grows the object until its sheet width reaches half the screen less half the grid width. Width
   * is kept at twice the height, so each of the two frames is square; e.g. grid width 70 and speed 8
   * take height 5 to 17 and width to 34. The sprite is rebuilt on every call, even after growth
   * stops.
   */
  private void growObject(int index) {
    if (this.game.laneRenderer.carWidths[index] < screenWidth / 2 - this.game.gridImage.getWidth() / 2) {
      this.game.laneRenderer.carHeights[index] += this.game.gridImage.getWidth() / 7 + GameCanvas.speed / 4;
      this.game.laneRenderer.carWidths[index] = this.game.laneRenderer.carHeights[index] << 1;
    } 
    // scaleImage runs three times per rebuild: once for the image and once each for the frame
    // width and height.
    this.game.laneRenderer.carSprites[index] = new Sprite(scaleImage(this.game.laneRenderer.carImages[index], this.game.laneRenderer.carWidths[index], this.game.laneRenderer.carHeights[index]), scaleImage(this.game.laneRenderer.carImages[index], this.game.laneRenderer.carWidths[index], this.game.laneRenderer.carHeights[index]).getWidth() / 2, scaleImage(this.game.laneRenderer.carImages[index], this.game.laneRenderer.carWidths[index], this.game.laneRenderer.carHeights[index]).getHeight());
  }
}
