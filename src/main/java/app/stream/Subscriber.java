package app.stream;

/**
 * Receives the signals of a {@link Publisher} it was passed to.
 * <p>
 * {@link #onSubscribe(Subscription)} is called first; demand is then signalled through
 * {@link Subscription#request(long)}. Items arrive through {@link #onNext(Object)},
 * and the stream ends with either {@link #onComplete()} or {@link #onError(Throwable)}.
 *
 * @param <T>
 *            the type of element signaled
 */
public interface Subscriber<T> {
    /**
     * Invoked after calling {@link Publisher#subscribe(Subscriber)}.
     * <p>
     * The given {@link Subscription} is used to request more data or to cancel.
     */
    void onSubscribe(Subscription s);

    /**
     * Data notification sent by the {@link Publisher} in response to
     * {@link Subscription#request(long)}.
     *
     * @param t
     *            the element signaled
     */
    void onNext(T t);

    /**
     * Failed terminal state.
     *
     * @param t
     *            the throwable signaled
     */
    void onError(Throwable t);

    /**
     * Successful terminal state.
     */
    void onComplete();
}
