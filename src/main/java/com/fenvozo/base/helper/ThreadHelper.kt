package com.fenvozo.base.helper

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

/**
 * Runs work on the main (UI) thread or on the SDK's background ("default") threads.
 */
object ThreadHelper {
    /**
     * A cached pool creates threads as needed and reuses idle ones, so background tasks never wait
     * in line behind each other.
     */
    private val defaultExecutor = Executors.newCachedThreadPool()

    fun runOnUiThread(mainThreadRunnable: () -> Unit) {
        Handler(Looper.getMainLooper()).post(mainThreadRunnable)
    }

    fun runOnDefaultThread(defaultThreadRunnable: () -> Unit) {
        defaultExecutor.execute(defaultThreadRunnable)
    }
}
