/*
 * Callback receiving the adapter position of a tapped RecyclerView item, or -1.
 */
package app.measure;

public interface OnItemTapListener {
    void onItemTap(int position);
}
