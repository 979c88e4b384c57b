/*
 * Single-method callback for an object that can be told to refresh.
 */
package app.measure;

public interface Refreshable {
    void refresh();
}
