/*
 * Holds one product on sale and converts it to and from a flat JSON object keyed by the property
 * names. from reads the same keys that toJSONObject writes, with the enums carried by name and
 * freeTrialPeriods as an array of strings. A malformed input makes from return null instead of
 * throwing.
 */
package com.fenvozo.iap

import com.fenvozo.base.json.putIgnoreException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * A product on sale: the market's details merged with the platform catalogue entry and the
 * purchase state.
 */
data class Product(
    val type: ProductType,
    val productIdentifier: String,
    val stoveProductId: String,
    val localizedTitle: String,
    val localizedDescription: String,
    val price: String,
    val priceCurrencyCode: String,
    val priceAmountMicros: Double,
    val state: ProductState,
    val isGift: Boolean,
    val isLimited: Boolean,
    val isOoap: Boolean,
    val subscriptionPeriod: String,
    val freeTrialPeriods: List<String>
) {
    companion object {
        /**
         * Every key is required: a missing key, or a value that getString, getDouble or getBoolean
         * cannot convert, throws and yields null.
         */
        fun from(jsonString: String): Product? {
            return try {
                val json = JSONObject(jsonString)
                // Read before the constructor runs, so a missing freeTrialPeriods array fails the
                // whole parse.
                val periods = json.getJSONArray("freeTrialPeriods")
                // The arguments are positional and must follow the constructor's order exactly.
                Product(
                    ProductType.valueOf(json.getString("type")),
                    json.getString("productIdentifier"),
                    json.getString("stoveProductId"),
                    json.getString("localizedTitle"),
                    json.getString("localizedDescription"),
                    json.getString("price"),
                    json.getString("priceCurrencyCode"),
                    json.getDouble("priceAmountMicros"),
                    ProductState.valueOf(json.getString("state")),
                    json.getBoolean("isGift"),
                    json.getBoolean("isLimited"),
                    json.getBoolean("isOoap"),
                    json.getString("subscriptionPeriod"),
                    List(periods.length()) { periods.getString(it) }
                )
            } catch (e: JSONException) {
                // Malformed text, or any absent or unconvertible key.
                null
            } catch (e: IllegalArgumentException) {
                // Thrown by valueOf when type or state matches no constant; names are
                // case-sensitive, so "INAPP" fails because the constant is inapp.
                null
            }
        }
    }

    /**
     * Writes each property under its own name, so the result can be passed back to from.
     */
    fun toJSONObject(): JSONObject {
        val json = JSONObject()
        // The enum's name is the text that valueOf in from turns back into the constant.
        json.putIgnoreException("type", type.name)
        json.putIgnoreException("productIdentifier", productIdentifier)
        json.putIgnoreException("stoveProductId", stoveProductId)
        json.putIgnoreException("localizedTitle", localizedTitle)
        json.putIgnoreException("localizedDescription", localizedDescription)
        json.putIgnoreException("price", price)
        json.putIgnoreException("priceCurrencyCode", priceCurrencyCode)
        // This is a Double, which is why from reads it with getDouble.
        json.putIgnoreException("priceAmountMicros", priceAmountMicros)
        json.putIgnoreException("state", state.name)
        json.putIgnoreException("isGift", isGift)
        json.putIgnoreException("isLimited", isLimited)
        json.putIgnoreException("isOoap", isOoap)
        json.putIgnoreException("subscriptionPeriod", subscriptionPeriod)
        // Wraps the list in a JSON array, which from reads back element by element with getString.
        json.putIgnoreException("freeTrialPeriods", JSONArray(freeTrialPeriods))
        return json
    }
}
