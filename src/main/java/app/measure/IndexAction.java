/*
 * Splits one segment of a route or polygon as an undoable step. execute calls splitSegment and
 * keeps the index it returns, and undo removes the point at that index.
 */
package app.measure;

public final class IndexAction implements Action {
   public final int mode;
   public final AbstractPointEditor target;
   /**
    * Holds the segment index until execute runs and the new point's index afterwards. undo
    * therefore needs execute to have run first.
    */
   public int index;

   public IndexAction(AbstractPointEditor target, int index, int mode) {
     this.mode = mode;
      this.target = target;
      this.index = index;
   }

   @Override
   public final void execute() {
      AbstractPointEditor editor = this.target;
      // A nonzero mode means a RoutePointEditor, zero a PolygonEditor.
      if (mode != 0) {
          this.index = ((RoutePointEditor) editor).splitSegment(this.index);
      } else {
          PolygonEditor polygon = (PolygonEditor) editor;
          this.index = polygon.splitSegment(this.index);
      }

   }

   @Override
   public final void undo() {
      AbstractPointEditor editor = this.target;
        if (mode != 0) {
            RoutePointEditor route = (RoutePointEditor) editor;
            route.removePoint(this.index);
      } else {
            PolygonEditor polygon = (PolygonEditor) editor;
            polygon.removeVertex(this.index);
      }

   }
}
