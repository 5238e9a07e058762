/*
 * Sends one POST through AppApiClient's client to a local stub backend. The test adds a network
 * interceptor that records the request as it leaves, after the client's own interceptors have run,
 * so the recorded request shows the headers the client adds.
 */
package app.net

import android.os.Build
import app.net.stub.BackendStub
import app.util.MmkvUtils
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppApiClientTest {
    @Test
    fun requestsCarryTheCommonHeadersAndTheReplyKeepsItsBody() {
        val stub = BackendStub.start()
        try {
            // The stored "cpt_chl" value is expected back as the "channel" header.
            MmkvUtils.put("cpt_chl", "huawei")
            var sent: Request? = null
            val client = AppApiClient(2).buildClient().newBuilder()
                .addNetworkInterceptor { sent = it.request(); it.proceed(it.request()) }.build()
            val reply = client.newCall(Request.Builder().url(stub.baseUrl() + "ntyyap/agmbrv/protocol/config/getConfig.json")
                .post("".toRequestBody()).build()).execute()
            assertTrue(reply.body!!.string().contains("protocol/privacy_agreement.html"))
            // The brand header is expected to be the device manufacturer in lower case.
            assertEquals(listOf("gstbzs", "101", "huawei", Build.MANUFACTURER.lowercase(), "POST"),
                listOf("reqAppSource", "appver", "channel", "brand").map { sent!!.header(it) } + sent!!.method)
        } finally {
            // Stops the stub even when an assertion fails.
            stub.stop()
        }
    }
}
