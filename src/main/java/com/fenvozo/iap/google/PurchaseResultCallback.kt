/*
 * Converts the BillingResult of a consume or acknowledge into a Result for the caller. OK becomes
 * success, and any other code becomes MarketError with the response code and debug message
 * attached as info.
 */
package com.fenvozo.iap.google

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.fenvozo.base.result.Result

class PurchaseResultCallback(
    private val listener: (Result) -> Unit
) : (BillingResult) -> Unit {
    override fun invoke(br: BillingResult) {
        if (br.responseCode == BillingClient.BillingResponseCode.OK) {
            listener.invoke(Result.successResult)
        } else {
            val info = mapOf(
                "responseCode" to br.responseCode.toString(),
                "debugMessage" to br.debugMessage
            )
            listener.invoke(
                Result(
                    "com.fenvozo.iap",
                    40002,
                    "MarketError",
                    info
                )
            )
        }
    }
}
