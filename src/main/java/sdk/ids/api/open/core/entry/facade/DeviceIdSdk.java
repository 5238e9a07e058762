/*
 * Static entry point: init stores the provider's support answer in shared State, and later calls
 * throw RuntimeException until init has run.
 */
package sdk.ids.api.open.core.entry.facade;

import android.content.Context;

import sdk.ids.internal.core.runtime.IdRuntime.State;
import sdk.ids.internal.core.runtime.IdRuntime.Holder;

public class DeviceIdSdk {
    // Caches whether ID lookup is supported; other calls require this to have run first.
    public static void init(Context context) {
        State.supported = Holder.INSTANCE.provider.isSupported(context.getApplicationContext());
        State.initialized = true;
    }

    public static String getOuid(Context context) {
        if (!State.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        // Forwards the application context and fixed label "OUID" to the shared provider.
        return Holder.INSTANCE.provider.getOuid(context.getApplicationContext(), "OUID");
    }

    public static boolean isSupported() {
        if (!State.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        // Returns the answer cached by init without asking the provider again.
        return State.supported;
    }
}
