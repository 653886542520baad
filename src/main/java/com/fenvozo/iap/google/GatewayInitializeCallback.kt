package com.fenvozo.iap.google

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.SkuDetails
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.result.Result
import com.fenvozo.iap.Product

/**
 * After the gateway registered the order: keeps its tid for the SKU and launches the market's
 * billing flow. The outcome of the payment reaches the purchase listeners through
 * onPurchasesUpdated; this reports whether the flow started.
 */
class GatewayInitializeCallback(
    private val product: Product,
    private val google: Google,
    private val activity: Activity,
    private val userUniqueId: String,
    private val function: (Result) -> Unit,
    private val skuDetails: SkuDetails
) : (Result, String?) -> Unit {
    override fun invoke(result: Result, tid: String?) {
        // Without a tid no flow is launched, and the gateway's result is passed on unchanged.
        if (!result.isSuccessful || tid == null) {
            function(result)
            return
        }
        Logger.d("launchBillingFlow | ${product.productIdentifier} tid($tid) user($userUniqueId)")
        // Saved before the flow starts, so the purchase can still be matched to its tid after a
        // restart.
        google.transactionManager.setTransactionId(activity.applicationContext, product.productIdentifier, tid)
        // launchBillingFlow is called on the main thread.
        ThreadHelper.runOnUiThread {
            val params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
            val billingResult = google.billingClient.launchBillingFlow(activity, params)
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                function(result)
            } else {
                // Any response code other than OK is reported through PurchaseResultCallback
                // instead of the gateway result.
                PurchaseResultCallback(function).invoke(billingResult)
            }
        }
    }
}
