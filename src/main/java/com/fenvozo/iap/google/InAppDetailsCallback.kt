/*
 * Receives Play's SkuDetails for in-app SKUs and stores them on Google as the SKU-keyed details
 * map. Each entry becomes a Product whose state comes from its matching purchase and whose server
 * data comes from Google.inAppJsonMap. The list goes to the caller with success.
 */
package com.fenvozo.iap.google

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.fenvozo.base.log.Logger
import com.fenvozo.base.result.Result
import com.fenvozo.iap.Product
import com.fenvozo.iap.ProductType

class InAppDetailsCallback(
    private val skuArray: List<String>,
    private val google: Google,
    private val function: (Result, List<Product>) -> Unit,
    private val inAppPurchases: Map<String, Purchase>
) : (List<SkuDetails>) -> Unit {
    override fun invoke(skuDetails: List<SkuDetails>) {
        // Success needs either no requested SKUs or at least one returned detail. Example:
        // requesting [a, b] and getting only a back succeeds with one product, while getting none
        // back gives InvalidProduct.
        if (skuArray.isEmpty() || skuDetails.isNotEmpty()) {
            google.inAppSkuDetailsMap = skuDetails.associateBy { details -> details.sku }

            val products = mutableListOf<Product>()
            skuDetails.forEach {
                val productState = google.resolveProductState(
                    ProductType.inapp, inAppPurchases[it.sku]
                )
                // getValue throws if the server map lacks a SKU that Play returned.
                val inAppJson = google.inAppJsonMap.getValue(it.sku)
                Logger.d("inAppFromMarket(${google.inAppSkuDetailsMap})")
                products.add(google.mergeProduct(ProductType.inapp, productState, it, inAppJson))
            }

            function.invoke(Result.successResult, products)
        } else {
            function.invoke(
                Result(
                    "com.fenvozo.iap",
                    40004,
                    "InvalidProduct"
                ), listOf()
            )
        }
    }
}
