package C1;

/**
 * Stand-in for the Google Play services Tasks interface OnSuccessListener, under the name the
 * app's build gave it: told the result of a task that succeeded.
 */
public interface f_2 {
    void f(Object result);
}
