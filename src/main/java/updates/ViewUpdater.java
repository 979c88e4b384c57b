package updates;

/**
 * The UI-thread half of MapsCompassActivity's once-a-second loop (type 4). The screen's layout
 * has no clock or date view, so a tick has nothing to redraw.
 */
public final class ViewUpdater implements Runnable {
    public final int type;
    public final Object target;

    public ViewUpdater(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
    }
}
