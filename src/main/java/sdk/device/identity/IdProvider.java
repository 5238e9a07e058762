/*
 * Declares one abstract query that returns device id records, given a message text.
 */
package sdk.device.identity;

import java.util.Collection;

public abstract class IdProvider {
    public abstract Collection<DeviceIdInfo> queryIds(CharSequence unsupportedExceptionMessage);
}
