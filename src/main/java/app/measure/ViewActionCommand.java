/*
 * Stores a reversible edit to the editor's vertex list. Kind 0 inserts vertexPoint at vertexIndex
 * on execute and removes it on undo. Any other kind does the reverse, removing on execute and
 * re-inserting the stored point on undo.
 */
package app.measure;

public final class ViewActionCommand implements Action {

    /**
     * For a non-zero kind, vertexPoint must hold the removed point, because undo inserts exactly
     * that value back.
     */
    public final int actionKind;
    public final RoutePointEditor editView;
    public final int vertexIndex;
    public final app.map.routing.LatLngPair vertexPoint;

    public ViewActionCommand(RoutePointEditor editView,
                                   int vertexIndex,
                                   app.map.routing.LatLngPair vertexPoint,
                                   int actionKind) {
        this.actionKind = actionKind;
        this.editView = editView;
        this.vertexIndex = vertexIndex;
        this.vertexPoint = vertexPoint;
    }

    @Override
    public final void undo() {
        switch (actionKind) {
            default:
                editView.insertPoint(vertexIndex, vertexPoint);
                return;
            case 0:
                editView.removePoint(vertexIndex);
        }
    }

    @Override
    public final void execute() {
        switch (actionKind) {
            default:
                editView.removePoint(vertexIndex);
                return;
            case 0:
                editView.insertPoint(vertexIndex, vertexPoint);
        }
    }
}
