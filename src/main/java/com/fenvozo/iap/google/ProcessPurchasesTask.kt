/*
 * Wraps the collected flush purchases so they can run on the default thread through
 * Google.processPurchases.
 */
package com.fenvozo.iap.google

import com.android.billingclient.api.Purchase
import java.util.HashSet

class ProcessPurchasesTask(
    private val google: Google,
    private val waitingPurchases: HashSet<Purchase>
) : () -> Unit {
    override fun invoke() {
        google.processPurchases(waitingPurchases)
    }
}
