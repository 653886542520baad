package com.fenvozo.base

import com.android.volley.NetworkResponse
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.fenvozo.base.network.Request

/**
 * Volley request for the blocking call: the body goes to the listener, the network time stays
 * in [networkTimeMs].
 */
internal class FutureVolleyRequest(
    request: Request,
    private val listener: Response.Listener<ByteArray>,
    errorListener: Response.ErrorListener
) : BaseVolleyRequest<ByteArray>(request, errorListener) {
    /**
     * Written in parseNetworkResponse; it stays 0 until a response has been parsed.
     */
    var networkTimeMs = 0L

    override fun parseNetworkResponse(response: NetworkResponse): Response<ByteArray> {
        networkTimeMs = response.networkTimeMs
        // A null body becomes an empty array, so the listener never gets null. Cache headers come
        // from the response headers.
        return Response.success(response.data ?: ByteArray(0), HttpHeaderParser.parseCacheHeaders(response))
    }

    override fun deliverResponse(response: ByteArray) {
        listener.onResponse(response)
    }
}
