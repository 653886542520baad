package com.fenvozo.iap.google

import com.fenvozo.base.result.Result
import com.fenvozo.iap.Product
import org.json.JSONObject

/**
 * Keeps the gateway catalogue, then merges it with the market's details and purchase states,
 * in-app products first, and keeps the products for the purchases that follow.
 */
class FetchStoveProductsCallback(
    private val google: Google,
    private val function: (Result, List<Product>) -> Unit
) {
    fun invoke(result: Result, productList: List<Product>, inAppMap: Map<String, JSONObject>, subsMap: Map<String, JSONObject>) {
        if (!result.isSuccessful) {
            function(result, listOf())
            return
        }
        // Stored even if a later market query fails.
        google.inAppJsonMap = inAppMap
        google.subsJsonMap = subsMap
        // The subscription query runs only after the in-app query succeeds, which puts in-app
        // products first.
        google.queryInAppPurchasesForList(productList) { inAppResult, inAppProducts ->
            if (!inAppResult.isSuccessful) {
                function(inAppResult, listOf())
                return@queryInAppPurchasesForList
            }
            google.querySubsPurchases(productList) { subsResult, subsProducts ->
                if (subsResult.isSuccessful) {
                    // On failure the previous products are kept, and the listener gets an empty
                    // list.
                    google.products = inAppProducts + subsProducts
                }
                function(subsResult, if (subsResult.isSuccessful) google.products else listOf())
            }
        }
    }
}
