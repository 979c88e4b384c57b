package app.measure;

import com.google.android.gms.maps.model.LatLng;

/**
 * Execute changes nothing, so the point must already be at its new place when pushed; undo
 * restores position.
 */
public final class LatLngAction implements Action {
   public final int mode;
   public final AbstractPointEditor target;
   public final int index;
   public final LatLng position;

   public LatLngAction(AbstractPointEditor target, int index, LatLng position, int mode) {
     this.mode = mode;
      this.target = target;
      this.index = index;
      this.position = position;
   }

   private final void skipPolylineExecute() {}

   private final void skipRouteExecute() {}

   // Nothing happens on execute; undo moves the point back to the stored position.
   @Override
   public final void execute() {
      int currentMode = this.mode;
   }

   @Override
   public final void undo() {
      AbstractPointEditor editor = this.target;
      int pointIndex = this.index;
      LatLng previous = this.position;
      // A nonzero mode means a RoutePointEditor, zero a PolygonEditor; the index is passed
      // unchanged to either move.
      if (this.mode != 0) {
          RoutePointEditor route = (RoutePointEditor) editor;
          route.movePoint(pointIndex, previous);
      } else {
          PolygonEditor polygon = (PolygonEditor) editor;
          polygon.moveVertex(pointIndex, previous);
      }
   }
}
