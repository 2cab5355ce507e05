package Main;

/**
 * Asks a full-screen ad for a new ad off the caller's thread.
 */
final class AdLoaderTask implements Runnable {

	private final FullScreenAd ad;

	AdLoaderTask(FullScreenAd ad) {
		this.ad = ad;
	}

	/**
	 * requestAd runs on whichever thread runs this task.
	 */
	public void run() {
		ad.requestAd();
	}
}
