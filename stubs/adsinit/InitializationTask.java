// Stand-in for the Google Mobile Ads SDK task that runs the initialisation on a background executor.
package adsinit;

public final class InitializationTask implements Runnable {
	public final AdsSettingManager manager;

	/**
	 * The int tells the kinds of task the app's build shares this class with: 0 for the primary
	 * executor, 1 for the secondary; both run the same work.
	 */
	public InitializationTask(AdsSettingManager manager, int tag) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.initialize();
	}
}
