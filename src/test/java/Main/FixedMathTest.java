/*
 * Checks the fixed-point sine and cosine, whose asserts put a quarter turn at 0x40 and 1.0 at
 * 65536, by mirroring each angle of the first quadrant into the other three, and checks
 * scaleByRatio on a small and a very large value.
 */
package Main;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FixedMathTest {

	@Test
	public void sineAndCosineOverEachQuadrant() {
		assertEquals(0, FixedMath.sin(0));
		assertEquals(65536, FixedMath.sin(0x40));
		assertEquals(65536, FixedMath.cos(0));
		for (int angle = 0; angle <= 0x40; angle++) {
			int sin = FixedMath.sin(angle);
			assertEquals(sin, FixedMath.sin(0x80 - angle)); // mirrored about 90 degrees
			assertEquals(-sin, FixedMath.sin(0x80 + angle));
			assertEquals(-sin, FixedMath.sin(0x100 - angle));
			assertEquals(sin, FixedMath.cos(0x40 - angle));
			assertEquals(-sin, FixedMath.cos(0x40 + angle));
			assertEquals(-sin, FixedMath.cos(0xC0 - angle));
			// Addition binds tighter than the mask, so at angle 0x40 the sum 0x100 wraps to 0 and
			// stays within one turn.
			assertEquals(sin, FixedMath.cos(0xC0 + angle & 0xFF));
		}
		assertEquals(FixedMath.sin(0xFF), FixedMath.sin(-1)); // any int angle wraps
		assertEquals(65536, FixedMath.sin(0x140));
		assertEquals(46341, FixedMath.sin(0x20), 1); // sin 45 degrees
	}

	@Test
	public void scaleByRatioTakes2200Of65536WithoutOverflow() {
		assertEquals(2200, FixedMath.scaleByRatio(65536, 7));
		assertEquals(67138671, FixedMath.scaleByRatio(2000000000, 0));
	}
}
