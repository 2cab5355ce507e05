package Main;

/**
 * Fixed-point trig with 256 angle steps per circle and results scaled by 65536, so sin(0x40) is
 * 65536.
 */
public final class FixedMath {

  /** The number of fixed point steps in a quarter circle. Used by the sin()
    * trigonometric function. */
  private static final int QUARTER_CIRCLE = 0x40;

  // -- Static/Static Utils --------------------------------------------------

  /**
   * Convenience function: scale the given absolute value by the fixed ratio
   * 2200 / 65536. The ratio argument is not used.
   * @param absoluteValue the absolute value to scale
   * @param ratio not used
   *
   * @return the absoluteValue x 2200 / 65536
   */
  public static int scaleByRatio(int absoluteValue, int ratio) {
    long result = absoluteValue * 2200L;

    // The long product keeps inputs above about 976,000 (2^31 / 2200) from overflowing before the
    // shift.
    return (int) (result >> 16);
  }

  /**
   * Compute the sine (sin) of the given angle, represented as a value where
   * 0x00 through 0xFF covers one full circle. The return value is in fixed
   * point.
   * @param angle the angle to get the sin of
   *
   * @return the calculated sine (fixed point)
   */
  public static int sin(int angle) {
    int    quadrant, steps;

    // Masking wraps any int angle into one circle, so -1 becomes 0xFF.
    angle = (angle & 0xFF);
    quadrant = (angle & 0xC0);
    steps = (angle & 0x3F);

    switch (quadrant) {
    // Zero through 90-degrees (0x00 through 0x40)
    case 0x00:
      return sineTable[ steps ];

    // 90 through just short of 180 degrees (0x40 through 0x7F)
    case 0x40:
      // Mirrors about 90 degrees, so 0x50 reads sineTable[0x30].
      return sineTable[ 0x80 - angle ];

    // 180 through just short of 270-degrees (0x80 through 0xBF)
    case 0x80:
      return -sineTable[ steps ];

    // 270 through just short of 360-degrees (0xC0 through 0xFF)
    case 0xC0:
      return -sineTable[ 0x100 - angle ];
    }

    return 0;
  }

  /**
   * Compute the cosine (cos) of the given angle.
   * @param angle the angle to get the cos of
   *
   * @return the calculated cosine (fixed point)
   */
  public static int cos(int angle) {
    int    quadrant, steps;

    angle = (angle & 0xFF);
    quadrant = (angle & 0xC0);
    steps = (angle & 0x3F);

    switch (quadrant) {
    // Zero through 90-degrees (0x00 through 0x40)
    case 0x00:
      return sineTable[ 0x40 - steps ];

    // 90 through just short of 180 degrees (0x40 through 0x7F)
    case 0x40:
      return -sineTable[ steps ];

    // 180 through just short of 270-degrees (0x80 through 0xBF)
    case 0x80:
      return -sineTable[ 0xC0 - angle ];

    // 270 through just short of 360-degrees (0xC0 through 0xFF)
    case 0xC0:
      return sineTable[ angle - 0xC0 ];
    }

    return 0;
  }

  /**
   * Compute the tangent (tan) of the given angle.
   * @param angle the angle to get the tan of
   *
   * @return the tan result (fixed point)
   */
  private static int tangent(int angle) {
    long   sin, cos, tangent;

    sin = sin(angle);
    cos = cos(angle);

    // Shifting left by 32, dividing, then shifting right by 16 leaves tan scaled by 2^16. cos is 0
    // at 0x40 and 0xC0, so those angles throw ArithmeticException; the initializer only uses
    // 0..0x3F.
    sin <<= 32;

    tangent = sin / cos;
    tangent >>= 16;

    return (int) tangent;
  }

  private FixedMath() {}

  // -- Member Variables ----------------------------------------------------

  /** The sine lookup table (0 through 90-degrees). */
  private static final int[] sineTable = new int[ 1 + QUARTER_CIRCLE ];

  /** Inverse tangent lookup: maps a shifted tangent value to its angle step. */
  private static final byte[] arcTangentTable;

  /** The size of the inverse tangent lookup table. */
  private static final int tableSize;

  // -- Static Initializer --------------------------------------------------

  /**
   * Compute the look up tables for sin() and the inverse tangent.
   */
  static {
    // Compute the recurring sine wave values (based on the first two)
    // math: sin(x) = 2*cos(1)*sin( x-1 ) - sin( x-2 )
    int    lastSin, currSin;

    sineTable[ 0 ] = 0;
    // sin(one step) scaled by 2^30
    sineTable[ 1 ] = 26350943;

    for (int s = 2; s < sineTable.length; ++s) {

      lastSin = sineTable[ s - 2 ];
      currSin = sineTable[ s - 1 ];

      long   product = currSin;

      // 2*cos(one step) scaled by 2^30
      product *= 2146836866L;
      product >>= 30;

      sineTable[ s ] = ((int) product) - lastSin;
    }

    // Round each value from the 2^30 scale down to the 2^16 scale
    for (int s = 0; s < sineTable.length; ++s) {
      // Adds half of 2^14 before shifting, so 2^30 rounds to exactly 65536.
      sineTable[ s ] = (sineTable[ s ] + (1 << (14 - 1))) >> 14;
    }

    // Find how far the tangent values can be shifted right while tan(1)
    // still stays above tan(0)
    int index1 = tangent(0);
    int index2 = tangent(1);

    int shiftIndex = 0;
    while (shiftIndex < 32) {
      index2 >>= 1;
      index1 >>= 1;
      if (!((index2) > (index1))) {
        break;
      }

      ++shiftIndex;
    }

    // Build the inverse tangent lookup: every shifted tangent value between
    // two neighbouring angle steps maps to the lower step
    int[]indexList= new int[QUARTER_CIRCLE];
    for(int i=0; i<QUARTER_CIRCLE; i++){
    	indexList[i]	= tangent(i)>>shiftIndex;
    }
    // Entries for step 63 itself are not stored, so the table covers shifted tangents below tan(63
    // steps) and holds only steps 0..62.
    tableSize = indexList[QUARTER_CIRCLE-1] ;
    arcTangentTable = new byte[tableSize];
    
   
    
    for (byte i = 0; i < (QUARTER_CIRCLE-1); i++) {
    	  // Store in lookup table
        index1= indexList[i];
        index2= indexList[i+1];
        // Tangent rises over steps 0..63, so the ranges never overlap: each index k in
        // [indexList[i], indexList[i+1]) maps to step i.
        for(int k=index1; k<index2; k++){
     	   arcTangentTable[k]= i;
      
        }
       
      }

  }
}
