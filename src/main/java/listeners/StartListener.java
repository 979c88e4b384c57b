/*
 * A no-argument callback with no result, so queued work carries its own state.
 */
package listeners;

/**
 * Work the distance map screen queues until its map is ready; onMapReady runs and clears the
 * queued start work first.
 */
public interface StartListener {
    void invoke();
}
