package tasks;

/**
 * Stand-in for the Google Play services Tasks interface OnFailureListener: told the failure of a
 * task that failed.
 */
public interface ResultCallback {
    void onFailure(Exception exception);
}
