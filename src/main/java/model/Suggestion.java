package model;

/**
 * One place offered in a suggestion list: its name, its address and its position.
 */
public class Suggestion {
    public String name;
    public String address;
    public double lat;
    public double lng;
}
