/*
 * Wraps the terms calls as callable tasks that run against the current access token.
 * FetchTermsTask hands fetchAgreements a ListenerWrapper, which turns the reply into
 * TermsOfServiceData through parseServices before the caller sees it. NetworkResponseListener
 * feeds a raw Response through decodeJson into such a wrapper. SaveTermsTask sends the caller's
 * terms back as agreement objects. Without a token, neither task touches the network.
 */
package com.fenvozo.auth

import android.content.Context
import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import com.fenvozo.member.auth.decodeJson
import com.fenvozo.member.auth.fetchAgreements
import com.fenvozo.member.auth.parseServices
import com.fenvozo.member.auth.saveAgreements
import org.json.JSONObject

/**
 * Fetches this game's terms with the GUID member's agreements.
 */
class FetchTermsTask(
    private val context: Context,
    private val task: (Result, List<TermsOfServiceData>) -> Unit
) : () -> Unit {
    override fun invoke() {
        // With no token, the task gets Auth.unauthorizedErrorResult and an empty list, and the
        // return yields the Unit of that call.
        val accessToken = Auth.accessToken ?: return task(Auth.unauthorizedErrorResult, emptyList())
        fetchAgreements(context, accessToken.token, ListenerWrapper(task))
    }
}

/**
 * Saves the GUID member's agreements to the given terms.
 */
class SaveTermsTask(
    private val list: List<TermsOfServiceData>,
    private val task: (Result) -> Unit
) : () -> Unit {
    override fun invoke() {
        val accessToken = Auth.accessToken ?: return task(Auth.unauthorizedErrorResult)
        // Each term becomes one {service_id, terms_no, agree} object, in list order, with terms_no
        // taken from sequence.
        saveAgreements(accessToken.token, list.map { JSONObject().put("service_id", it.serviceId).put("terms_no", it.sequence).put("agree", it.isAgreed) }, task)
    }
}

/**
 * Reads the terms of a reply for the listener.
 */
class ListenerWrapper(private val listener: (Result, List<TermsOfServiceData>) -> Unit) : (Result, JSONObject?) -> Unit {
    override fun invoke(result: Result, reply: JSONObject?) {
        listener(result, parseServices(reply, TermsOfServiceData::from))
    }
}

/**
 * Decodes the terms reply for the [ListenerWrapper].
 */
class NetworkResponseListener(private val wrapper: ListenerWrapper) : (Result, Response?) -> Unit {
    override fun invoke(result: Result, response: Response?) {
        decodeJson(result, response, wrapper)
    }
}

internal typealias FetchOperationTask = com.fenvozo.member.auth.OperationFetchTask

internal typealias FetchBackgroundRunnable = com.fenvozo.member.auth.CaptchaFetchTask

internal typealias ReloadBackgroundRunnable = com.fenvozo.member.auth.CaptchaReloadTask
