package app.stream;

/**
 * A producer of items that are signalled to one or more {@link Subscriber}s.
 * <p>
 * A subscriber is attached with {@link #subscribe(Subscriber)} and may then receive
 * the signals declared in {@link Subscriber}:
 *
 * <pre><code>
 * onSubscribe (onNext* (onError | onComplete)?)?
 * </code></pre>
 * <p>
 * Demand is signalled and cancelled through the {@link Subscription} handed to
 * {@link Subscriber#onSubscribe(Subscription)}.
 */
public interface Publisher<T> {
    /**
     * Requests this {@link Publisher} to start streaming data to the given subscriber.
     *
     * @param subscriber
     *            the subscriber that will handle the signals
     */
    void subscribe(Subscriber<? super T> subscriber);
}
