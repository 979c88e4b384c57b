/*
 * Drains a Kotlin Sequence into an ArrayList, then picks the returned list by size: the shared
 * empty list, a one-element list, or the filled ArrayList.
 */
package collections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.sequences.Sequence;

public abstract class IterableUtils extends CollectionsBase {
    public static List toList(Sequence iterable) {
        ArrayList destination = new ArrayList();
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            destination.add(it.next());
        }
        // Only the default case gives back a mutable list, so callers must not write to the result
        // when it holds fewer than two items.
        switch (destination.size()) {
            case 0:
                return EmptyList.INSTANCE;
            case 1:
                return Collections.singletonList(destination.get(0));
            default:
                return destination;
        }
    }
}
