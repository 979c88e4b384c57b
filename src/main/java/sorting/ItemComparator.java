/*
 * type is fixed per instance, and every other value falls to the PlaceType branch. Titles compare
 * with String.compareTo, which goes by character code and is case-sensitive.
 */
package sorting;

import java.util.Comparator;

import model.PlaceType;
import models.ListItem;

/**
 * Orders list rows by their title. type 3 compares the home screen's ListItem rows, types 4 and
 * 5 compare the nearby categories (PlaceType).
 */
public final class ItemComparator implements Comparator<Object> {
    public final int type;

    public ItemComparator(int type) {
        this.type = type;
    }

    @Override
    public int compare(Object first, Object second) {
        switch (type) {
            case 3:
                // Example: "Zoo" sorts before "apple" because uppercase letters have lower codes.
                return ((ListItem) first).title.compareTo(((ListItem) second).title);
            default:
                return ((PlaceType) first).title.compareTo(((PlaceType) second).title);
        }
    }
}
