/*
 * Result of an asynchronous core call, delivered on the main thread.
 */
package sdk.antiaddiction.core;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onError(Throwable e);
}
