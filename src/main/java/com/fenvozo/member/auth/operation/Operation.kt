/*
 * Runs the operation fetch task with the given context on the default thread, then posts the
 * caller's listener and the returned Result to the UI thread. Unlike the captcha and terms calls,
 * it records no log event.
 */
package com.fenvozo.member.auth.operation

import android.content.Context
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.result.Result
import com.fenvozo.member.auth.OperationFetchTask
import com.fenvozo.member.auth.OperationFetchUiRunnable
import kotlin.jvm.JvmStatic

object Operation {
    @JvmStatic
    fun fetch(context: Context, listener: (result: Result) -> Unit) {
        Logger.d("context($context) listener($listener)")
        ThreadHelper.runOnDefaultThread(OperationFetchTask(context) { result ->
            Logger.d("result($result)")
            ThreadHelper.runOnUiThread(OperationFetchUiRunnable(listener, result))
        })
    }
}
