/*
 * Sends captcha fetch and reload requests down one of two paths, chosen by Constants.enableGUID.
 * On the enabled path, a background runnable does the work on the default thread. Its nested
 * callback logs the result as a LogEvent and then posts a UI runnable, so the caller's listener
 * gets result, guid and type on the UI thread. On the other path, the call goes to the member
 * captcha module, and the listener is passed through with no extra logging here.
 */
package com.fenvozo.auth.captcha

import android.content.Context
import com.fenvozo.auth.FetchBackgroundRunnable
import com.fenvozo.auth.FetchUiRunnable
import com.fenvozo.auth.ReloadBackgroundRunnable
import com.fenvozo.auth.ReloadUiRunnable
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.log.Logger
import com.fenvozo.base.result.Result
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import org.json.JSONObject

@Suppress("unused")
object Captcha {
    /**
     * Puts the result's JSON under the key "result" and adds it to the log as an event named by
     * tag.
     */
    private fun logResult(context: Context, tag: String, result: Result) {
        val data = JSONObject()
        putIgnoreException(
            data,
            "result",
            result.toJSONObject()
        )
        Log.add(context, LogEvent(tag, parameters = data))
    }

    /**
     * 캡차 정보 가져오기
     */
    @JvmStatic
    fun fetch(context: Context, listener: (Result, String?, String?) -> Unit) {
        if (Constants.enableGUID) {
            Logger.d(
                "context($context) " +
                        "listener($listener)"
            )

            // The background runnable calls this with the outcome. The log entry is written before
            // the UI runnable is posted, so it exists even if the listener never runs.
            fun onFetched(result: Result, guid: String?, type: String?) {
                Logger.d("result($result)")
                val tag = "Captcha.fetch"
                logResult(context, tag, result)
                ThreadHelper.runOnUiThread(FetchUiRunnable(listener, result, guid, type))
            }

            ThreadHelper.runOnDefaultThread(FetchBackgroundRunnable(::onFetched))
        } else {
            com.fenvozo.member.auth.captcha.Captcha.fetch(context) { result, guid, type ->
                listener(result, guid, type)
            }
        }
    }

    /**
     * 캡차 갱신 정보 가져오기
     */
    @JvmStatic
    fun reload(context: Context, listener: (Result, String?, String?) -> Unit) {
        if (Constants.enableGUID) {
            Logger.d(
                "context($context) " +
                        "listener($listener)"
            )

            // Works like onFetched but logs under its own tag, and the debug line comes after the
            // event log.
            fun onReloaded(result: Result, guid: String?, type: String?) {
                val tag = "Captcha.reload"
                logResult(context, tag, result)
                Logger.d("result($result)")
                ThreadHelper.runOnUiThread(ReloadUiRunnable(listener, result, guid, type))
            }

            ThreadHelper.runOnDefaultThread(ReloadBackgroundRunnable(::onReloaded))
        } else {
            com.fenvozo.member.auth.captcha.Captcha.reload(context) { result, guid, type ->
                listener(result, guid, type)
            }
        }
    }
}
