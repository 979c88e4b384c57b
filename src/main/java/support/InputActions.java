/*
 * getAction is a fixed shift by one, with no range check.
 */
package support;

/**
 * Maps the position of a tapped compound drawable, as CustomEditText reports it (0 left, 1 top,
 * 2 right, 3 bottom, the order of getCompoundDrawables), to the action number the listeners
 * switch on: 1 left, 2 top, 3 right, 4 bottom. The text fields keep their clear or search icon on
 * the right, so listeners act on 3.
 */
public final class InputActions {

    /**
     * Example: a tap on the right drawable, position 2, gives action 3.
     */
    public static int getAction(int position) {
        return position + 1;
    }
}
