/*
 * Base view for point editors: it holds the route point list and the add and edit flags, and
 * leaves selection and change notification to subclasses.
 */
package app.measure;

import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.maps.model.LatLng;
import app.map.routing.LatLngPair;

import java.util.List;

public abstract class AbstractPointEditor extends RelativeLayout {
    /**
     * A raw list that holds LatLngPair elements, going by the setter; getPoints returns this same
     * reference.
     */
    public List points;
    public boolean addable = true;
    public boolean editable = true;

    public abstract LatLng getLatLongiSelected();

    public abstract int getSelectedIndex();

    public abstract void setDataChangeListener(Refreshable refreshable);

    /**
     * Averages latitude and longitude separately, e.g. (10, 20) and (12, 30) give (11, 25).
     */
    public static LatLng midpoint(LatLng from, LatLng to) {
        double fromLat = from.latitude;
        double halfLatDelta = (to.latitude - fromLat) / 2.0d;
        double fromLng = from.longitude;
        return new LatLng(fromLat + halfLatDelta, fromLng + ((to.longitude - fromLng) / 2.0d));
    }

    /**
     * Zero until a points list has been set.
     */
    public int getCount() {
        List list = this.points;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public List<LatLngPair> getPoints() {
        return this.points;
    }

    public void setAddable(boolean addable) {
        this.addable = addable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setPoints(List<LatLngPair> list) {
        this.points = list;
    }

    public AbstractPointEditor(AppCompatActivity context) {
        super(context);
    }
}
