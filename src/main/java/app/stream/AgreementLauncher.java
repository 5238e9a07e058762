package app.stream;

/**
 * Links one {@link CategoryItem} to the {@link DialogListener} it subscribed to.
 * <p>
 * It is used both to signal demand for data and to cancel it.
 */
public interface AgreementLauncher {
    /**
     * Signals demand for more elements from the {@link DialogListener}.
     *
     * @param signalDataRequest
     *            the number of elements requested
     */
    void request(long signalDataRequest);

    /**
     * Requests the {@link DialogListener} to stop sending data and release the subscriber.
     */
    void cancel();
}
