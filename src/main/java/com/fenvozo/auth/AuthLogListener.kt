package com.fenvozo.auth

import android.content.Context
import com.fenvozo.base.result.Result
import com.fenvozo.log.Log

/**
 * Sends the log queue once an event is stored, when the event asks for it.
 */
class AuthLogListener(private val flag: Boolean, private val context: Context) : (Result) -> Unit {
    /**
     * The result is ignored. Only the flag decides whether the log queue is flushed.
     */
    override fun invoke(result: Result) {
        if (flag) {
            Log.flush(context)
        }
    }
}

typealias LogResultCallback = com.fenvozo.member.auth.LogResultCallback
