/*
 * location holds both coordinates in one string, so a reader must split it at the comma to get the
 * two numbers.
 */
package models;

import java.io.Serializable;

/**
 * One saved place from HISTORY_SAVE_LOCATION: its name (title) and its "lat,lng" coordinate
 * (location). It travels back to the map screen in the "ADDRESS" extra, so it is Serializable.
 */
public class HistoryItem implements Serializable {
    public String title;
    public String location;
}
