/*
 * Stand-in for the ad network's SDK (no ad service is rebuilt here): a request answers its
 * listener with a blank image of the requested size and a URL of this machine, or with an error
 * while the size is not yet known.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class AdRequest {

	/** Error code for a request made before the screen size was known. */
	public static final int ERROR_NO_SIZE = 1;

	private final int width, height;
	private final AdListener listener;

	public AdRequest(MIDlet midlet, String appId, int width, int height, AdListener listener, String store,
			String fullScreen) {
		this.width = width;
		this.height = height;
		this.listener = listener;
	}

	public void load() {
		new SaveTask(this).start();
	}

	static void save(AdRequest request) {
		if (request.width <= 0 || request.height <= 0) {
			request.listener.adsReceivedError(ERROR_NO_SIZE);
			return;
		}
		Vector ads = new Vector();
		ads.addElement(Image.createImage(request.width, request.height));
		ads.addElement("http://localhost/");
		request.listener.adsReceived(ads);
	}
}
