/*
 * A no-argument callback with no result; it runs only after the start work.
 */
package listeners;

/**
 * Work the distance map screen queues until its map is ready; onMapReady runs and clears the
 * queued stop work after the start work.
 */
public interface StopListener {
    void invoke();
}
