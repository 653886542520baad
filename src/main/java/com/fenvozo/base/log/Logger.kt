package com.fenvozo.base.log

import android.util.Log

/**
 * The SDK's debug, verbose and warning log lines.
 */
object Logger {
    /**
     * Every SDK line shares this tag, so a single logcat filter shows them all.
     */
    private const val Tag = "FenvozoSDK"

    fun d(message: String) {
        Log.d(Tag, message)
    }

    fun v(message: String) {
        Log.v(Tag, message)
    }

    fun w(message: String) {
        Log.w(Tag, message)
    }
}
