package app.stream;

/**
 * Links one {@link Subscriber} to the {@link Publisher} it subscribed to.
 * <p>
 * It is used both to signal demand for data and to cancel it.
 */
public interface Subscription {
    /**
     * Signals demand for more elements from the {@link Publisher}.
     *
     * @param signalDataRequest
     *            the number of elements requested
     */
    void request(long signalDataRequest);

    /**
     * Requests the {@link Publisher} to stop sending data and release the subscriber.
     */
    void cancel();
}
