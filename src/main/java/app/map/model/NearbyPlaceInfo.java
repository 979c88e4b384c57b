/*
 * Plain data holder with public mutable fields and no behaviour; distance and duration stay as
 * display text, not numbers.
 */
package app.map.model;

/**
 * One row of the nearby places distance list: distance and duration text from the Distance
 * Matrix reply, with the place's position and icon.
 */
public class NearbyPlaceInfo {
    public String distance;
    public String duration;
    public double latitude;
    public double longitude;
    public String icon;
}
