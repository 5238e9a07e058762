package com.elrivia.sssjzkx

import org.koin.core.context.stopKoin
import org.robolectric.TestLifecycleApplication
import java.lang.reflect.Method

/**
 * Robolectric runs this in place of MainApplication (the name is "Test" + the manifest's class).
 * Each test gets a new application, but Koin's global context lives as long as the JVM: stopping
 * it after each test lets the next application's onCreate start it again.
 */
class TestMainApplication : MainApplication(), TestLifecycleApplication {
    override fun beforeTest(method: Method) {}

    override fun prepareTest(test: Any) {}

    override fun afterTest(method: Method) {
        stopKoin()
    }
}
