/*
 * Runs Network requests against an in-process HTTP server on a loopback port, through both
 * callback forms of performRequest (the two-argument callback is named volley here, the
 * three-argument one okHttp). It checks the headers each request carries, how error statuses and
 * bodies become Result values, and which error codes a timeout, a cut body and a stopped server
 * give. setUp starts a fresh server and resets Constants and Network before each test.
 */
package com.fenvozo.base

import android.content.Context
import com.fenvozo.await
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.result.Result
import com.fenvozo.base.sharedPrefrences.get
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.zip.CRC32
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NetworkTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Port 0 lets the system choose a free port; url reads it back once the server is bound.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    /**
     * Each request's headers, one value per name, paired with its body as text, in arrival order.
     */
    private val received = mutableListOf<Pair<Map<String, String>, String>>()
    private val url get() = "http://127.0.0.1:${server.address.port}"

    /** Answers /status/N with status N and the request's own body; /slow after three seconds; /cut drops the connection within the body. */
    @Before
    fun setUp() {
        server.createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes()
            // single() throws inside the handler if a header name arrived with more than one
            // value.
            received.add(exchange.requestHeaders.mapValues { it.value.single() } to String(body))
            if (exchange.requestURI.path == "/cut") {
                // Announces 100 bytes but writes only 10 and closes, so the client sees a body cut
                // short.
                exchange.sendResponseHeaders(200, 100)
                exchange.responseBody.apply { write(ByteArray(10)); flush() }
                return@createContext exchange.close()
            }
            if (exchange.requestURI.path == "/slow") Thread.sleep(3000)
            // Paths without /status/ default to 200: /status/404 gives 404, while /slow gives 200
            // after its delay.
            val status = exchange.requestURI.path.substringAfter("/status/", "200").toInt()
            // -1 tells HttpServer there is no body; otherwise the request body is echoed back with
            // its exact length.
            exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        // service_id 77 appears at the end of the Caller-id header checked below.
        Constants.constants = JSONObject().put("service_id", "77")
        Network.initialize(context)
    }

    @After
    fun tearDown() = server.stop(0)

    private fun volley(request: Request) = await<Result> { done -> Network.performRequest(request) { result, _ -> done(result) } }

    private fun okHttp(request: Request) = await<Result> { done -> Network.performRequest(request) { result, _, _ -> done(result) } }

    @Test
    fun bothFormsSendTheBodyAndTheCallerHeaders() {
        val request = Request("$url/status/200", HttpMethod.POST, "{\"a\":1}".toByteArray()).setModule("Base").setVersion("2.7.0")
        assertTrue(volley(request).isSuccessful)
        assertTrue(okHttp(request).isSuccessful)
        // Reads the caller UUID that Network keeps in its encrypted preferences.
        val uuid = context.getSharedPreferences(Network.Domain, Context.MODE_PRIVATE).get(context, "callerDetailUUID", null)!!
        // Expected Caller-detail: the UUID's CRC32 as eight hex digits, cut into four pairs, each
        // pair replacing the next hyphen in turn, so a UUID's four hyphens take all four pairs.
        val crc = String.format("%08x", CRC32().apply { update(uuid.toByteArray()) }.value)
        var detail = uuid
        crc.chunked(2).forEach { detail = detail.replaceFirst("-", it) }
        for ((headers, body) in received) {
            assertEquals("{\"a\":1}", body)
            // A fixed prefix, then module, version and service_id, joined by hyphens.
            assertEquals("STOVESDK-Base-2.7.0-77", headers["Caller-id"])
            assertEquals(detail, headers["Caller-detail"])
            assertTrue(headers["Transaction-id"]!!.isNotEmpty())
        }
    }

    @Test
    fun errorBodiesBecomeServerResults() {
        for (status in listOf(401, 403, 500)) {
            val body = JSONObject().put("code", 40103).put("message", "expired").toString().toByteArray()
            // For 401, 403 and 500 alike, both forms must turn a JSON error body into a server
            // error carrying its code and message.
            for (result in listOf(volley(Request("$url/status/$status", HttpMethod.POST, body)), okHttp(Request("$url/status/$status", HttpMethod.POST, body)))) {
                assertTrue(result.isServerError)
                assertEquals(40103, result.errorCode)
                assertEquals("expired", result.errorMessage)
            }
        }
        // A body that is not JSON: the volley form gives a server error under the JSON-exception
        // key.
        val unreadable = volley(Request("$url/status/500", HttpMethod.POST, "down".toByteArray()))
        assertEquals(Result.makeServerErrorResult(Result.ServerResponseCodeJSONExceptionKey, unreadable.errorMessage), unreadable)
        // The okHttp form instead reports the raw status and body under the Network domain.
        assertEquals(Result(Network.Domain, 404, "gone"), okHttp(Request("$url/status/404", HttpMethod.POST, "gone".toByteArray())))
    }

    @Test
    fun noConnectionTimeoutAndADroppedBodyBecomeTheirCodes() {
        // A one-second timeout against the three-second delay of /slow.
        assertEquals(Network.TimeoutError, volley(Request("$url/slow", HttpMethod.GET, timeoutSec = 1)).errorCode)
        assertEquals(Network.UnknownError, okHttp(Request("$url/cut", HttpMethod.GET)).errorCode)
        // Stopping the server closes the port, so the next request cannot connect.
        server.stop(0)
        assertEquals(Network.NoConnectionError, volley(Request("$url/status/200", HttpMethod.GET)).errorCode)
    }
}
