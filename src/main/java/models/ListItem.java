/*
 * A plain holder; ItemComparator type 3 sorts these rows by title.
 */
package models;

/**
 * One row of the home screen's feature list: a title, a subtitle and an icon resource.
 */
public class ListItem {
    public String title;
    public String subtitle;
    public int icon;
}
