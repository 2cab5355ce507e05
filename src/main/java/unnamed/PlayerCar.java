/*
 * Draws the player's car, moves it sideways, detects hits against the eight obstacle sprites kept
 * in game.laneRenderer, and ends the run once a crashed car has slid off the bottom of the screen.
 * The constructor loads three sets of three two-frame car sheets plus a five-frame blast sheet,
 * then calls reset to place the car; reset reads sprite sizes, so loadImages must run before it.
 * paintCar does all per-frame work in a fixed order: draw, steer, test for hits, slide, finish and
 * tick. Steering input arrives through the public static moveLeft and moveRight flags, and crash
 * state is static, so every instance shares it.
 */
package unnamed;

import Main.Config;
import Main.FullScreenAd;
import Main.GameCanvas;
import Main.ImageUtil;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class PlayerCar {
  private static int screenWidth = Config.screenWidth;
  
  private static int screenHeight = Config.screenHeight;
  
  private GameCanvas game;
  
  private Image blastImage;
  
  private Sprite blastSprite;
  
  private Image[] carImages0;
  
  private Image[] carImages1;
  
  private Image[] carImages2;
  
  private Sprite[] carSprites0;
  
  private Sprite[] carSprites1;
  
  private Sprite[] carSprites2;
  
  private int carY;
  
  private int carX;
  
  /**
   * Set from outside; paintCar tests moveRight first, so when both flags are true the car moves
   * only right.
   */
  public static boolean moveRight = false;
  
  public static boolean moveLeft = false;
  
  /**
   * Stays true from the first hit until reset, and keeps the car sliding down on each frame.
   */
  private static boolean crashed = false;
  
  /**
   * Counts painted frames from 1 to 160 to pace the tick sound.
   */
  private int frameCounter = 1;
  
  public PlayerCar(GameCanvas game) {
    this.carImages0 = new Image[3];
    this.carImages1 = new Image[3];
    this.carImages2 = new Image[3];
    this.carSprites0 = new Sprite[3];
    this.carSprites1 = new Sprite[3];
    this.carSprites2 = new Sprite[3];
    this.game = game;
    loadImages();
    reset();
  }
  
  public final void reset() {
    // Centres the car: with screen width 240 and sprite width 55, carX is 120 - 27 = 93.
    this.carX = Config.screenWidth / 2 - this.carSprites0[0].getWidth() / 2;
    // Sets the car just above the grid image, overlapping it by a sixth of the car height; e.g.
    // height 320, grid 60 and car 55 give 320 - 60 - 55 + 9 = 214.
    this.carY = Config.screenHeight - this.game.gridImage.getHeight() - this.carSprites0[0].getHeight() + this.carSprites0[0].getHeight() / 6;
    moveLeft = false;
    moveRight = false;
    crashed = false;
    this.frameCounter = 1;
    // Only the drawn car is placed each frame; the others wait off screen, as after a crash, so
    // that the collision test cannot meet them at the origin.
    for (int i = 0; i < 3; i++) {
      this.carSprites2[i].setPosition(-555, -500);
      this.carSprites1[i].setPosition(-555, -500);
      this.carSprites0[i].setPosition(-555, -500);
    } 
  }
  
  private void loadImages() {
    // The cast happens before doubling, so each sheet is exactly twice as wide as it is tall;
    // scale 100 gives 44 by 22, which is two square frames.
    int carSheetWidth = (int)(GameCanvas.scale * 0.22916666666666663) * 2;
    int carSheetHeight = (int)(0.22916666666666663 * GameCanvas.scale);
    try {
      for (int i = 0; i < 3; i++) {
        // Sheet set 0, 1 or 2 is chosen by carType 1, 2 or 3 in paintCar, and i by carIndex - 1.
        Image rawImage = Image.createImage("/res/item/gameobject/Maincar/car0_" + i + ".png");
        this.carImages0[i] = ImageUtil.scale(rawImage, carSheetWidth, carSheetHeight);
        rawImage = Image.createImage("/res/item/gameobject/Maincar/car1_" + i + ".png");
        this.carImages1[i] = ImageUtil.scale(rawImage, carSheetWidth, carSheetHeight);
        rawImage = Image.createImage("/res/item/gameobject/Maincar/car2_" + i + ".png");
        this.carImages2[i] = ImageUtil.scale(rawImage, carSheetWidth, carSheetHeight);
        System.out.println("yes nnnnnnnnn");
      } 
    } catch (IOException e) {
      e.printStackTrace();
    } 
    for (int i = 0; i < 3; i++) {
      // Frame width is half the sheet, so each sprite has two frames, which nextFrame alternates.
      this.carSprites0[i] = new Sprite(this.carImages0[i], this.carImages0[i].getWidth() / 2, this.carImages0[i].getHeight());
      this.carSprites1[i] = new Sprite(this.carImages1[i], this.carImages1[i].getWidth() / 2, this.carImages1[i].getHeight());
      this.carSprites2[i] = new Sprite(this.carImages2[i], this.carImages2[i].getWidth() / 2, this.carImages2[i].getHeight());
    } 
    // Five square frames side by side; scale 100 gives a sheet of 125 by 25.
    int blastSheetWidth = (int)(GameCanvas.scale * 0.25) * 5;
    int blastSheetHeight = (int)(0.25 * GameCanvas.scale);
    try {
      Image rawBlast = Image.createImage("/res/item/gameobject/blast.png");
      this.blastImage = ImageUtil.scale(rawBlast, blastSheetWidth, blastSheetHeight);
    } catch (IOException e) {
      e.printStackTrace();
    } 
    this.blastSprite = new Sprite(this.blastImage, this.blastImage.getWidth() / 5, this.blastImage.getHeight());
  }
  
  public final void paintCar(Graphics g) {
    // carType 1, 2 or 3 picks a set and carIndex 1 to 3 picks the car within it; any other carType
    // draws no car, though steering and the hit tests still run.
    if (this.game.playerState.carType == 1) {
      // The animation advances only during active play, but the car is still positioned and drawn
      // while paused or ended.
      if (GameCanvas.running && !GameCanvas.paused && !GameCanvas.ended)
        this.carSprites0[this.game.playerState.carIndex - 1].nextFrame(); 
      this.carSprites0[this.game.playerState.carIndex - 1].setPosition(this.carX, this.carY);
      this.carSprites0[this.game.playerState.carIndex - 1].paint(g);
    } else if (this.game.playerState.carType == 2) {
      if (GameCanvas.running && !GameCanvas.paused && !GameCanvas.ended)
        this.carSprites1[this.game.playerState.carIndex - 1].nextFrame(); 
      this.carSprites1[this.game.playerState.carIndex - 1].setPosition(this.carX, this.carY);
      this.carSprites1[this.game.playerState.carIndex - 1].paint(g);
    } else if (this.game.playerState.carType == 3) {
      if (GameCanvas.running && !GameCanvas.paused && !GameCanvas.ended)
        this.carSprites2[this.game.playerState.carIndex - 1].nextFrame(); 
      this.carSprites2[this.game.playerState.carIndex - 1].setPosition(this.carX, this.carY);
      this.carSprites2[this.game.playerState.carIndex - 1].paint(g);
    } 
    // Landscape screens use a narrower road, and each step is a quarter of the sprite width; e.g.
    // width 320 and sprite 55 give a step of 13, with moves right allowed while carX < 187 and
    // moves left while carX > 85.
    if (screenWidth > screenHeight) {
      if (moveRight && GameCanvas.running) {
        if (this.carX < screenWidth - screenWidth / 4 - screenWidth / 8 - this.carSprites0[0].getWidth() / 4)
          this.carX += this.carSprites0[0].getWidth() / 4; 
      } else if (moveLeft && GameCanvas.running && 
        this.carX > screenWidth / 4 - screenWidth / 12 + this.carSprites0[0].getWidth() / 3 + this.carSprites0[0].getWidth() / 4) {
        this.carX -= this.carSprites0[0].getWidth() / 4;
      } 
    } else if (moveRight && GameCanvas.running) {
      if (this.carX < screenWidth - screenWidth / 4 - screenWidth / 8)
        this.carX += this.carSprites0[0].getWidth() / 4; 
    } else if (moveLeft && GameCanvas.running && 
      this.carX > screenWidth / 4 - screenWidth / 8) {
      this.carX -= this.carSprites0[0].getWidth() / 4;
    } 
    // The overlap test is pixel-level. A hit also needs either the obstacle's y between mid-screen
    // and the bottom with the car left of the obstacle's right edge, or a car x smaller than the
    // obstacle's width.
    for (int i = 0; i < 3; i++) {
      for (int j = 0; j < 8; j++) {
        if (this.carSprites0[i].collidesWith(this.game.laneRenderer.carSprites[j], true) && ((this.game.laneRenderer.carSprites[j].getY() > screenHeight / 2 && this.game.laneRenderer.carSprites[j].getY() < screenHeight && this.carSprites0[i].getX() < this.game.laneRenderer.carSprites[j].getX() + this.game.laneRenderer.carSprites[j].getWidth()) || this.carSprites0[i].getX() < this.game.laneRenderer.carSprites[j].getWidth())) {
          crashed = true;
          // The crash sound plays for each overlapping pair in a frame while sound is on and
          // musicOn is 1.
          if (this.game.settings.isSoundOn && this.game.sound.musicOn == 1)
            this.game.sound.playCrash(); 
        } 
      } 
    } 
    // Same test for the second car set.
    for (int i = 0; i < 3; i++) {
      for (int j = 0; j < 8; j++) {
        if (this.carSprites1[i].collidesWith(this.game.laneRenderer.carSprites[j], true) && ((this.game.laneRenderer.carSprites[j].getY() > screenHeight / 2 && this.game.laneRenderer.carSprites[j].getY() < screenHeight && this.carSprites1[i].getX() < this.game.laneRenderer.carSprites[j].getX() + this.game.laneRenderer.carSprites[j].getWidth()) || this.carSprites1[i].getX() < this.game.laneRenderer.carSprites[j].getWidth())) {
          crashed = true;
          if (this.game.settings.isSoundOn && this.game.sound.musicOn == 1)
            this.game.sound.playCrash(); 
        } 
      } 
    } 
    // Same test for the third car set.
    for (int i = 0; i < 3; i++) {
      for (int j = 0; j < 8; j++) {
        if (this.carSprites2[i].collidesWith(this.game.laneRenderer.carSprites[j], true) && ((this.game.laneRenderer.carSprites[j].getY() > screenHeight / 2 && this.game.laneRenderer.carSprites[j].getY() < screenHeight && this.carSprites2[i].getX() < this.game.laneRenderer.carSprites[j].getX() + this.game.laneRenderer.carSprites[j].getWidth()) || this.carSprites2[i].getX() < this.game.laneRenderer.carSprites[j].getWidth())) {
          crashed = true;
          if (this.game.settings.isSoundOn && this.game.sound.musicOn == 1)
            this.game.sound.playCrash(); 
        } 
      } 
    } 
    // The crashed car slides down by a fifth of the sprite width per frame on stage 3 and by a
    // tenth on other stages, e.g. 11 or 5 pixels for width 55, while the blast plays over it.
    if (crashed) {
      if (this.game.level.stage == 3) {
        this.carY += this.carSprites0[0].getWidth() / 5;
      } else {
        this.carY += this.carSprites0[0].getWidth() / 10;
      } 
      this.blastSprite.nextFrame();
      this.blastSprite.setPosition(this.carX, this.carY);
      this.blastSprite.paint(g);
    } 
    // Once the car is fully below the screen the run ends: music restarts, the sprites are parked
    // off screen, and the state moves to the ad screen when an ad loader exists, or otherwise to
    // the results screen.
    if (this.carY > screenHeight) {
      if (this.game.settings.isSoundOn && this.game.sound.musicOn == 1) {
        this.game.sound.stopMusic();
        this.game.sound.startMusic();
      } 
      for (int i = 0; i < 3; i++) {
        this.carSprites2[i].setPosition(-555, -500);
        this.carSprites1[i].setPosition(-555, -500);
        this.carSprites0[i].setPosition(-555, -500);
      } 
      AdSettings.reachedBottom = true;
      this.game.settings.checkRateMe();
      if (FullScreenAd.adLoader != null) {
        FullScreenAd.pickAdSlot();
        GameCanvas.gameState = GameCanvas.STATE_AD;
      } else {
        GameCanvas.gameState = GameCanvas.STATE_RESULT;
      } 
    } 
    // The counter runs from 1 to 160 and resets at 160, so a tick comes once every 160 frames, but
    // only while the game is running.
    if (this.frameCounter % 160 == 0) {
      if (this.game.settings.isSoundOn && this.game.sound.musicOn == 1 && GameCanvas.running)
        this.game.sound.playTick(); 
      this.frameCounter = 1;
    } else {
      this.frameCounter++;
    } 
  }
}
