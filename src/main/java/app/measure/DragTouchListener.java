/*
 * Moves the selected point of a route or polygon editor while a finger drags the editor's finger
 * view. ACTION_DOWN stores where the finger touched inside that view, and each ACTION_MOVE shifts
 * the view so that spot stays under the finger. It then converts the view's point to map
 * coordinates and moves the selected point there. A selected midpoint is first turned into a real
 * point by pushing an IndexAction onto the editor's undo stack, so the split can be undone.
 */
package app.measure;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.model.LatLng;

import com.google.android.gms.maps.model.Marker;

/**
 * Drags the selected point by moving the finger view; a nonzero mode means a RoutePointEditor,
 * zero a PolygonEditor.
 */
public final class DragTouchListener implements View.OnTouchListener {
   /**
    * Picks the branch in onTouch and the cast applied to target.
    */
   public final int mode;
   public final AbstractPointEditor target;

   /**
    * target must really be the subclass that mode names, or onTouch throws ClassCastException.
    */
   public DragTouchListener(AbstractPointEditor target, int mode) {
      this.mode = mode;
      this.target = target;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      AbstractPointEditor editor = this.target;
      if (mode != 0) {
        RoutePointEditor route = (RoutePointEditor)editor;
         // Returning false while the editor is not editable leaves the touch unconsumed, so other
         // handlers get it.
         if (!route.editable) {
            return false;
         } else {
            switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
               route.touchDownX = event.getX();
               route.touchDownY = event.getY();
               // Returning true on ACTION_DOWN is what makes Android send the later ACTION_MOVE
               // events to this listener.
               return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            default:
               return true;
            case MotionEvent.ACTION_MOVE:
               if (route.fingerView.getParent() != null) {
                  RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)route.fingerView.getLayoutParams();
                  // The raw screen position minus the grab offset and screenX gives the view's
                  // margin, e.g. rawX 500, touchDownX 20 and screenX 0 give leftMargin 480.
                  params.leftMargin = (int)(event.getRawX() - route.touchDownX) - route.screenX;
                  params.topMargin = (int)(event.getRawY() - route.touchDownY) - route.screenY;
                  route.fingerView.setLayoutParams(params);
                  // A negative index means a midpoint is dragged, so its segment is split first.
                  if (route.selection < 0) {
                     // Pushing runs the split right away, e.g. selection -3 splits segment 2. The
                     // lines below index with selection - 1, so they need selection to be a
                     // positive vertex index by then.
                     route.undoStack.pushAction(new IndexAction(route, -route.selection - 1, 1));
                  }

                  // Uses the position of the moved view, not the raw touch point, so the point
                  // lands under the view.
                  LatLng position = route.map.getProjection().toLatLng(route.getFinger());
                  ((Marker)route.pointMarkers.get(route.selection - 1)).hideInfoWindow();
                  // movePoint takes a 0-based index, while selection is 1-based.
                  route.movePoint(route.selection - 1, position);
                  return true;
               }

               return true;
            }
         }
      } else {
         // Same steps as the route branch, against the polygon's own fields, mapWrapper and vertex
         // markers.
         PolygonEditor polygon = (PolygonEditor)editor;
         if (!polygon.editable) {
            return false;
         } else {
            switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
               polygon.touchDownX = event.getX();
               polygon.touchDownY = event.getY();
               return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            default:
               return true;
            case MotionEvent.ACTION_MOVE:
               if (polygon.fingerView.getParent() != null) {
                  RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)polygon.fingerView.getLayoutParams();
                  params.leftMargin = (int)(event.getRawX() - polygon.touchDownX) - polygon.screenX;
                  params.topMargin = (int)(event.getRawY() - polygon.touchDownY) - polygon.screenY;
                  polygon.fingerView.setLayoutParams(params);
                  // A midpoint selection is split into a vertex before the move, with mode 0 so
                  // IndexAction calls the polygon's splitSegment.
                  if (polygon.selection < 0) {
                     int segmentIndex = -polygon.selection - 1;
                     try {
                        polygon.undoStack.pushAction(new IndexAction(polygon, segmentIndex, 0));
                     } catch (Exception e) {
                     }
                  }

                  LatLng position = polygon.mapWrapper.getProjection().toLatLng(polygon.getFinger());
                  ((Marker)polygon.vertexMarkers.get(polygon.selection - 1)).hideInfoWindow();
                  // moveVertex takes a 0-based index, while selection is 1-based.
                  polygon.moveVertex(polygon.selection - 1, position);
                  return true;
               }

               return true;
            }
         }
      }
   }
}
