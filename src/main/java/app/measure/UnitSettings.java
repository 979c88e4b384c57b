/*
 * Handles map taps, marker taps and camera moves for the PolygonEditor held in host. A map tap
 * clears any selection, or else appends a vertex through the undo stack when adding is allowed. A
 * marker tap selects the index parsed from the marker's title. A camera change keeps the finger
 * view over the selected marker, or hides it when the marker is off screen. getSelectedUnit reads
 * a saved index from the app_settings preferences and returns the matching entry of the two unit
 * tables.
 */
package app.measure;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.model.LatLng;

import app.map.routing.LatLngPair;
import com.google.android.gms.maps.GoogleMap.OnCameraChangeListener;
import com.google.android.gms.maps.GoogleMap.OnMapClickListener;
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener;
import com.google.android.gms.maps.model.Marker;
import androidx.appcompat.app.AppCompatActivity;
import app.map.routing.UnitDefinition;

/**
 * Routes map taps, marker taps and camera stops to the PolygonEditor held in host, and reads
 * saved unit choices.
 */
public final class UnitSettings implements OnCameraChangeListener, OnMapClickListener, OnMarkerClickListener {
   /**
    * The map callbacks cast this to PolygonEditor; getSelectedUnit needs it to be an AppCompatActivity.
    */
   public KeyEvent.Callback host;
   /**
    * Ordered so that the index saved under default_linear_unit, 0 to 3, picks an entry.
    */
   public static final UnitDefinition[] LINEAR_UNITS;
   /**
    * Ordered so that the index saved under default_square_unit, 0 to 5, picks an entry.
    */
   public static final UnitDefinition[] AREA_UNITS;

   public UnitSettings(PolygonEditor editor) {
      this.host = editor;
   }

   /**
    * All unit choices are stored in one private preferences file, app_settings.
    */
   public static SharedPreferences getPreferences(Context context) {
      return context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
   }

   @Override
   public void onMapClick(LatLng position) {
      PolygonEditor editor = (PolygonEditor)this.host;
      // A selection of 0 means nothing is selected, so a tap with a selection only clears it.
      if (editor.selection != 0) {
         editor.clearSelection();
      } else {
         if (editor.addable) {
            try {
               // The vertex goes at index getCount(), after the last one. MarkerAction mode 0
               // inserts it on push and removes it on undo.
               editor.undoStack.pushAction(new MarkerAction(editor, editor.getCount(), new LatLngPair(position.latitude, position.longitude), 0));
            } catch (Exception e) {
               return;
            }
         }

      }
   }

   // The marker title holds the index of the point it stands for.
   @Override
   public boolean onMarkerClick(Marker marker) {
      // A title that is not a number is caught and printed. Both paths return true, which tells
      // the map the click was handled and skips its default marker behaviour.
      try {
         ((PolygonEditor)this.host).selectIndex(Integer.parseInt(marker.getTitle()));
         return true;
      } catch (Exception e) {
         e.printStackTrace();
         return true;
      }
   }

   /**
    * Without this the finger view would stay at its old screen spot after a pan or zoom. Nothing
    * happens when selection is 0.
    */
   @Override
   public void onCameraChange() {
      PolygonEditor editor = (PolygonEditor)this.host;
      if (editor.selection != 0) {
         Marker marker;
         int index;
         // Positive indices select vertex markers, negative ones midpoint markers, both 1-based.
         if (editor.selection > 0) {
            index = editor.selection;
            marker = (Marker)editor.vertexMarkers.get(index - 1);
         } else {
            index = -editor.selection;
            // For example, selection -2 uses midMarkers entry 1.
            marker = (Marker)editor.midMarkers.get(index - 1);
         }

         if (editor.mapWrapper.getProjection().getVisibleRegion().latLngBounds.contains(marker.getPosition())) {
            editor.fingerView.setVisibility(View.VISIBLE);
            Point point = editor.mapWrapper.getProjection().toScreenLocation(marker.getPosition());
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)editor.fingerView.getLayoutParams();
            // Centres the view horizontally on the marker with its top edge at the marker, e.g. x
            // 300 and width 80 give leftMargin 260.
            params.leftMargin = point.x - params.width / 2;
            params.topMargin = point.y;
            editor.fingerView.setLayoutParams(params);
         } else {
            editor.fingerView.setVisibility(View.GONE);
         }

      }
   }

   /**
    * An unknown key returns null. A saved index out of range falls back to 0, e.g. a saved 5 for
    * the linear key gives entry 0, since that table has 4 entries. host must be an
    * AppCompatActivity, or the cast throws.
    */
   public UnitDefinition getSelectedUnit(String key) {
      Context context = (AppCompatActivity)this.host;
      SharedPreferences preferences = getPreferences(context);
      int count;
      int min;
      int stored;
      if (key.equals("default_linear_unit")) {
         stored = preferences.getInt(key, 0);
         min = 0;
         count = 4;
         stored = stored >= min && stored < count ? stored : 0;
         return LINEAR_UNITS[stored];
      } else if (key.equals("default_square_unit")) {
         stored = preferences.getInt(key, 0);
         min = 0;
         count = 6;
         stored = stored >= min && stored < count ? stored : 0;
         return AREA_UNITS[stored];
      } else {
         return null;
      }
   }

   /**
    * Leaves host null, so host must be set before any callback or getSelectedUnit runs.
    */
   public UnitSettings() {}

   static {
      // The positions in these arrays are the saved preference values, so reordering them changes
      // what existing saved choices select.
      LINEAR_UNITS = new UnitDefinition[]{new UnitDefinition("m", 1.0D), new UnitDefinition("km", 1000.0D), new UnitDefinition("ft", 0.30480000376701355D), new UnitDefinition("yd", 0.9143999814987183D)};
      AREA_UNITS = new UnitDefinition[]{new UnitDefinition("m²", 1.0D), new UnitDefinition("ha", 10000.0D), new UnitDefinition("km²", 1000000.0D), new UnitDefinition("ft²", 0.09290304034948349D), new UnitDefinition("yd²", 0.8361273407936096D), new UnitDefinition("ac", 4046.8564224D)};
   }
}
