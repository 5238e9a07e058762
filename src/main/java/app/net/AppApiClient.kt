/*
 * Binds ApiService to the host picked by hostType, built lazily on first access, and adds the
 * shared cookie jar.
 */
package app.net

import app.core.CookieJarProvider
import okhttp3.OkHttpClient

class AppApiClient(hostType: Int) : BaseApiClient() {

    val apiService by lazy { createService(ApiService::class.java, hostType) }

    override fun configure(builder: OkHttpClient.Builder) {
        builder.cookieJar(CookieJarProvider.getCookie())
    }
}
