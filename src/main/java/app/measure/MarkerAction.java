/*
 * Adds or removes one polygon vertex as an undoable step. Mode 0 inserts position at index on
 * execute and removes it on undo, and every other mode does the reverse. In removal mode, position
 * is what undo puts back.
 */
package app.measure;

import app.map.routing.LatLngPair;

public final class MarkerAction implements Action {
    public final int mode;
    public final PolygonEditor controller;
    public final int index;
    public final LatLngPair position;


    public MarkerAction(PolygonEditor controller, int index, LatLngPair position, int mode) {
        this.mode = mode;
        this.controller = controller;
        this.index = index;
        this.position = position;

    }

    @Override
    public final void execute() {
        switch (mode) {
            case 0: {
                this.controller.insertVertex(this.index, this.position);
            }
            break;
            default: {
                this.controller.removeVertex(this.index);
            }
        }
    }

    @Override
    public final void undo() {
        switch (mode) {
            case 0: {
                this.controller.removeVertex(this.index);
            }
            break;
            default: {
                this.controller.insertVertex(this.index, this.position);
            }
        }
    }
}
