/*
 * Sends HTTP requests through either a Volley queue or an OkHttp client, and turns every outcome
 * into a Result paired with an optional Response. Each performRequest overload first runs
 * prepareRequest, which adds a transaction id and, when the request names a module and version,
 * caller headers derived from the UUID that initialize persists. The two callback overloads pass
 * their listener to ThreadHelper.runOnDefaultThread after mapping failures through
 * handleVolleyError or buildResult. The third overload blocks on a Volley future and returns a
 * Response or null. The callback Volley overload needs initialize to have created requestQueue
 * first, while the OkHttp overload builds its client on demand and tracks in-flight calls in
 * callMap.
 */
package com.fenvozo.base.network

import android.content.Context
import com.android.volley.AuthFailureError
import com.android.volley.ClientError
import com.android.volley.NoConnectionError
import com.android.volley.RequestQueue
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.android.volley.toolbox.RequestFuture
import com.android.volley.toolbox.Volley
import com.fenvozo.base.FutureVolleyRequest
import com.fenvozo.base.MetricsEventListener
import com.fenvozo.base.ResponseRunnable
import com.fenvozo.base.StoveVolleyRequest
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.result.Result
import com.fenvozo.base.sharedPrefrences.get
import com.fenvozo.base.sharedPrefrences.put
import com.fenvozo.base.util.Utils
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.zip.CRC32
import javax.net.ssl.SSLHandshakeException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject

object Network {
    /**
     * Result codes under Domain for failures that carry no HTTP response: no connection, timeout,
     * and any other error.
     */
    const val NoConnectionError = 10001
    const val TimeoutError = 10002
    const val UnknownError = 10003
    /**
     * Serves both as the error domain of the Results built here and as the SharedPreferences file
     * name that holds the caller-detail UUID.
     */
    const val Domain = "com.fenvozo.base.network"
    private var _requestQueue: RequestQueue? = null
    private var _okHttpClient: OkHttpClient? = null
    /**
     * In-flight OkHttp calls keyed by the prepared request's hash code; ResponseCallback removes
     * an entry once its listener has been posted.
     */
    val callMap: MutableMap<Int, Call> = ConcurrentHashMap()
    /**
     * One listener object is shared by every client that setCallTimeout builds, so rebuilding the
     * client keeps duration reporting intact.
     */
    private var eventListener = MetricsEventListener()
    /**
     * Stays empty until initialize copies the persisted UUID here; prepareRequest hashes it into
     * the caller-detail header.
     */
    private var callerDetailId = ""

    /**
     * The !! throws NullPointerException until setCallTimeout has built a client.
     */
    val okHttpClient: OkHttpClient
        get() = _okHttpClient!!

    /**
     * Throws NullPointerException until initialize has created the queue.
     */
    val requestQueue: RequestQueue
        get() = _requestQueue!!

    /**
     * Rebuilds the client only when the timeout differs; for example, 30 s is compared as 30000 ms
     * against callTimeoutMillis. With no client yet, the safe call yields null, which never equals
     * an Int, so the first call always builds one.
     */
    private fun setCallTimeout(timeoutSec: Int) {
        if (_okHttpClient?.callTimeoutMillis != timeoutSec * 1000) {
            _okHttpClient = OkHttpClient.Builder().retryOnConnectionFailure(false)
                .callTimeout(timeoutSec.toLong(), TimeUnit.SECONDS)
                .eventListener(eventListener)
                .build()
        }
    }

    /**
     * Headers are edited on a mutable copy of the request's map and returned in a new request, so
     * the caller's request is left unchanged; a Transaction-ID the caller already set is kept.
     */
    private fun prepareRequest(request: Request): Request {
        val headers = request.headers.toMutableMap()
        if (!headers.containsKey("Transaction-ID")) {
            headers["Transaction-ID"] = Utils.getTransactionId()
        }

        if (!request.module.isNullOrEmpty() && !request.version.isNullOrEmpty()) {
            // For example, module auth and version 1.2 with service_id 99 give
            // STOVESDK-auth-1.2-99; without a service_id the suffix is dropped.
            var callerId = "STOVESDK-${request.module}-${request.version}"
            val serviceId = Constants.get("service_id", "")
            if (serviceId.isNotEmpty()) {
                callerId += "-$serviceId"
            }

            var detailId = callerDetailId
            val hash = CRC32()
                .apply { reset() }
                .let {
                    it.update(detailId.toByteArray())
                    // %08x zero-pads the 32-bit checksum to exactly eight hex digits, so the loop
                    // below always runs four times.
                    String.format("%08x", it.value)
                }

            // Each "-" of the stored id is replaced, in turn, by two hex digits of its CRC32.
            var index = 0
            // The four pairs match the four dashes of a random UUID string: with hash 1a2b3c4d,
            // the dashes become 1a, 2b, 3c and 4d in order. Once no dash remains, replaceFirst
            // leaves the id unchanged.
            while (index < hash.length) {
                val replaceValue = hash.substring(index, index + 2)
                detailId = detailId.replaceFirst("-", replaceValue)
                index += 2
            }

            // Any caller-ID or caller-detail header the caller supplied is overwritten here.
            headers.putAll(
                mapOf(
                    "caller-ID" to callerId,
                    "caller-detail" to detailId
                )
            )
        }

        // Module and version are set again on the copy, so the returned request keeps them
        // alongside the new header map.
        return request.copy(headers = headers)
            .setModule(request.module)
            .setVersion(request.version)
    }

    /**
     * Can run more than once: the queue is created only on the first call, but every call resets
     * the client timeout to the default and rereads the stored id.
     */
    internal fun initialize(context: Context) {
        if (_requestQueue == null) {
            _requestQueue = Volley.newRequestQueue(context)
            Logger.d("Network queue init (${_requestQueue})")
        }
        setCallTimeout(Request.defaultTimeoutSec)
        var storedCallerDetailId = context.getSharedPreferences(Domain, Context.MODE_PRIVATE)
            .get(context, "callerDetailUUID", null)
        // On the first run a random UUID is generated and stored, and later calls reuse that
        // stored value.
        if (storedCallerDetailId.isNullOrEmpty()) {
            storedCallerDetailId = UUID.randomUUID().toString()
            context.getSharedPreferences(Domain, Context.MODE_PRIVATE)
                .put(context, "callerDetailUUID", storedCallerDetailId)
        }
        callerDetailId = storedCallerDetailId
    }

    /**
     * Queues the request and returns at once. Later the listener gets either a Response on success
     * or the mapping from handleVolleyError.
     */
    fun performRequest(request: Request, listener: (result: Result, response: Response?) -> Unit): RequestTask {
        val copiedRequest = prepareRequest(request)

        // Builds the Response from the status, headers, body and request time, then posts a
        // ResponseRunnable that wraps the listener.
        val onResponse = { code: Int, allHeaderFields: Map<String, String>, byteArray: ByteArray, requestTime: Long ->
            val response = Response(code, requestTime, allHeaderFields, byteArray)
            Logger.v("${copiedRequest.hashCode()}  $response")
            ThreadHelper.runOnDefaultThread(ResponseRunnable(listener, response))
        }
        val onErrorResponse = com.android.volley.Response.ErrorListener { error ->
            handleVolleyError(copiedRequest, listener, error)
        }
        Logger.v("${copiedRequest.hashCode()} $copiedRequest")
        val basicRequest = StoveVolleyRequest(
            copiedRequest,
            onResponse,
            onErrorResponse
        ).apply {
            // The prepared request is the tag, so cancelAll called with this same object matches
            // this entry.
            tag = copiedRequest
        }
        requestQueue.add(basicRequest)
        return RequestTask(copiedRequest)
    }

    /**
     * OkHttp path. It switches the shared client's timeout to this request's timeout; each call
     * also sets its own, so a later switch does not change it.
     */
    fun performRequest(request: Request, listener: (result: Result, response: Response?, durations: Map<String, Long>) -> Unit): RequestTask {
        val copiedRequest = prepareRequest(request)
        Logger.v("${copiedRequest.hashCode()} $copiedRequest")
        // A timeout that differs from the previous request's rebuilds the shared client, so
        // alternating timeouts create a new client each time.
        setCallTimeout(copiedRequest.timeoutSec)
        val headerBuilder = Headers.Builder()
        copiedRequest.headers.forEach { (key, value) ->
            headerBuilder.add(key, value)
        }

        // GET requests are sent without a body. Every other method sends the body, or an empty one,
        // with the request's content type.
        val body = if (copiedRequest.method == HttpMethod.GET) {
            null
        } else {
            (copiedRequest.body ?: ByteArray(0)).toRequestBody(copiedRequest.contentType.toMediaType())
        }
        val okHttpRequest = okhttp3.Request.Builder()
            .url(copiedRequest.url)
            .headers(headerBuilder.build())
            .method(copiedRequest.method.name, body)
            .build()
        // The call keeps this request's own timeout, whatever the shared client is switched to.
        val call = okHttpClient.newCall(okHttpRequest).apply { timeout().timeout(copiedRequest.timeoutSec.toLong(), TimeUnit.SECONDS) }
        val durations = linkedMapOf<String, Long>()
        // This replaces the listener set by any earlier request. It records only events from this
        // call, keyed by event name in arrival order.
        eventListener.listener = { requestCall, eventName, duration ->
            if (call == requestCall) {
                durations[eventName] = duration
            }
        }
        // The call is registered before enqueue, so its end always finds the entry, and keyed by the
        // request's hash code. Requests with equal hash codes overwrite each other's entry.
        callMap[copiedRequest.hashCode()] = call
        // ResponseCallback holds the same durations map, so events recorded before completion
        // appear in the copy handed to the listener.
        call.enqueue(ResponseCallback(copiedRequest, listener, durations))
        return RequestTask(copiedRequest)
    }

    /**
     * Blocking Volley path that calls initialize itself. It returns status 200 with no headers on
     * success, and null on interruption, timeout or request failure, which callers cannot tell
     * apart.
     */
    fun performRequest(context: Context, request: Request): Response? {
        val copiedRequest = prepareRequest(request)
        return try {
            initialize(context)
            Logger.v("${copiedRequest.hashCode()} $copiedRequest")
            val future: RequestFuture<ByteArray> = RequestFuture.newFuture()
            val futureRequest = FutureVolleyRequest(copiedRequest, future, future)
            requestQueue.add(futureRequest)
            // Blocks the calling thread for up to timeoutSec; a request error surfaces here as
            // ExecutionException.
            val data = future.get(copiedRequest.timeoutSec.toLong(), TimeUnit.SECONDS)
            val response = Response(200, futureRequest.networkTimeMs, emptyMap(), data)
            Logger.v("${copiedRequest.hashCode()}  $response")
            response
        } catch (e: InterruptedException) {
            Logger.v("${copiedRequest.hashCode()}  null")
            return null
        } catch (e: TimeoutException) {
            Logger.v("${copiedRequest.hashCode()}  null")
            return null
        } catch (e: ExecutionException) {
            Logger.v("${copiedRequest.hashCode()}  null")
            return null
        }
    }

    /**
     * Completes one OkHttp call: it builds the Result and Response, posts the listener with a
     * fresh copy of the durations, then drops the call from callMap.
     */
    private class ResponseCallback(
        private val request: Request,
        private val listener: (result: Result, response: Response?, durations: Map<String, Long>) -> Unit,
        private val durations: Map<String, Long>,
    ) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            val (result, response) = buildResult(e, null)
            Logger.v("${request.hashCode()} $response")
            ThreadHelper.runOnDefaultThread {
                listener.invoke(result, response, durations.toMap())
            }
            // The listener is only posted at this point, not run, so the entry can be gone before
            // the listener executes.
            if (callMap[request.hashCode()] != null) {
                callMap.remove(request.hashCode())
            }
        }

        override fun onResponse(call: Call, okHttpResponse: okhttp3.Response) {
            // A success gives Result.successResult and a Response with code 0, timed as
            // receivedResponseAtMillis minus sentRequestAtMillis.
            val runnable: () -> Unit = if (okHttpResponse.isSuccessful) {
                val response = Response(
                    if (okHttpResponse.isSuccessful) 0 else okHttpResponse.code,
                    okHttpResponse.receivedResponseAtMillis - okHttpResponse.sentRequestAtMillis,
                    okHttpResponse.headers.toMap(),
                    // A connection that drops while the body is read ends as a failure.
                    try { okHttpResponse.body?.bytes() ?: ByteArray(0) } catch (e: IOException) { return onFailure(call, e) }
                )
                // The semicolon ends the log call; without it, the following lambda would be
                // parsed as a trailing lambda argument to Logger.v instead of being this branch's
                // value.
                Logger.v("${request.hashCode()}  $okHttpResponse");
                {
                    listener.invoke(Result.successResult, response, durations.toMap())
                }
            } else {
                // buildResult reads the error body and may throw IOException, which is reported as
                // a failure just like a dropped success body.
                val (result, response) = try { buildResult(null, okHttpResponse) } catch (e: IOException) { return onFailure(call, e) }
                Logger.v("${request.hashCode()}  $okHttpResponse $response");
                {
                    listener.invoke(result, response, durations.toMap())
                }
            }
            ThreadHelper.runOnDefaultThread(runnable)
            if (callMap[request.hashCode()] != null) {
                callMap.remove(request.hashCode())
            }
        }
    }

    /**
     * Maps a Volley error to a Result and an optional Response, then posts the listener;
     * connection and timeout errors carry no Response.
     */
    private fun handleVolleyError(
        request: Request,
        listener: (result: Result, response: Response?) -> Unit,
        volleyError: VolleyError
    ) {
        val (result, response) =
            when (volleyError) {
                is NoConnectionError -> {
                    Result(
                        Domain,
                        Network.NoConnectionError,
                        "NoConnectionError"
                    ) to null
                }

                is TimeoutError -> {
                    Result(
                        Domain,
                        Network.TimeoutError,
                        "TimeoutError",
                    ) to null
                }

                is ClientError, is ServerError, is AuthFailureError -> {
                    val networkResponse = volleyError.networkResponse
                    when (networkResponse.statusCode) {
                        // Only these statuses are parsed as a JSON error body with code and
                        // message; every other status passes the raw body text as the message.
                        401, 403, 500 -> {
                            if (networkResponse.data.isNotEmpty()) {
                                try {
                                    val json = JSONObject(String(networkResponse.data))
                                    // A body lacking an int code or a string message throws
                                    // JSONException, which gives the JSON-exception result with no
                                    // Response.
                                    val code = json.getInt("code")
                                    // These server codes mean the authentication is no longer valid.
                                    when (code) {
                                        // For example, a 403 body
                                        // {"code":40303,"message":"expired"} calls onAuthExpired,
                                        // then yields a server-error Result for 40303 with a
                                        // Response of status 403.
                                        40103, 40104, 40303, 40304 -> NetworkObserver.onAuthExpired()
                                    }
                                    val message = json.getString("message")
                                    Result.makeServerErrorResult(code, message) to Response(
                                        networkResponse.statusCode,
                                        networkResponse.networkTimeMs,
                                        networkResponse.headers ?: emptyMap(),
                                        networkResponse.data
                                    )
                                } catch (e: JSONException) {
                                    Result.makeServerErrorResult(Result.ServerResponseCodeJSONExceptionKey, e.toString()) to null
                                }
                            } else {
                                // An empty body skips parsing and falls back to the plain status
                                // result with its Response.
                                Result(
                                    Domain,
                                    networkResponse.statusCode,
                                    String(networkResponse.data)
                                ) to Response(
                                    networkResponse.statusCode,
                                    networkResponse.networkTimeMs,
                                    networkResponse.headers ?: emptyMap(),
                                    networkResponse.data
                                )
                            }
                        }

                        else -> {
                            Result(
                                Domain,
                                networkResponse.statusCode,
                                String(networkResponse.data)
                            ) to Response(
                                networkResponse.statusCode,
                                networkResponse.networkTimeMs,
                                networkResponse.headers ?: emptyMap(),
                                networkResponse.data
                            )
                        }
                    }
                }

                else -> {
                    // Any other Volley error, such as ParseError, becomes UnknownError carrying
                    // its message.
                    Result(
                        Domain,
                        Network.UnknownError,
                        volleyError.localizedMessage ?: ""
                    ) to null
                }
            }
        Logger.v("${request.hashCode()}  $volleyError $response")
        ThreadHelper.runOnDefaultThread {
            listener.invoke(result, response)
        }
    }

    /**
     * An exception is classified by its type; a null exception means an HTTP error response, which
     * must then be non-null. Reading the body here can throw IOException to the caller.
     */
    private fun buildResult(e: IOException?, response: okhttp3.Response?): Pair<Result, Response?> {
        return when (e) {
            is UnknownHostException,
            is SSLHandshakeException -> {
                // Unknown hosts and failed TLS handshakes are both reported as no connection.
                Result(Domain, NoConnectionError, "NoConnectionError") to null
            }

            is SocketTimeoutException -> {
                Result(Domain, TimeoutError, "TimeoutError") to null
            }

            null -> {
                val status = response!!.code
                when (status) {
                    401, 403, 500 -> {
                        val data = response.body?.bytes()
                        val networkTimeMs = response.receivedResponseAtMillis - response.sentRequestAtMillis
                        try {
                            // A null body returns early with a plain status result and an empty
                            // Response body. A body that is present but empty still reaches
                            // JSONObject and ends in the JSON-exception result.
                            val json = JSONObject(String(data ?: return Result(Domain, status, String(response.body?.bytes() ?: ByteArray(0))) to Response(status, networkTimeMs, response.headers.toMap(), data ?: ByteArray(0))))
                            val code = json.getInt("code")
                            // These server codes mean the authentication is no longer valid.
                            when (code) {
                                40103, 40104, 40303, 40304 -> NetworkObserver.onAuthExpired()
                            }
                            val message = json.getString("message")
                            Result.makeServerErrorResult(code, message) to Response(status, networkTimeMs, response.headers.toMap(), data)
                        } catch (e: JSONException) {
                            Result.makeServerErrorResult(Result.ServerResponseCodeJSONExceptionKey, e.toString()) to null
                        }
                    }

                    else -> {
                        // Other statuses, such as 404, keep the raw body text as the message and
                        // return the full Response.
                        val data = response.body?.bytes() ?: ByteArray(0)
                        Result(Domain, status, String(data)) to Response(status, response.receivedResponseAtMillis - response.sentRequestAtMillis, response.headers.toMap(), data)
                    }
                }
            }

            else -> {
                // Any other IOException, such as ConnectException, becomes UnknownError with its
                // message.
                Result(Domain, UnknownError, e.localizedMessage ?: "") to null
            }
        }
    }
}
