package com.fenvozo.member.auth

import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

/**
 * Sends a platform call of this module; the listener gets the result and, on success, the JSON
 * reply. A reply that is not JSON becomes a server error with
 * [Result.ServerResponseCodeJSONExceptionKey].
 */
internal fun sendJsonRequest(
    url: String,
    method: HttpMethod,
    headers: Map<String, String>,
    body: JSONObject?,
    listener: (Result, JSONObject?) -> Unit
) {
    // A null body sends no bytes; otherwise the JSON text is sent as UTF-8.
    val request = Request(url, method, body?.toString()?.toByteArray(), "application/json", headers)
        .setModule("MemberAuth").setVersion("2.7.2")
    Network.performRequest(request) { result, response -> decodeJson(result, response, listener) }
}

/**
 * Hands on a reply's JSON; a failed result or a reply that is not JSON comes with none.
 */
internal fun decodeJson(result: Result, response: Response?, listener: (Result, JSONObject?) -> Unit) {
    // A failed result is passed on as it is, with no JSON, whatever the body.
    if (!result.isSuccessful) {
        listener(result, null)
        return
    }
    try {
        // A reply that is JSON but not an object, e.g. [1], also throws JSONException and becomes
        // the server error.
        listener(result, JSONObject(String(response!!.body)))
    } catch (e: JSONException) {
        listener(Result.makeServerErrorResult(Result.ServerResponseCodeJSONExceptionKey, e.toString()), null)
    }
}
