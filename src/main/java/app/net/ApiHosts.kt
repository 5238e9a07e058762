/*
 * Maps a host type number to a Retrofit base URL; type 2 can be replaced by a system property, and
 * any other unlisted number throws.
 */
package app.net

fun hostFor(type: Int): String = when (type) {
    2 -> System.getProperty("app.api.host", "https://app-api.backend.example/")
    3 -> "https://api.jisuapi.com/"
    4 -> "https://aip.baidubce.com/"
    5 -> "https://api.kuyinyun.com/"
    else -> throw UninitializedPropertyAccessException("lateinit property host has not been initialized")
}
