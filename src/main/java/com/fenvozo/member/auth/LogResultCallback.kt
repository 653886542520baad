package com.fenvozo.member.auth

import android.content.Context
import com.fenvozo.base.result.Result
import com.fenvozo.log.Log

/**
 * Sends the log queue once an event is stored.
 */
class LogResultCallback(private val context: Context) : (Result) -> Unit {
    /**
     * Flushes whatever the result, a failed store included.
     */
    override fun invoke(result: Result) {
        Log.flush(context)
    }
}
