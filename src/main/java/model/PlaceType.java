/*
 * A plain holder with public fields; title is what ItemComparator sorts the categories by.
 */
package model;

import java.io.Serializable;

/**
 * A nearby place category: its label, the Places type it searches for and its icon resource.
 * It is passed to the search screen in the "TYPE_MAP" extra, so it is Serializable.
 */
public class PlaceType implements Serializable {
    public String title;
    public String type;
    public int iconRes;
}
