/*
 * Posted to the UI thread by Google.onBillingSetupFinished when setup fails. It passes the
 * listener an InitializeError result carrying the billing response code and debug message.
 */
package com.fenvozo.iap.google

import com.android.billingclient.api.BillingResult
import com.fenvozo.base.result.Result

class InitializeErrorCallback(
    private val br: BillingResult,
    private val listener: (Result) -> Unit
) : () -> Unit {
    override fun invoke() {
        val info = mapOf(
            "responseCode" to br.responseCode.toString(),
            "debugMessage" to br.debugMessage
        )
        listener.invoke(
            Result(
                "com.fenvozo.iap",
                40003,
                "InitializeError",
                info
            )
        )
    }
}
