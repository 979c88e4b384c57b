/*
 * Inflates the info-window layout once in the constructor, so every marker shares that one view
 * object and its four text fields must be refilled for each marker shown.
 */
package infowindow;

import android.app.Activity;
import android.view.LayoutInflater;

import com.branenor.direction.directions.R;

/**
 * The map screens' info-window adapter. It inflates the info-window layout into view once and
 * keeps the host activity; MapListenerStub looks up the text views, fills them for the tapped
 * marker and hands view back to the map.
 */
public final class CoordinateInfoWindowAdapter {
    public final Object view;
    public final Object host;
    public Object titleText;
    public Object subtitleText;
    public Object firstText;
    public Object secondText;

    public CoordinateInfoWindowAdapter(Activity host) {
        this.host = host;
        // Inflated with no parent, so the root's layout parameters from the XML are not applied.
        this.view = LayoutInflater.from(host).inflate(R.layout.info_window_coordinates, null);
    }
}
