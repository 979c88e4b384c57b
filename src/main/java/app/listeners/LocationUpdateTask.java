/*
 * Runnable that pushes a new distance into MyLocationActivity. It writes the value with three
 * decimals and sends it as a message to a TaskHandler of kind 5. The first time the distance falls
 * to 0.02 or below, it plays the player unless muted, blinks a hint and shows a dialog.
 * autoCentered latches that first time, so later runs only update the text and send the message.
 */
package app.listeners;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.branenor.direction.directions.activities.MyLocationActivity;

import androidx.appcompat.app.AlertDialog;
import helpers.TaskHandler;

public final class LocationUpdateTask implements Runnable {
    public final MyLocationActivity activity;
    public final double distance;

    public LocationUpdateTask(MyLocationActivity activity, double distance) {
        this.activity = activity;
        this.distance = distance;
    }

    @Override
    public final void run() {
        MyLocationActivity cxt = activity;
        double dist = distance;
        TextView distanceTextView = cxt.distanceText;
        Object[] formatArgs = new Object[1];
        formatArgs[0] = dist;
        // For example, 0.12345 shows as 0.123. String.format uses the default locale, so the
        // decimal separator may differ.
        distanceTextView.setText(String.format("%.3f", formatArgs));

        double messageDistance = dist;
        Handler handler = new TaskHandler(5, this);
        Message message = handler.obtainMessage();
        message.obj = messageDistance;
        // A new handler is made on each run, and the distance travels boxed as a Double in
        // message.obj.
        handler.sendMessage(message);

        // Setting the flag first means every later run, even at 0.0, skips this block until
        // autoCentered is reset.
        if (dist <= 0.02 && !cxt.autoCentered) {
            cxt.autoCentered = true;
            if (!cxt.prefs.getBoolean("mute", false)) {
                cxt.player.start();
            }
            // The hint fades from 0 to 1 over 50 ms after a 20 ms offset, then reverses forever,
            // so it keeps blinking. The same animation object also drives the dialog title.
            Animation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(50);
            animation.setStartOffset(20L);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setRepeatCount(Animation.INFINITE);
            cxt.hintText.setVisibility(View.VISIBLE);
            cxt.distanceText.setVisibility(View.GONE);
            cxt.hintText.startAnimation(animation);
            cxt.hintText.setText(cxt.getString(2131689518));
            AlertDialog.Builder builder = new AlertDialog.Builder(cxt);
            View view = LayoutInflater.from(cxt).inflate(2131427374, null);


            TextView textTitle = view.findViewById(2131231237);
            TextView text = view.findViewById(2131231269);
            TextView description = view.findViewById(2131231284);
            TextView addressText = view.findViewById(2131231233);
            // progressText and titleText are rebound to the dialog's views, replacing whatever the
            // activity held before.
            cxt.progressText = view.findViewById(2131231277);
            cxt.titleText = view.findViewById(2131231279);
            ImageView mapImage = view.findViewById(2131230968);

            addressText.setVisibility(View.GONE);
            if (cxt.lastQuery != null && !cxt.lastQuery.equals("")) {
                addressText.setVisibility(View.VISIBLE);
                addressText.setText(cxt.lastQuery);
                mapImage.setVisibility(View.VISIBLE);
            } else {
                addressText.setVisibility(View.GONE);
                mapImage.setVisibility(View.GONE);
                // titleText is cleared here, but the time figure below overwrites it in both
                // branches.
                cxt.titleText.setText("");
            }
            // progressText shows dist times 1000 with suffix m, and titleText shows dist times 500
            // with suffix sec. For example, 0.015 gives 15.00m and 7.50sec.
            cxt.progressText.setText(String.format("%.2f", dist * 1000) + "m");
            cxt.titleText.setText(String.format("%.2f", dist * 500) + "sec");
            textTitle.startAnimation(animation);
            builder.setView(view);
            // The positive button has no listener, so it only closes the dialog.
            builder.setPositiveButton(cxt.getString(2131689526), null);
            builder.create().show();
        }
    }


}
