/*
 * Stand-in for the ad network's SDK (no ad service is rebuilt here): the listener that an ad
 * request answers.
 */
package unnamed;

import java.util.Vector;

public interface AdListener {

	/** Element 0 is the ad image, element 1 the URL it opens. */
	void adsReceived(Vector ads);

	void adsReceivedError(int errorCode);
}
