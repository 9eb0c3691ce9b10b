// Stand-in for Google Play services' Task: an already completed result (success or failure);
// listeners are called on the main looper, or on the executor they were added with.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class Task<TResult> {

    private final TResult result;
    private final Exception exception;

    Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isComplete() {
        return true;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public Exception getException() {
        return exception;
    }

    /** The result; a failed task throws its exception wrapped in an IllegalStateException. */
    public TResult getResult() {
        if (exception != null) {
            throw new IllegalStateException("task failed: " + exception, exception);
        }
        return result;
    }

    /** The result; a task that failed with an {@code X} throws it as such. */
    public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        if (exception != null && exceptionType != null && exceptionType.isInstance(exception)) {
            throw exceptionType.cast(exception);
        }
        return getResult();
    }

    public Task<TResult> addOnCompleteListener(final OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(new Executor() {
            private final Handler mainHandler = new Handler(Looper.getMainLooper());

            @Override
            public void execute(Runnable command) {
                mainHandler.post(command);
            }
        }, listener);
    }

    public Task<TResult> addOnCompleteListener(Executor executor, final OnCompleteListener<TResult> listener) {
        if (executor == null || listener == null) {
            throw new NullPointerException("executor and listener must not be null");
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }

    @Override
    public String toString() {
        return isSuccessful() ? "Task{result=" + result + "}" : "Task{exception=" + exception + "}";
    }
}
