/*
 * Callback that receives the index of an item to select.
 */
package app.measure;

public interface IndexSelectListener {
    void select(int index);
}
