/*
 * Unchecked IllegalStateException carrying a fixed message about a missing activity.
 */
package norderel.exception;

public class ActivityMissingException extends IllegalStateException {

    public ActivityMissingException() {
        super(" activity did not existence, check your app status before use nordeRel");
    }

}
