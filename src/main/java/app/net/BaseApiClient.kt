/*
 * Builds an OkHttpClient and a Retrofit service for subclasses. createService calls buildClient,
 * which stacks the interceptors and sets five-second connect and read timeouts. It then hands the
 * builder to the subclass's configure before building. commonParams supplies the fields given to
 * HeaderInterceptor on each request, and subclasses may override it.
 */
package app.net

import android.annotation.SuppressLint
import app.util.UdidUtils
import app.util.MmkvUtils
import app.util.PackageUtils
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

abstract class BaseApiClient {

    // Reads the response body once and rebuilds the response around a fresh copy of it
    @SuppressLint("BinaryOperationInTimber")
    val bodyCopyInterceptor = Interceptor { chain ->
        val response = chain.proceed(chain.request())
        val mediaType: MediaType? = response.body?.contentType()
        // string() reads the whole body into memory and closes it, so the rebuilt copy is what
        // later code reads; a null body stays null.
        val content: String? = response.body?.string()
        response.newBuilder()
            .body(content?.toResponseBody(mediaType))
            .build()
    }


    abstract fun configure(builder: OkHttpClient.Builder)

    /**
     * Interceptors run in the order added: common parameters, the logger, the body copy.
     */
    fun buildClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.BASIC
        //添加公共参数拦截器
        builder.addInterceptor(Interceptor { HeaderInterceptor(commonParams()).intercept(it) })
        builder.addInterceptor(logging)
        builder.addInterceptor(bodyCopyInterceptor)
        builder.connectTimeout(5, TimeUnit.SECONDS)
        builder.readTimeout(5, TimeUnit.SECONDS)
        // Runs after the defaults above, so a subclass can add to them or replace them.
        configure(builder)
        return builder.build()
    }

    @Suppress("SameParameterValue")
    fun <S> createService(serviceClass: Class<S>, hostType: Int): S {
        return Retrofit.Builder().run {
            // Each call builds its own OkHttpClient rather than reusing one.
            client(buildClient())
            addConverterFactory(GsonConverterFactory.create())
            // hostFor throws for any type other than 2 to 5, so a bad hostType fails here when the
            // service is created.
            baseUrl(hostFor(hostType))
            build().create(serviceClass)
        }
    }


    open fun commonParams(): Map<String, Any> {
        return hashMapOf<String, Any>().apply {
            put("brand", UdidUtils.getManufacturer().lowercase())
            // Read per request: buildClient's interceptor calls this for each one.
            put("reqtime", System.currentTimeMillis())
            put("reqAppSource", "gstbzs")
            // Drops the dots and parses the rest, for example 1.2.3 becomes 123; any other
            // non-digit character makes toInt throw during the request.
            put("appver",PackageUtils.getAppVersionName().replace(".", "").toInt())
            put("reqimei", "")
            // An unset channel is sent as an empty string rather than left out.
            put("channel", MmkvUtils.getString("cpt_chl") ?: "")
        }
    }
}
