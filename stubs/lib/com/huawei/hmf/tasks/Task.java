// Stand-in for Huawei HMS tasks (com.huawei.hmf:tasks), which no registry serves: the outcome of an
// HMS call, complete when it is made, holding a result or the exception it failed with.
package com.huawei.hmf.tasks;

public class Task<TResult> {
    private final TResult result;
    private final Exception exception;

    public Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public TResult getResult() {
        if (exception != null) throw new IllegalStateException(exception);
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public <E extends Throwable> TResult getResultThrowException(Class<E> type) throws E {
        if (type.isInstance(exception)) throw type.cast(exception);
        return getResult();
    }

    /** The task is already complete, so the listener runs at once. */
    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        // Calls the listener on the calling thread before returning, where the library's tasks
        // deliver completion to listeners on the main thread.
        listener.onComplete(this);
        return this;
    }
}
