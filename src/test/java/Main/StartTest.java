/*
 * Boots the game on the 240 by 400 headless device and checks it opens on the start menu with the
 * default link image and both link URLs set, then clears the ad image to see the timer's reload
 * fetch one again at the screen's width.
 */
package Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends GameTestBase {

	@Test
	public void midletShowsStartMenuWithLinksAndReceivesAnAd() throws Exception {
		boot();
		assertEquals(240, canvas.getWidth());
		assertEquals(400, canvas.getHeight());
		assertEquals(GameCanvas.STATE_MAIN_MENU, GameCanvas.gameState);
		assertTrue(waitFor(() -> GameCanvas.firstLinkImage != null && GameCanvas.secondLinkImage != null));
		assertEquals(canvas.defaultLinkImage, GameCanvas.firstLinkImage);
		assertEquals("http://www.examplestudio.example/", GameCanvas.firstLinkUrl);
		assertEquals("http://www.examplestudio.example/", GameCanvas.secondLinkUrl);
		// The timer's reload asks again for an ad of the screen's size.
		FullScreenAd.adImage = null;
		assertTrue(waitFor(() -> FullScreenAd.adImage != null));
		assertEquals(240, FullScreenAd.adImage.getWidth());
		assertNotNull(FullScreenAd.adLoader);
	}
}
