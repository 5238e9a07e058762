package app.stream;

/**
 * A producer of items that are signalled to one or more {@link CategoryItem}s.
 * <p>
 * A subscriber is attached with {@link #subscribe(CategoryItem)} and may then receive
 * the signals declared in {@link CategoryItem}:
 *
 * <pre><code>
 * onSubscribe (onNext* (onError | onComplete)?)?
 * </code></pre>
 * <p>
 * Demand is signalled and cancelled through the {@link AgreementLauncher} handed to
 * {@link CategoryItem#onSubscribe(AgreementLauncher)}.
 */
public interface DialogListener<T> {
    /**
     * Requests this {@link DialogListener} to start streaming data to the given subscriber.
     *
     * @param listener
     *            the subscriber that will handle the signals
     */
    void subscribe(CategoryItem<? super T> listener);
}
