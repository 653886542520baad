/*
 * Carries one market purchase and flattens it into the JSON object sent for verification. Only
 * serviceId and tid are public; the other fields are reachable only through toPurchaseData.
 */
package com.fenvozo.iap.internal

import com.fenvozo.base.json.putIgnoreException
import org.json.JSONObject

/** A market purchase as the billing gateway verifies it. */
class Receipt(
    val serviceId: String,
    val tid: String,
    private val sku: String,
    private val type: String,
    private val priceCurrencyCode: String,
    private val priceAmountMicros: Double,
    private val orderId: String,
    private val purchaseJsonBase64: String,
    private val signature: String,
    private val price: String
) {
    /**
     * Market fields use the Gateway key constants, while tid, market_order_id, receipt and
     * signature are literal keys; serviceId is not written.
     */
    fun toPurchaseData(): JSONObject {
        val json = JSONObject()
        json.putIgnoreException("tid", tid)
        json.putIgnoreException(Gateway.MarketProductIdKey, sku)
        json.putIgnoreException(Gateway.PayTypeCodeKey, type)
        json.putIgnoreException(Gateway.CurrencyOnMarketKey, priceCurrencyCode)
        // The amount goes in as a Double; price goes in as the String it was given.
        json.putIgnoreException(Gateway.PriceOnMarketKey, priceAmountMicros)
        json.putIgnoreException(Gateway.MarketPrice, price)
        json.putIgnoreException("market_order_id", orderId)
        // purchaseJsonBase64 is written as given; this class does no encoding.
        json.putIgnoreException("receipt", purchaseJsonBase64)
        json.putIgnoreException("signature", signature)
        return json
    }
}
