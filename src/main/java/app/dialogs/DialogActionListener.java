/*
 * Performs one of eight dialog actions picked by an integer code, casting a single untyped data
 * object to whatever that action needs. The actions are recording a list choice, closing settings
 * state, opening a help page, requesting location permission, setting a preference flag, clearing
 * saved history, adding a history row, and opening the store page. Every code above 6 falls
 * through to the store case. ErrorInfoDialogRunnable, for one, uses code 2 for its Learn More
 * button.
 */
package app.dialogs;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.branenor.direction.directions.MainActivity;
import com.branenor.direction.directions.activities.FindRouteActivity;
import com.branenor.direction.directions.activities.HistoryActivity;
import com.branenor.direction.directions.activities.SearchNearbyActivity;

import app.listeners.MapMenuClickListener;
import core.AppInstance;
import androidx.core.app.ActivityCompat;

import java.util.concurrent.atomic.AtomicInteger;

public final class DialogActionListener implements DialogInterface.OnClickListener {

    // Selects which action onClick performs
    public final int action;

    /**
     * Must match action: an AtomicInteger for 0, a SettingsDialogState for 1, a Context for 2, a
     * MainActivity for 3, a FindRouteActivity for 4, a HistoryActivity for 5, a
     * MapMenuClickListener for 6, and a SearchNearbyActivity otherwise; any mismatch throws
     * ClassCastException.
     */
    public final Object data;

    public DialogActionListener(int action, Object data) {
        this.action = action;
        this.data = data;
    }

    @Override  // android.content.DialogInterface$OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch(this.action) {
            // Stores the tapped item index so that another listener holding the same AtomicInteger
            // can read the selection later.
            case 0: {
                ((AtomicInteger)this.data).set(which);
                return;
            }
            case 1: {
                ((SettingsDialogState)this.data).close();
                return;
            }
            case 2: {
                UiHelper uiHelper = AppInstance.instance.uiHelper;
                UiHelper.openUri(((Context)this.data), Uri.parse("https://support.google.com/dfp_premium/answer/7160685#push"));
                return;
            }
            case 3: {
                String[] permissions = {"android.permission.ACCESS_FINE_LOCATION"};
                ActivityCompat.requestPermissions(((MainActivity)this.data), permissions, 100);
                return;
            }
            case 4: {
                SharedPreferences.Editor editor = ((FindRouteActivity)this.data).prefsManager.editor;
                editor.putBoolean("KEY_FIND_SESSION", true);
                // commit writes synchronously and returns only once the flag is stored.
                editor.commit();
                return;
            }
            case 5: {
                // The dialog is dismissed before the delete, so it closes whether or not the
                // delete succeeds.
                dialog.dismiss();
                HistoryActivity historyActivity = (HistoryActivity)this.data;
                int deletedRows = historyActivity.sqLiteDatabaseHelper.getWritableDatabase().delete("HISTORY_SAVE_LOCATION", null, null);
                // A null where-clause deletes every row and returns the count. A count of zero,
                // for example when the table was already empty, shows the failure toast and leaves
                // the list untouched.
                if(deletedRows > 0) {
                    historyActivity.historyItems.clear();
                    historyActivity.historyAdapter.notifyDataSetChanged();
                    historyActivity.emptyTxt.setVisibility(View.VISIBLE);
                    historyActivity.menuItem.setVisible(false);
                    return;
                }
                Toast.makeText(historyActivity.getApplicationContext(), "Delete fail", Toast.LENGTH_LONG).show();
                return;
            }
            case 6: {
                MapMenuClickListener listener = (MapMenuClickListener)this.data;
                String name = listener.activity.markerTitle;
                StringBuilder builder = new StringBuilder();
                builder.append(listener.activity.destinationLatLng.latitude);
                builder.append(",");
                builder.append(listener.activity.destinationLatLng.longitude);
                // The destination is stored as a single "lat,lng" string, for example 51.5 and
                // -0.12 become "51.5,-0.12".
                String coordinate = builder.toString();
                SQLiteDatabase database = listener.activity.dbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("name", name);
                values.put("coordinate", coordinate);
                database.insert("HISTORY_SAVE_LOCATION", null, values);
                database.close();
                Toast.makeText(listener.activity.getApplicationContext(), listener.activity.getString(2131689653), Toast.LENGTH_LONG).show();
                return;
            }
            default: {
                SearchNearbyActivity activity = (SearchNearbyActivity)this.data;
                StringBuilder builder = new StringBuilder();
                builder.append("market://details?id=");
                builder.append(activity.getPackageName());
                Uri uri = Uri.parse(builder.toString());
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                intent.addFlags(0x48080000);
                try {
                    activity.startActivity(intent);
                }
                catch(ActivityNotFoundException notFound) {
                    Toast.makeText(activity.getApplicationContext(), "Google play is not avaiable", Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
    }
}
