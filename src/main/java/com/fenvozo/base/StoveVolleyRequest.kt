package com.fenvozo.base

import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkResponse
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Request

/**
 * Volley request carrying an SDK [Request]; the status, headers, data and network time reach
 * onResponse.
 */
internal class StoveVolleyRequest(
    request: Request,
    private val onResponse: (code: Int, headers: Map<String, String>, body: ByteArray, networkTimeMs: Long) -> Unit,
    errorListener: Response.ErrorListener
) : BaseVolleyRequest<NetworkResponse>(request, errorListener) {
    /**
     * The raw NetworkResponse passes through unchanged. The cache entry is built here but never
     * stored, because caching is turned off in BaseVolleyRequest.
     */
    override fun parseNetworkResponse(response: NetworkResponse): Response<NetworkResponse> =
        Response.success(response, HttpHeaderParser.parseCacheHeaders(response))

    override fun deliverResponse(response: NetworkResponse) {
        // Volley can leave headers or data null. They become an empty map and an empty array, so
        // onResponse never receives null.
        onResponse(response.statusCode, response.headers ?: emptyMap(), response.data ?: ByteArray(0), response.networkTimeMs)
    }
}

/**
 * Maps an SDK [Request]'s method, url, headers, body, content type and timeout onto Volley. Answers
 * are never taken from Volley's cache.
 */
internal abstract class BaseVolleyRequest<T>(
    private val request: Request,
    errorListener: Response.ErrorListener
) : com.android.volley.Request<T>(
    when (request.method) {
        /**
         * This when covers every HttpMethod. A new method fails to compile until it gets a branch
         * here.
         */
        HttpMethod.GET -> Method.GET
        HttpMethod.POST -> Method.POST
        HttpMethod.PUT -> Method.PUT
    },
    request.url,
    errorListener
) {
    init {
        setShouldCache(false)
        // The timeout is given in milliseconds, so 10 seconds becomes 10000. Zero retries with a
        // backoff of 1 means exactly one attempt.
        retryPolicy = DefaultRetryPolicy(request.timeoutSec * 1000, 0, 1f)
    }

    override fun getHeaders(): Map<String, String> = request.headers

    override fun getBody(): ByteArray? = request.body

    override fun getBodyContentType(): String = request.contentType
}
