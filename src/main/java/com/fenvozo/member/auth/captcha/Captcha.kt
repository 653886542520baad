/*
 * Requests a new captcha or reloads the current one on a background thread and reports back on the
 * UI thread. Each public call wraps its listener in a task for the default thread. When that task
 * reports a result, key and image path, the result is recorded as a log event named after the
 * call. The listener and the three values are then posted to the UI thread in a runnable.
 */
package com.fenvozo.member.auth.captcha

import android.content.Context
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.log.Logger
import com.fenvozo.base.result.Result
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import com.fenvozo.member.auth.CaptchaFetchTask
import com.fenvozo.member.auth.CaptchaFetchUiRunnable
import com.fenvozo.member.auth.CaptchaReloadTask
import com.fenvozo.member.auth.CaptchaReloadUiRunnable
import kotlin.jvm.JvmStatic
import org.json.JSONObject

object Captcha {
    @JvmStatic
    fun fetch(context: Context, listener: (result: Result, key: String?, imagePath: String?) -> Unit) {
        Logger.d("context($context) listener($listener)")
        ThreadHelper.runOnDefaultThread(
            CaptchaFetchTask
            { result, key, imagePath ->
                Logger.d("result($result)")
                logResult(context, "Captcha.fetch", result)
                ThreadHelper.runOnUiThread(CaptchaFetchUiRunnable(listener, result, key, imagePath))
            })
    }

    @JvmStatic
    fun reload(context: Context, listener: (result: Result, key: String?, imagePath: String?) -> Unit) {
        Logger.d("context($context) listener($listener)")
        ThreadHelper.runOnDefaultThread(CaptchaReloadTask { result, key, imagePath ->
            logResult(context, "Captcha.reload", result)
            Logger.d("result($result)")
            ThreadHelper.runOnUiThread(CaptchaReloadUiRunnable(listener, result, key, imagePath))
        })
    }

    /**
     * Builds the event payload as {"result": <result JSON>} under the given event name, e.g.
     * "Captcha.reload". The key and image path are never written to the event log.
     */
    private fun logResult(context: Context, event: String, result: Result) {
        val json = JSONObject()
        json.putIgnoreException("result", result.toJSONObject())
        Log.add(context, LogEvent(
            name = event,
            parameters = json))
    }
}
