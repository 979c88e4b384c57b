/*
 * A plain holder with public fields and no methods; Java serialization copies all six fields, and
 * each is a Serializable type.
 */
package model;

import java.io.Serializable;

/**
 * One Nearby Search result. The list of them is handed on in a Bundle, so it is Serializable.
 * name is also the title of the place's marker.
 */
public class NearbyPlace implements Serializable {
    public double lat;
    public double lng;
    public String name;
    public String vicinity;
    public String placeId;
    public String icon;
}
