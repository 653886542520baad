/*
 * Entry points for fetching and saving terms of service. Each runs its work on the default thread
 * and delivers the result on the UI thread. fetch and save use their own tasks. The two register
 * variants share fetchServices, which runs FetchServicesTask with a list of service ids: the
 * environment's platform code plus the configured service id, or only the service id for the game
 * variant. Every completion records its Result as a log event named after the public method before
 * it posts a UI runnable that carries the caller's listener.
 */
package com.fenvozo.member.auth.termsofservice

import android.content.Context
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.log.Logger
import com.fenvozo.base.result.Result
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import com.fenvozo.member.auth.TermsFetchForRegisterGameUiRunnable
import com.fenvozo.member.auth.TermsFetchForRegisterUiRunnable
import com.fenvozo.member.auth.TermsFetchTask
import com.fenvozo.member.auth.TermsFetchUiRunnable
import com.fenvozo.member.auth.TermsSaveTask
import com.fenvozo.member.auth.TermsSaveUiRunnable
import kotlin.jvm.JvmStatic
import org.json.JSONObject

object TermsOfService {
    @JvmStatic
    fun fetch(context: Context, listener: (result: Result, list: List<TermsOfServiceData?>?) -> Unit) {
        Logger.d("context($context) listener($listener)")
        ThreadHelper.runOnDefaultThread(TermsFetchTask(context) { result, list ->
            logResult(context, "TermsOfService.fetch", result)
            Logger.d("result($result) list($list)")
            ThreadHelper.runOnUiThread(TermsFetchUiRunnable(listener, result, list))
        })
    }

    @JvmStatic
    fun fetchForRegister(context: Context, listener: (result: Result, list: List<TermsOfServiceData?>?) -> Unit) {
        Logger.d("context($context) listener($listener)")
        // The platform code comes first and the configured service id second. Both ids go into a
        // single request.
        fetchServices(
            context,
            listOf(
                getServiceCode(),
                Constants.get("service_id", "")
            )) { result, list ->
            logResult(context, "TermsOfService.fetchForRegister", result)
            Logger.d("result($result) list($list)")
            ThreadHelper.runOnUiThread(
                TermsFetchForRegisterUiRunnable(listener, result, list)
            )
        }
    }

    @JvmStatic
    fun fetchForRegisterGame(context: Context, listener: (result: Result, list: List<TermsOfServiceData?>?) -> Unit) {
        Logger.d("context($context) listener($listener)")
        // Asks only for the game's own service terms, without the platform code.
        fetchServices(context, listOf(Constants.get("service_id", ""))) { result, list ->
            logResult(context, "TermsOfService.fetchForRegisterGame", result)
            Logger.d("result($result) list($list)")
            ThreadHelper.runOnUiThread(
                TermsFetchForRegisterGameUiRunnable(listener, result, list)
            )
        }
    }


    @JvmStatic
    fun save(context: Context, list: List<TermsOfServiceData>, listener: (result: Result) -> Unit) {
        Logger.d("context($context) list($list) listener($listener)")
        ThreadHelper.runOnDefaultThread(TermsSaveTask(list) { result ->
            logResult(context, "TermsOfService.save", result)
            Logger.d("result($result)")
            ThreadHelper.runOnUiThread(TermsSaveUiRunnable(listener, result))
        })
    }

    // Platform terms service id for the configured environment
    private fun getServiceCode(): String {
        // "live" and any unrecognised value both map to "10". "qa" and "qa2" share "274".
        return when(Constants.get("environment", "live")) {
            "sandbox" -> "222"
            "qa" -> "274"
            "qa2" -> "274"
            "dev" -> "Stove"
            else -> "10"
        }
    }

    /**
     * FetchServicesTask reports a non-null list of non-null items. The public listeners that
     * receive it accept the wider List<TermsOfServiceData?>? type.
     */
    private fun fetchServices(context: Context,
                              list: List<String>,
                              listener: (result: Result, list: List<TermsOfServiceData>) -> Unit) {
        ThreadHelper.runOnDefaultThread(FetchServicesTask(context, list, listener))
    }

    /**
     * Writes the same payload shape as the captcha logging: {"result": <result JSON>}, tagged with
     * the public method name such as "TermsOfService.save".
     */
    private fun logResult(context: Context, event: String, result: Result) {
        val json = JSONObject()
        json.putIgnoreException("result", result.toJSONObject())
        Log.add(context, LogEvent(
            name = event,
            parameters = json))
    }
}
