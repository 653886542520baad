/*
 * Holds the three order identifiers of a purchase and converts them to and from a JSON object
 * keyed by the same three names, so from() reads back what toJSONObject() writes.
 */
package com.fenvozo.iap

import com.fenvozo.base.json.putIgnoreException
import org.json.JSONException
import org.json.JSONObject

data class PurchaseDetail(
        val transactionId: String?,
        val marketOrderId: String?,
        val serviceOrderId: String?
) {

    companion object {
        private const val TransactionIdKey = "transactionId"
        private const val MarketOrderIdKey = "marketOrderId"
        private const val ServiceOrderIdKey = "serviceOrderId"

        /**
         * A missing key or malformed text makes JSONObject throw JSONException, and the whole
         * result is then null rather than a partly filled object.
         */
        fun from(jsonString: String): PurchaseDetail? {
            return try {
                val jsonObject = JSONObject(jsonString)
                PurchaseDetail(
                    jsonObject.getString(TransactionIdKey),
                    jsonObject.getString(MarketOrderIdKey),
                    jsonObject.getString(ServiceOrderIdKey)
                )
            } catch (e: JSONException) {
                null
            }
        }
    }

    /**
     * Null fields are written as empty strings, so after a round trip through from() they come
     * back as "" rather than null.
     */
    fun toJSONObject(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.putIgnoreException(TransactionIdKey, transactionId ?: "")
        jsonObject.putIgnoreException(MarketOrderIdKey, marketOrderId ?: "")
        jsonObject.putIgnoreException(ServiceOrderIdKey, serviceOrderId ?: "")
        return jsonObject
    }

    override fun toString(): String {
        return "PurchaseDetail(transactionId='$transactionId', marketOrderId='$marketOrderId', serviceOrderId='$serviceOrderId')"
    }
}
