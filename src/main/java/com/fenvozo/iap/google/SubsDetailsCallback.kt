/*
 * Receives Play's SkuDetails for subscription SKUs and replaces Google's subscription details map,
 * which purchaseProduct and consumeOrAcknowledge read later. Each entry is merged into a Product
 * using its purchase state and the matching entry of subsJsonMap.
 */
package com.fenvozo.iap.google

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.fenvozo.base.log.Logger
import com.fenvozo.base.result.Result
import com.fenvozo.iap.Product
import com.fenvozo.iap.ProductType

class SubsDetailsCallback(
    private val skuArray: List<String>,
    private val google: Google,
    private val function: (Result, List<Product>) -> Unit,
    private val subsPurchases: Map<String, Purchase>
) : (List<SkuDetails>) -> Unit {
    override fun invoke(skuDetails: List<SkuDetails>) {
        // Success needs either no requested SKUs or at least one returned detail. Missing SKUs are
        // simply left out, and an empty answer to a non-empty request gives InvalidProduct.
        if (skuArray.isEmpty() || skuDetails.isNotEmpty()) {
            google.subsSkuDetailsMap = skuDetails.associateBy { details -> details.sku }
            Logger.d("subsFromMarket(${google.subsSkuDetailsMap})")

            val products = mutableListOf<Product>()
            skuDetails.forEach {
                val productState = google.resolveProductState(
                    ProductType.subs, subsPurchases[it.sku]
                )
                // getValue throws if the server map lacks a SKU that Play returned.
                val subsJson = google.subsJsonMap.getValue(it.sku)

                products.add(google.mergeProduct(ProductType.subs, productState, it, subsJson))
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
