/*
 * Opens one private preferences file per instance and keeps a single editor on it; values written
 * through editor are not saved until commit or apply is called on it.
 */
package app.measure;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The find-route screen's session settings: its preferences file and an editor on it. The screen
 * reads KEY_FIND_SESSION from preferences to skip its intro dialog, and the dialog's button
 * stores the flag through editor.
 */
public final class PrefsManager {
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public PrefsManager(Context context) {
        // The flag is found only if every reader opens the file under this same name.
        this.preferences = context.getSharedPreferences("RATE_APP_ENYOING", Context.MODE_PRIVATE);
        this.editor = this.preferences.edit();
    }
}
