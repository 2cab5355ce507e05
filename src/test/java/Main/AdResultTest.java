package Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import unnamed.AdSettings;

public class AdResultTest extends GameTestBase {

	private static final String AD_URL = "http://localhost/";

	@Before
	public void adLoaded() throws Exception {
		// Every test here needs a loaded ad image.
		boot();
		assertTrue(waitFor(() -> FullScreenAd.adImage != null));
	}

	/** Shows the ad with the return target, as the start menu and the end of a run do. */
	private static void showAd(int returnTarget) {
		GameCanvas.returnTarget = returnTarget;
		FullScreenAd.pickAdSlot();
		GameCanvas.gameState = GameCanvas.STATE_AD;
	}

	@Test
	public void adKeysCloseOrOpenAndContinueToEachTarget() throws Exception {
		// Fire opens the ad while the first button is selected, and closes it on the second.
		showAd(1);
		// -1 selects the close button. The selection stays there over the next showings until -2
		// moves it to the open button.
		press(-1);
		press(-5); // close: the first time after a run, the result screen
		assertEquals(GameCanvas.STATE_RESULT, GameCanvas.gameState);
		// Closing clears firstTime, so the same target 1 now leads to the mode menu.
		assertFalse(AdSettings.firstTime);
		showAd(1);
		press(-5); // close: after that, the mode menu
		assertEquals(GameCanvas.STATE_MENU, GameCanvas.gameState);
		showAd(2);
		press(-5);
		assertEquals(GameCanvas.STATE_RESULT, GameCanvas.gameState);
		showAd(3);
		press(-2);
		// Cleared so that hostOpens sees only this press's request.
		hostMessages.clear();
		press(-5); // open
		// Opening the ad also moves on to the target.
		assertEquals(GameCanvas.STATE_MENU, GameCanvas.gameState);
		assertTrue(hostOpens(AD_URL));
		showAd(2);
		press(-5); // open
		assertEquals(GameCanvas.STATE_RESULT, GameCanvas.gameState);
	}

	@Test
	public void adTapsContinueOnTheCloseIconAndOpenTheAdElsewhere() throws Exception {
		showAd(3);
		hostMessages.clear();
		canvas.pointerPressed(10, 345); // the lower-left corner, the slot when slots are not random
		assertEquals(GameCanvas.STATE_MENU, GameCanvas.gameState);
		// Gives any open request time to arrive before checking that none came.
		Thread.sleep(300);
		assertTrue(hostMessages.isEmpty());

		showAd(3);
		// The middle of the screen, away from every close-icon corner.
		canvas.pointerPressed(120, 100);
		assertTrue(hostOpens(AD_URL));
		assertEquals(GameCanvas.STATE_MENU, GameCanvas.gameState);
	}

	@Test
	public void resultScreenButtonsKeysAndTaps() throws Exception {
		GameCanvas.gameState = GameCanvas.STATE_RESULT;
		// A nonzero score makes the reset of a fresh run visible.
		canvas.laneRenderer.score = 5;
		press(-5); // button 1: the mode menu, with a fresh run
		assertEquals(GameCanvas.STATE_MENU, GameCanvas.gameState);
		assertEquals(0, canvas.laneRenderer.score);

		GameCanvas.gameState = GameCanvas.STATE_RESULT;
		press(-4);
		press(-5); // button 2: the start menu
		assertEquals(GameCanvas.STATE_MAIN_MENU, GameCanvas.gameState);

		GameCanvas.gameState = GameCanvas.STATE_RESULT;
		press(-3); // wraps from the first button to the last
		press(-5);
		assertEquals(GameCanvas.STATE_MAIN_MENU, GameCanvas.gameState);

		GameCanvas.gameState = GameCanvas.STATE_RESULT;
		hostMessages.clear();
		// -1 opens the second link, and -7 leaves for the start menu.
		press(-1);
		assertTrue(hostOpens(GameCanvas.secondLinkUrl));
		press(-7);
		assertEquals(GameCanvas.STATE_MAIN_MENU, GameCanvas.gameState);

		// The buttons sit in the panel's lower half, the first left of the middle.
		GameCanvas.gameState = GameCanvas.STATE_RESULT;
		// The 240-wide screen's middle is 120, so x 70 hits the first button and x 170 the second.
		canvas.pointerPressed(70, 240);
		assertEquals(GameCanvas.STATE_MENU, GameCanvas.gameState);
		GameCanvas.gameState = GameCanvas.STATE_RESULT;
		canvas.pointerPressed(170, 240);
		assertEquals(GameCanvas.STATE_MAIN_MENU, GameCanvas.gameState);
	}
}
