/*
 * Drives whole runs through the mode menu with the real frame timer, reading the game's shared
 * static state between frames. Each test starts from the mode menu with no run going and ends on
 * the start menu, so that one test's run does not carry into the next. Waits stand in for the
 * timer's frames, so most checks poll rather than assert at once.
 */
package Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.EOFException;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import unnamed.CarLaneRenderer;
import unnamed.PlayerCar;
import unnamed.TwoWayRoad;

public class RunTest extends GameTestBase {

	@Before
	public void modeMenu() throws Exception {
		boot();
		GameCanvas.gameState = GameCanvas.STATE_MENU;
		canvas.modeMenu.reset();
		// updateFrame clears running on the first frame outside the playing state, so this waits
		// out a run left by an earlier test.
		assertTrue(waitFor(() -> !GameCanvas.running));
	}

	@After
	public void stop() {
		// Leaving the playing state lets the timer's next frame clear running.
		GameCanvas.gameState = GameCanvas.STATE_MAIN_MENU;
	}

	/** Starts a run in the mode and waits until it is running. */
	private static void startRun(int mode) throws Exception {
		// Each right-arrow press moves the selection one mode on, then fire starts the selected
		// mode.
		for (int i = 1; i < mode; i++)
			press(-4);
		press(-5);
		// The frame that consumes startRequested also resets the run and sets running, so both
		// together mean the new run has begun.
		assertTrue(waitFor(() -> GameCanvas.running && !GameCanvas.startRequested));
	}

	private static int carX() {
		try {
			// The field is private to PlayerCar, so it is read by reflection; a missing field
			// fails the test as an assertion error.
			Field field = PlayerCar.class.getDeclaredField("carX");
			field.setAccessible(true);
			return field.getInt(canvas.playerCar);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void modeMenuWrapsGoesBackAndATapOnModeThreeRunsFaster() throws Exception {
		press(-3);
		assertEquals(3, canvas.modeMenu.selectedMode);
		press(-4);
		assertEquals(1, canvas.modeMenu.selectedMode);
		press(-7);
		assertEquals(GameCanvas.STATE_MAIN_MENU, GameCanvas.gameState);

		GameCanvas.gameState = GameCanvas.STATE_MENU;
		startRun(1);
		int modeOneSpeed = GameCanvas.speed;
		GameCanvas.gameState = GameCanvas.STATE_MENU;
		canvas.modeMenu.reset();
		// Speed is 7 plus selectedLevel, so a faster run than mode 1 shows a higher level was
		// picked, and updateFrame sets selectedLevel back to 1 once read.
		canvas.pointerPressed(175, 200); // the left of the third box, in the last third of the image at 20..220
		assertTrue(waitFor(() -> GameCanvas.running && !GameCanvas.startRequested));
		assertEquals(3, canvas.level.stage);
		assertEquals(3, canvas.settings.gameMode);
		assertTrue(GameCanvas.speed > modeOneSpeed);
		assertEquals(1, GameCanvas.selectedLevel);
	}

	@Test
	public void modeOneScoresStoresItsBestAndStartsAgainFromZero() throws Exception {
		startRun(1);
		assertTrue(waitFor(() -> canvas.laneRenderer.score >= 2));
		// By the time the score reaches 2 the best is already stored, while the stats copy it only
		// on a later frame.
		assertTrue(Integer.parseInt(Storage.load("MaxScoreOneWay")) >= 2);
		assertTrue(waitFor(() -> canvas.statsMode1.topValue >= 2 && canvas.statsMode1.bottomValue >= 2));

		GameCanvas.gameState = GameCanvas.STATE_MENU;
		startRun(1);
		// A new run resets the lane score, so at most one point can have been scored before this
		// check.
		assertTrue(canvas.laneRenderer.score <= 1);
	}

	@Test
	public void modeTwoSteersHitsACarAndGoesToTheAd() throws Exception {
		// The count is read first so the end of this run can be checked as exactly one more; a
		// stored best of 0 makes this run's distance the new best.
		String runs = Storage.load("RunCount");
		Storage.save("MaxScoreTwoWay", "0");
		startRun(2);
		int startX = carX();
		canvas.keyPressed(-4);
		assertTrue(waitFor(() -> carX() > startX));
		canvas.keyReleased(-4);
		int steeredX = carX();
		Thread.sleep(200);
		// keyReleased clears both move flags, so the car stays where it was steered.
		assertEquals(steeredX, carX());

		// The first car of the middle lane comes down onto the car.
		assertTrue(waitFor(() -> GameCanvas.gameState == GameCanvas.STATE_AD));
		assertEquals(1, GameCanvas.returnTarget);
		assertTrue(canvas.twoWayRoad.distance > 0);
		assertEquals(canvas.twoWayRoad.distance, canvas.statsMode2.topValue);
		assertEquals(canvas.twoWayRoad.distance, canvas.statsMode3.bottomValue); // the new best, shared by modes 2 and 3
		// With nothing stored the count starts at 1.
		assertEquals(runs.length() == 0 ? "1" : "" + (Integer.parseInt(runs) + 1), Storage.load("RunCount"));
		assertTrue(waitFor(() -> !GameCanvas.running));
	}

	@Test
	public void steeringStopsAtTheRoadsEdges() throws Exception {
		startRun(1);
		canvas.keyPressed(-4);
		Thread.sleep(600);
		canvas.keyReleased(-4);
		assertEquals(158, carX()); // the first step at or past 240 - 240 / 4 - 240 / 8
		canvas.keyPressed(-3);
		Thread.sleep(1200);
		canvas.keyReleased(-3);
		assertEquals(28, carX()); // the first step at or past 240 / 4 - 240 / 8
	}

	@Test
	public void newRoadsReadTheStoredBest() throws Exception {
		Storage.save("MaxScoreTwoWay", "42");
		assertEquals(42, new TwoWayRoad(canvas).maxScore);
		Storage.save("MaxScoreOneWay", "17");
		assertEquals(17, new CarLaneRenderer(canvas).maxScore);
		// An unreadable value counts as no best, and a number is stored back.
		Storage.save("MaxScoreOneWay", "x");
		assertEquals(0, new CarLaneRenderer(canvas).maxScore);
		assertEquals("0", Storage.load("MaxScoreOneWay"));
	}

	@Test
	public void lanesMapsShorterThan384BytesEndInEOFException() throws Exception {
		// A map that is too short must end both readers in EOFException.
		try {
			new CarLaneRenderer(canvas).loadLaneMap("/short-lanemap.bin");
			fail();
		} catch (EOFException expected) {
		}
		try {
			new TwoWayRoad(canvas).loadLayout("/short-lanemap.bin");
			fail();
		} catch (EOFException expected) {
		}
	}
}
