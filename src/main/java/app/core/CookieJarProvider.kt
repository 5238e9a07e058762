package app.core

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * One cookie jar for every API client, so the cookies a host sets are sent back to it on later
 * requests while the app runs.
 */
object CookieJarProvider {
    private val cookies = mutableMapOf<String, List<Cookie>>()

    private val jar = object : CookieJar {
        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) = synchronized(this@CookieJarProvider) {
            // A new cookie replaces the stored one of the same name.
            val kept = this@CookieJarProvider.cookies[url.host].orEmpty().filter { old -> cookies.none { it.name == old.name } }
            this@CookieJarProvider.cookies[url.host] = kept + cookies
        }

        override fun loadForRequest(url: HttpUrl): List<Cookie> = synchronized(this@CookieJarProvider) {
            cookies[url.host].orEmpty().filter { it.matches(url) && it.expiresAt > System.currentTimeMillis() }
        }
    }

    fun getCookie(): CookieJar = jar
}
