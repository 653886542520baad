/*
 * Fetches and saves terms-of-service entries, choosing per call between a local path and the
 * member module's TermsOfService based on Constants.enableGUID. On the local path, work runs on
 * the default thread through FetchTermsTask, SaveTermsTask or requestTerms. Each result is
 * recorded by logResult, and the caller's listener is posted to the UI thread through a callback
 * wrapper. On the member path, entries are converted between the two TermsOfServiceData types by a
 * round trip through JSON.
 */
package com.fenvozo.auth.termsofservice

import android.content.Context
import com.fenvozo.auth.FetchTermsTask
import com.fenvozo.auth.ListUiCallback
import com.fenvozo.auth.RegisterGameListUiCallback
import com.fenvozo.auth.RegisterListUiCallback
import com.fenvozo.auth.ResultUiCallbackTerms
import com.fenvozo.auth.SaveTermsTask
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.log.Logger
import com.fenvozo.base.result.Result
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import com.fenvozo.member.auth.termsofservice.TermsOfService as MemberTermsOfService
import com.fenvozo.member.auth.termsofservice.TermsOfServiceData as MemberTermsOfServiceData
import org.json.JSONObject

object TermsOfService {

    /**
     * Records one LogEvent named after the calling method, with parameters {"result": result as
     * JSON} and isCustomAction set to false.
     */
    private fun logResult(that: TermsOfService, context: Context, method: String, result: Result) {
        val data = JSONObject()
        data.putIgnoreException("result", result.toJSONObject())
        Log.add(context, LogEvent(method, parameters = data, isCustomAction = false))
    }

    @JvmStatic
    fun fetch(context: Context, listener: (result: Result, termsOfServiceList: List<TermsOfServiceData>) -> Unit) {
        if (Constants.enableGUID) {
            Logger.d("context($context) listener($listener)")
            // Runs on the worker thread: it logs first, then posts the listener call to the UI
            // thread via ListUiCallback, so the listener never sees the worker thread on this
            // path.
            val task = fun(result: Result, termsOfServiceList: List<TermsOfServiceData>) {
                logResult(this, context, "TermsOfService.fetch", result)
                Logger.d("result($result) list($termsOfServiceList)")
                ThreadHelper.runOnUiThread(ListUiCallback(listener, result, termsOfServiceList))
            }
            ThreadHelper.runOnDefaultThread(FetchTermsTask(context, task))
        } else {
            // Each member entry is serialised with toJSONObject and rebuilt by
            // TermsOfServiceData.from. A null list yields an empty one, and null elements or
            // entries for which from returns null are skipped, so the listener may receive fewer
            // items than the member module returned.
            MemberTermsOfService.fetch(context) { result, termsOfServiceList ->
                val list = arrayListOf<TermsOfServiceData>()
                termsOfServiceList.orEmpty().filterNotNull().forEach {
                    val item = TermsOfServiceData.from(it.toJSONObject())

                    item?.let { term ->
                        list.add(term)
                    }
                }
                listener(result, list)
            }
        }
    }

    @JvmStatic
    fun fetchForRegister(
        context: Context,
        listener: (result: Result, termsOfServiceList: List<TermsOfServiceData>) -> Unit
    ) {
        if (Constants.enableGUID) {
            Logger.d("context($context) listener($listener)")
            // Registration asks for two ids, in order: the environment's service code, then the
            // configured service_id (an empty string if unset). E.g. environment "sandbox" with
            // service_id "500" gives ["222", "500"], which the request task joins as "222,500".
            val serviceId = Constants.get("service_id", "")
            val servicesList = arrayListOf<String>().also {
                it.add(getServiceCode())
                it.add(serviceId)
            }
            val task = fun(result: Result, termsOfServiceList: List<TermsOfServiceData>) {
                logResult(this, context, "TermsOfService.fetchForRegister", result)
                Logger.d("result($result) list($termsOfServiceList)")
                ThreadHelper.runOnUiThread(RegisterListUiCallback(listener, result, termsOfServiceList))
            }
            requestTerms(context, servicesList, task)
        } else {
            MemberTermsOfService.fetchForRegister(context) { result, termsOfServiceList ->
                val list = arrayListOf<TermsOfServiceData>()
                termsOfServiceList.orEmpty().filterNotNull().forEach {
                    val item = TermsOfServiceData.from(it.toJSONObject())

                    item?.let { term ->
                        list.add(term)
                    }
                }
                listener(result, list)
            }
        }
    }

    @JvmStatic
    fun fetchForRegisterGame(
        context: Context,
        listener: (result: Result, termsOfServiceList: List<TermsOfServiceData>) -> Unit
    ) {
        if (Constants.enableGUID) {
            Logger.d("context($context) listener($listener)")
            // Unlike fetchForRegister, only the configured service_id is requested, so the list
            // always has exactly one element, even when service_id is unset.
            val serviceId = Constants.get("service_id", "")
            val servicesList = arrayListOf<String>().also {
                it.add(serviceId)
            }
            val task = fun(result: Result, termsOfServiceList: List<TermsOfServiceData>) {
                logResult(this, context, "TermsOfService.fetchForRegisterGame", result)
                Logger.d("result($result) list($termsOfServiceList)")
                ThreadHelper.runOnUiThread(RegisterGameListUiCallback(listener, result, termsOfServiceList))
            }
            requestTerms(context, servicesList, task)
        } else {
            MemberTermsOfService.fetchForRegisterGame(context) { result, termsOfServiceList ->
                val list = arrayListOf<TermsOfServiceData>()
                termsOfServiceList.orEmpty().filterNotNull().forEach {
                    val item = TermsOfServiceData.from(it.toJSONObject())

                    item?.let { term ->
                        list.add(term)
                    }
                }
                listener(result, list)
            }
        }
    }

    /**
     * On the local path the list goes to SaveTermsTask as given, and the context is used only for
     * logging.
     */
    @JvmStatic
    fun save(context: Context, list: List<TermsOfServiceData>, listener: (result: Result) -> Unit) {
        if (Constants.enableGUID) {
            Logger.d("context($context) list($list) listener($listener)")
            val task = fun(result: Result) {
                logResult(this, context, "TermsOfService.save", result)
                Logger.d("result($result)")
                ThreadHelper.runOnUiThread(ResultUiCallbackTerms(listener, result))
            }
            ThreadHelper.runOnDefaultThread(SaveTermsTask(list, task))
        } else {
            // This is the reverse conversion: each local entry goes through JSON into
            // MemberTermsOfServiceData. Entries that from cannot build are dropped without notice
            // before the member save runs.
            val termsOfServiceList = arrayListOf<MemberTermsOfServiceData>()
            list.forEach {
                val item = MemberTermsOfServiceData.from(it.toJSONObject())

                item?.let { term ->
                    termsOfServiceList.add(term)
                }
            }
            MemberTermsOfService.save(context, termsOfServiceList) { result -> listener(result) }
        }
    }

    /**
     * Maps the "environment" constant to a service code, treating an unset value as "live". "qa"
     * and "qa2" share "274", and any unrecognised value falls back to the live code "10".
     */
    fun getServiceCode(): String {
        return when (Constants.get("environment", "live")) {
            "live" -> "10"
            "sandbox" -> "222"
            "qa" -> "274"
            "qa2" -> "274"
            "dev" -> "Stove"
            else -> "10"
        }
    }

    /**
     * Only schedules TermsOfServiceRequestTask on the default thread and does not move the
     * listener to the UI thread, which is why both register fetches wrap their listener in UI
     * callbacks themselves.
     */
    fun requestTerms(
        context: Context,
        services: List<String>,
        listener: (result: Result, termsOfServiceList: List<TermsOfServiceData>) -> Unit
    ) {
        ThreadHelper.runOnDefaultThread(TermsOfServiceRequestTask(context, services, listener))
    }
}
