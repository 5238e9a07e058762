/*
 * Unchecked IllegalStateException carrying a fixed message that asks for a manual NordeRel.init()
 * call.
 */
package norderel.exception;

public class AutoInitFailedException extends IllegalStateException {

    public AutoInitFailedException() {
        super("auto init failed ,you need invoke NordeRel.init() in your application");
    }
}
