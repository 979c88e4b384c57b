/*
 * A callback with no arguments or result; queued work carries its own state.
 */
package pending;

/**
 * Map work that Map3 queues in pendingListeners until its map is ready; it runs once then.
 */
public interface PendingListener {
	void run();
}
