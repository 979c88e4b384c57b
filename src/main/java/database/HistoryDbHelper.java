/*
 * Creates the saved-places table the first time the database file is opened, then hands out
 * connections to it through SQLiteOpenHelper.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database of saved places. Its one table, HISTORY_SAVE_LOCATION, holds an integer id
 * (column 0), the place's name and its "lat,lng" coordinate.
 */
public class HistoryDbHelper extends SQLiteOpenHelper {

    public HistoryDbHelper(Context context) {
        // SQLiteOpenHelper runs onCreate only for a new file and onUpgrade only when this version
        // number is raised.
        super(context, "history_location.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row.
        db.execSQL("CREATE TABLE HISTORY_SAVE_LOCATION (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, coordinate TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
