// Stand-in for Google Play services' Task: always already complete, so a listener runs at once.
package com.google.android.gms.tasks;

public class Task<T> {
    public interface OnCompleteListener<T> {
        void onComplete(Task<T> task);
    }

    private final boolean successful;
    private final T result;

    public Task(boolean successful, T result) {
        this.successful = successful;
        this.result = result;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public T getResult() {
        return result;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        // Calls the listener at once on the caller's thread; Play services posts it to the main
        // thread.
        listener.onComplete(this);
        return this;
    }
}
