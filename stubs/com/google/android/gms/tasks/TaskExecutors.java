package com.google.android.gms.tasks;


/**
 * Stand-in for the Google Play services Tasks class TaskExecutors: the shared main-thread
 * executor.
 */
public final class TaskExecutors {
    public static final MainThreadExecutor MAIN_THREAD = new MainThreadExecutor();

    private TaskExecutors() {
    }
}
