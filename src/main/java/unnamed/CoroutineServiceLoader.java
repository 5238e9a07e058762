/*
 * Supplies the coroutine library's exception handlers and main dispatcher factories as fixed
 * iterators over one Android implementation each. Each static method builds a one-element array,
 * wraps it in a list and returns that list's iterator.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

public final class CoroutineServiceLoader {
    public CoroutineServiceLoader() {
    }

    public static Iterator exceptionHandlers() {
        Iterator result;
        try {
            CoroutineExceptionHandler[] handlers = new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()};
            List handlerList = Arrays.asList(handlers);
            result = handlerList.iterator();
        } catch (Throwable e) {
            // A failure while constructing the handler is rethrown as ServiceConfigurationError
            // with its original cause kept.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }

        return result;
    }

    public static Iterator mainDispatcherFactories(){
        Iterator result;
        try {
            MainDispatcherFactory[] factories = new MainDispatcherFactory[]{new AndroidDispatcherFactory()};
            List factoryList = Arrays.asList(factories);
            result = factoryList.iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }

        return result;
    }
}
