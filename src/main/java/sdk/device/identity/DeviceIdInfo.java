/*
 * Holds one device identifier string on top of the inherited base fields, readable directly or
 * through the getter.
 */
package sdk.device.identity;

import sdk.device.core.BaseIdInfo;
import sdk.device.core.IdSource;

public class DeviceIdInfo extends BaseIdInfo implements IdSource {
    public String deviceId;

    @Override
    public String toString() {
        // Joins base text and id with '=', so base "X" and id "abc" give "X=abc".
        return super.toString() + "=" + deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
