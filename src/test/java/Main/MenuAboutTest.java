package Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class MenuAboutTest extends GameTestBase {

	private static final String STUDIO = "http://www.examplestudio.example/";

	@Before
	public void startMenu() throws Exception {
		boot();
		GameCanvas.gameState = GameCanvas.STATE_MAIN_MENU;
		// With an ad loader set, Play and Score go through the ad.
		assertTrue(waitFor(() -> FullScreenAd.adLoader != null && GameCanvas.firstLinkImage != null));
	}

	@Test
	public void startMenuMovesWithWrapAndOpensItsItems() throws Exception {
		press(-1); // from Play up to About
		press(-5);
		assertEquals(GameCanvas.STATE_ABOUT, GameCanvas.gameState);

		GameCanvas.gameState = GameCanvas.STATE_MAIN_MENU;
		press(-2); // from About down to Play
		press(-5);
		assertEquals(GameCanvas.STATE_AD, GameCanvas.gameState);
		// Play continues to the mode menu.
		assertEquals(3, GameCanvas.returnTarget);

		// A tap opens the item under it: Score, the second of three rows around the middle.
		GameCanvas.gameState = GameCanvas.STATE_MAIN_MENU;
		// y 200 is the middle of the 400-high screen, inside the Score row.
		canvas.pointerPressed(120, 200);
		assertEquals(GameCanvas.STATE_AD, GameCanvas.gameState);
		assertEquals(2, GameCanvas.returnTarget);

		// Without an ad, Score opens the result screen at once.
		GameCanvas.gameState = GameCanvas.STATE_MAIN_MENU;
		// menuItem is still Score from the tap, and without a loader it opens the result screen
		// directly.
		FullScreenAd.adLoader = null;
		press(-5);
		assertEquals(GameCanvas.STATE_RESULT, GameCanvas.gameState);
	}

	@Test
	public void aboutScreenCyclesOpensItsLinksAndGoesBack() throws Exception {
		GameCanvas.gameState = GameCanvas.STATE_ABOUT;
		AboutScreen about = canvas.aboutScreen;
		// The first and last entries both open the studio page.
		String[] urls = { STUDIO, "http://www.examplestudio.example/privacy-policy.html", STUDIO };
		// The about screen starts on its middle entry.
		assertEquals(1, about.selectedItem);
		for (int item : new int[] { 0, 2, 1 }) { // up, wrapping from the first entry to the last
			press(-1);
			assertEquals(item, about.selectedItem);
			hostMessages.clear();
			press(-5);
			assertTrue(hostOpens(urls[item]));
			assertEquals(GameCanvas.STATE_ABOUT, GameCanvas.gameState);
		}
		press(-2);
		press(-2); // down, wrapping from the last entry to the first
		assertEquals(0, about.selectedItem);

		// Taps on the top strip and on the policy row open the selected entry.
		hostMessages.clear();
		// The top strip is where the first link image is drawn.
		canvas.pointerPressed(120, 20);
		assertTrue(hostOpens(STUDIO));
		hostMessages.clear();
		press(-2);
		canvas.pointerPressed(120, 340);
		assertTrue(hostOpens(urls[1]));
		assertEquals(GameCanvas.STATE_ABOUT, GameCanvas.gameState);

		press(-7);
		assertEquals(GameCanvas.STATE_MAIN_MENU, GameCanvas.gameState);
		GameCanvas.gameState = GameCanvas.STATE_ABOUT;
		// The last pixel of the 240 by 400 screen.
		canvas.pointerPressed(239, 399); // the back icon in the bottom-right corner
		assertEquals(GameCanvas.STATE_MAIN_MENU, GameCanvas.gameState);
	}
}
