package com.fenvozo.iap.internal

import android.app.Activity
import com.fenvozo.auth.Auth
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import com.fenvozo.iap.Optional
import com.fenvozo.iap.Product
import com.fenvozo.iap.ProductState
import com.fenvozo.iap.ProductType
import com.fenvozo.iap.PurchaseDetail
import com.fenvozo.member.auth.AuthHeaderProvider
import org.json.JSONArray
import org.json.JSONObject

/**
 * In-app purchases through a market and the platform's billing gateway. The default members are
 * the gateway helpers every market shares.
 */
interface IAP {
    companion object {
        /** Downloaded IAP strings, looked up before the Android resources. */
        var iapResourceMap: Map<String, String> = emptyMap()
    }

    fun addListener(listener: (Result, Product?, PurchaseDetail?) -> Unit)
    fun removeListener(listener: (Result, Product?, PurchaseDetail?) -> Unit)
    fun setListener(listener: (Result, Product?, PurchaseDetail?) -> Unit)
    fun initialize(listener: (Result) -> Unit)
    fun fetchProducts(listener: (Result, List<Product>) -> Unit)
    fun startPurchase(activity: Activity, product: Product, listener: (Result) -> Unit)
    fun startPurchase(activity: Activity, product: Product, serviceOrderId: String?, optional: Optional?, listener: (Result) -> Unit)
    fun consume(product: Product, listener: (Result) -> Unit)
    fun fetchVoidedPurchases(listener: (Result, JSONArray) -> Unit)
    fun handleVoidedPurchases(activity: Activity, listener: (Result) -> Unit)
    fun enableCustomBillingGUID()
    fun setCustomBillingGUID(guid: String)
    fun flush(): Boolean

    /** In custom billing GUID mode the game's guid, not the member number, is the user id. */
    fun useCustomBillingGUID(): Boolean

    fun getDefaultHeader(activity: Activity): Map<String, String> {
        // Without a signed-in token, the plain headers are used without authorization.
        val token = Auth.accessToken ?: return AuthHeaderProvider.createHeaders(activity)
        return AuthHeaderProvider.getAuthHeader(activity, token.token, Localization.getLanguageString(activity))
    }

    /**
     * The user id goes under "guid" in custom billing GUID mode, otherwise under "member_no".
     */
    fun getDefaultBody(marketCode: String, userUniqueId: String, deliveryMethod: DeliveryMethod): JSONObject {
        return JSONObject()
            .put("market_code", marketCode)
            .put(if (useCustomBillingGUID()) "guid" else "member_no", userUniqueId)
            .put("delivery_method", deliveryMethod.name)
    }

    /**
     * A failure the API gateway answered itself (an HTTP error status) rather than the billing
     * server, which answers HTTP 200 with its own code.
     */
    fun isKongError(result: Result, response: Response?): Boolean {
        // For example, a failed result with HTTP 401 is a gateway error, while a failed result
        // with HTTP 200 is the billing server's. A null response is neither.
        return !result.isSuccessful && response != null && response.code != 200
    }

    fun fetchVoidedPurchases(activity: Activity, listener: (Result, JSONArray) -> Unit) {
        Gateway.voided(getDefaultHeader(activity), null, listener)
    }

    /**
     * The gateway catalogue: its in-app and subscription maps and, from them, products that carry
     * only the catalogue's values until the market's details are merged in.
     */
    fun fetchStoveProducts(
        activity: Activity,
        marketCode: String,
        listener: (Result, List<Product>, Map<String, JSONObject>, Map<String, JSONObject>) -> Unit
    ) {
        // Products are built even when the result failed; the listener decides from the result.
        Gateway.item(
            activity,
            marketCode,
            Localization.getLanguageString(activity),
            Constants.get("nation", ""),
            getDefaultHeader(activity),
            null
        ) { result, inAppMap, subsMap ->
            val products = inAppMap.map { catalogueProduct(ProductType.inapp, it.key, it.value) } +
                subsMap.map { catalogueProduct(ProductType.subs, it.key, it.value) }
            listener(result, products, inAppMap, subsMap)
        }
    }

    /**
     * From the catalogue come the SKU, the platform product id (defaulting to the SKU), and the
     * gift and limit flags. Any flag value other than "N" counts as true, and a missing flag
     * counts as false. Every other field stays empty, zero or Available.
     */
    private fun catalogueProduct(type: ProductType, sku: String, json: JSONObject) = Product(
        type, sku, json.optString("product_id", sku), "", "", "", "", 0.0, ProductState.Available,
        json.optString("gift_yn", "N") != "N", json.optString("limit_yn", "N") != "N", false, "", emptyList()
    )
}
