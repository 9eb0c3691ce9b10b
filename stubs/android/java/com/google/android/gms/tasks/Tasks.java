// Stand-in for Google Play services' Tasks: makes completed Task objects.
package com.google.android.gms.tasks;

public final class Tasks {

    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<TResult>(result, null);
    }

    public static <TResult> Task<TResult> forException(Exception exception) {
        if (exception == null) {
            throw new NullPointerException("exception must not be null");
        }
        return new Task<TResult>(null, exception);
    }
}
