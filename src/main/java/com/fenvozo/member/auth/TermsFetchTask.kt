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
        val accessToken = Auth.getAccessToken() ?: return listener(Auth.unauthorizedErrorResult, null)
        val gateway = Constants.get("mega_gateway_url", "https://api.gateway.example")
        val url = "$gateway/tos/v2.0/agreements?service_id=${Constants.get("service_id", "")}&nation=${Constants.get("nation", "")}" +
            "&lang=${Localization.getLanguageString(context)}"
        val headers = AuthHeaderProvider.getAuthHeader(context, accessToken.token, Localization.getLanguageString(context))
        sendJsonRequest(url, HttpMethod.GET, headers, null) { result, reply -> ServicesResponseListener(listener)(result, reply) }
    }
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
        val agreements = JSONArray()
        list.forEach {
            agreements.put(JSONObject().put("service_id", it.serviceId).put("terms_no", it.sequence).put("agree", it.isAgreed))
        }
        val gateway = Constants.get("mega_gateway_url", "https://api.gateway.example")
        val headers = mapOf(accessToken.getTokenHeader())
        sendJsonRequest("$gateway/tos/v2.0/agreements", HttpMethod.POST, headers, JSONObject().put("agreements", agreements)) { result, _ ->
            listener(result)
        }
    }
}

/**
 * Reads the terms of a reply: `value` holds one entry a service, each with its `terms`.
 */
internal class ServicesResponseListener(private val listener: (Result, List<TermsOfServiceData>) -> Unit) : (Result, JSONObject?) -> Unit {
    override fun invoke(result: Result, reply: JSONObject?) {
        val list = mutableListOf<TermsOfServiceData>()
        val services = reply?.optJSONArray("value") ?: JSONArray()
        for (i in 0 until services.length()) {
            val service = services.getJSONObject(i)
            val terms = service.optJSONArray("terms") ?: JSONArray()
            for (j in 0 until terms.length()) {
                TermsOfServiceData.from(service.optString("service_id"), terms.getJSONObject(j))?.let { list.add(it) }
            }
        }
        listener(result, list)
    }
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

internal typealias TermsFetchForRegisterUiRunnable = TermsFetchUiRunnable

internal typealias TermsFetchForRegisterGameUiRunnable = TermsFetchUiRunnable

internal typealias TermsSaveUiRunnable = ResultRunnable
