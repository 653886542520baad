package com.fenvozo.member.auth

import android.content.Context
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import com.fenvozo.member.auth.termsofservice.TermsOfServiceData
import org.json.JSONArray
import org.json.JSONObject

/**
 * Fetches this game's terms with the signed-in member's agreements.
 */
internal class TermsFetchTask(
    private val context: Context,
    private val listener: (Result, List<TermsOfServiceData?>?) -> Unit
) : () -> Unit {
    override fun invoke() {
        // Needs a signed-in member. Otherwise the listener gets the unauthorized result and a null
        // list at once.
        val accessToken = Auth.getAccessToken() ?: return listener(Auth.unauthorizedErrorResult, null)
        fetchAgreements(context, accessToken.token, ServicesResponseListener(listener))
    }
}

/**
 * Fetches this game's terms with the agreements of the member the token names.
 */
internal fun fetchAgreements(context: Context, token: String, listener: (Result, JSONObject?) -> Unit) {
    // Terms go to the mega gateway, not the game gateway.
    val gateway = Constants.get("mega_gateway_url", "https://api.gateway.example")
    // Values are put in as they stand, with no encoding. A missing constant leaves its value
    // empty, e.g. service_id=&nation=.
    val url = "$gateway/tos/v2.0/agreements?service_id=${Constants.get("service_id", "")}&nation=${Constants.get("nation", "")}" +
        "&lang=${Localization.getLanguageString(context)}"
    val headers = AuthHeaderProvider.getAuthHeader(context, token, Localization.getLanguageString(context))
    sendJsonRequest(url, HttpMethod.GET, headers, null, listener)
}

/**
 * Saves the member's agreements to the given terms.
 */
internal class TermsSaveTask(
    private val list: List<TermsOfServiceData>,
    private val listener: (Result) -> Unit
) : () -> Unit {
    override fun invoke() {
        val accessToken = Auth.getAccessToken() ?: return listener(Auth.unauthorizedErrorResult)
        // Each term becomes {service_id, terms_no, agree}, with its sequence as terms_no.
        saveAgreements(accessToken.token, list.map { JSONObject().put("service_id", it.serviceId).put("terms_no", it.sequence).put("agree", it.isAgreed) }, listener)
    }
}

/**
 * Saves agreements, each `{service_id, terms_no, agree}`, for the member the token names.
 */
internal fun saveAgreements(token: String, agreements: List<JSONObject>, listener: (Result) -> Unit) {
    val gateway = Constants.get("mega_gateway_url", "https://api.gateway.example")
    val body = JSONObject().put("agreements", JSONArray(agreements))
    // Only the Authorization header is sent, none of createHeaders' version or language headers.
    // The reply body is dropped.
    sendJsonRequest("$gateway/tos/v2.0/agreements", HttpMethod.POST, mapOf("Authorization" to "bearer $token"), body) { result, _ ->
        listener(result)
    }
}

/**
 * Reads the terms of a reply.
 */
internal class ServicesResponseListener(private val listener: (Result, List<TermsOfServiceData>) -> Unit) : (Result, JSONObject?) -> Unit {
    override fun invoke(result: Result, reply: JSONObject?) {
        // A failed or non-JSON reply gives an empty list, not null.
        listener(result, parseServices(reply, TermsOfServiceData::from))
    }
}

/**
 * The terms of a reply whose `value` holds one entry a service, each with its `terms`.
 */
internal fun <T> parseServices(reply: JSONObject?, from: (serviceId: String, term: JSONObject) -> T?): List<T> {
    val list = mutableListOf<T>()
    // A missing value array, like a missing terms array, counts as empty.
    val services = reply?.optJSONArray("value") ?: JSONArray()
    for (i in 0 until services.length()) {
        // Each entry must be an object, or getJSONObject throws JSONException.
        val service = services.getJSONObject(i)
        val terms = service.optJSONArray("terms") ?: JSONArray()
        for (j in 0 until terms.length()) {
            // Every term carries its service's service_id, e.g. value=[{service_id:a,
            // terms:[t1,t2]}] gives two entries for a. Terms that from maps to null are left out.
            from(service.optString("service_id"), terms.getJSONObject(j))?.let { list.add(it) }
        }
    }
    return list
}

/**
 * Decodes the terms reply for the [ServicesResponseListener].
 */
internal class ServicesRequestCallback(private val listener: ServicesResponseListener) : (Result, Response?) -> Unit {
    override fun invoke(result: Result, response: Response?) {
        decodeJson(result, response, listener)
    }
}

/**
 * Defers a terms listener call with its result so it can be posted to the UI thread.
 */
internal class TermsFetchUiRunnable(
    private val listener: (Result, List<TermsOfServiceData?>?) -> Unit,
    private val result: Result,
    private val list: List<TermsOfServiceData?>?
) : () -> Unit {
    override fun invoke() {
        listener(result, list)
    }
}

/**
 * The register flows defer their terms results in the same way.
 */
internal typealias TermsFetchForRegisterUiRunnable = TermsFetchUiRunnable

internal typealias TermsFetchForRegisterGameUiRunnable = TermsFetchUiRunnable

internal typealias TermsSaveUiRunnable = ResultRunnable
