package com.fenvozo.iap.google

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.fenvozo.base.result.Result
import com.fenvozo.iap.Product
import com.fenvozo.iap.PurchaseDetail

/**
 * After a verified purchase was consumed or acknowledged: tells every purchase listener the
 * verification result with the product and its PurchaseDetail.
 */
class ConsumeVerifiedTask(
    private val product: Product?,
    private val google: Google,
    private val result: Result,
    private val serviceOrderId: String?,
    private val stoveTransactionId: String?,
    private val purchase: Purchase,
    private val purchaseData: String?
) : (BillingResult) -> Unit {
    /**
     * The billing result is ignored; the listeners get the gateway's verification result. The
     * detail's first id is the service order id when one was given, otherwise the transaction id.
     */
    override fun invoke(billingResult: BillingResult) {
        google.listeners.forEach { listener ->
            listener(result, product, PurchaseDetail(serviceOrderId ?: stoveTransactionId, purchase.orderId, purchaseData))
        }
    }
}
