package app.stream;

/**
 * Receives the signals of a {@link DialogListener} it was passed to.
 * <p>
 * {@link #onSubscribe(AgreementLauncher)} is called first; demand is then signalled through
 * {@link AgreementLauncher#request(long)}. Items arrive through {@link #onNext(Object)},
 * and the stream ends with either {@link #onComplete()} or {@link #onError(Throwable)}.
 *
 * @param <T>
 *            the type of element signaled
 */
public interface CategoryItem<T> {
    /**
     * Invoked after calling {@link DialogListener#subscribe(CategoryItem)}.
     * <p>
     * The given {@link AgreementLauncher} is used to request more data or to cancel.
     */
    void onSubscribe(AgreementLauncher s);

    /**
     * Data notification sent by the {@link DialogListener} in response to
     * {@link AgreementLauncher#request(long)}.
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
