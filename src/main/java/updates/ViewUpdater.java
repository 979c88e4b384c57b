/*
 * run reads one ZonedDateTime in the system zone and formats it four times. Reading it once keeps
 * the four lines at the same instant. The views are looked up by id on every call. type is not
 * read, and target must be a MapsCompassActivity.
 */
package updates;

import android.widget.TextView;

import com.branenor.direction.directions.R;
import com.branenor.direction.directions.activities.MapsCompassActivity;

import java.time.ZonedDateTime;

/**
 * The UI-thread half of MapsCompassActivity's once-a-second loop (type 4): shows the current
 * date, day, local time and UTC time, each with the screen's own formatter.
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
        MapsCompassActivity activity = (MapsCompassActivity) target;
        // The same zoned value feeds utcTimeFormat, so that line shows UTC only if that formatter
        // carries its own zone.
        ZonedDateTime now = ZonedDateTime.now();
        ((TextView) activity.findViewById(R.id.dateText)).setText(activity.dateFormat.format(now));
        ((TextView) activity.findViewById(R.id.dayText)).setText(activity.dayFormat.format(now));
        ((TextView) activity.findViewById(R.id.timeText)).setText(activity.timeFormat.format(now));
        ((TextView) activity.findViewById(R.id.utcTimeText))
                .setText(activity.utcTimeFormat.format(now));
    }
}
