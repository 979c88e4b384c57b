/*
 * Mutable holder with no checks; rating is a float, so fractional ratings are kept.
 */
package app.map.model;

/**
 * One review of a place. time is in milliseconds since the epoch.
 */
public class Review {
    public String name;
    public String photoUrl;
    public String author;
    public String content;
    public float rating;
    public long time;
}
