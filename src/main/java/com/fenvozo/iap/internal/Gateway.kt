/*
 * Sends the IAP gateway requests for initialization, product lists, receipt verification and
 * voided purchases, each through Network.performRequest with a URL built from the gateway_url and
 * service_id constants. Every response body is parsed as a JSON envelope with code, message and
 * data, where code 0 means success and other codes become error Results. Product lists are split
 * into in-app and subscription maps keyed by market product id. Each successful list response is
 * cached in per-market SharedPreferences so that a later failed list request can fall back to it.
 * Results reach callers only through the listener callbacks.
 */
package com.fenvozo.iap.internal

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import com.fenvozo.base.sharedPrefrences.get
import com.fenvozo.base.sharedPrefrences.put
import com.fenvozo.iap.Utils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object Gateway {
    /**
     * Public key names for product and purchase JSON fields; within Gateway only
     * MarketProductIdKey, which keys the product maps, and ServiceOrderIdKey, which is read from
     * verify responses, are used.
     */
    const val PriceOnMarketKey = "price_on_market"
    const val CurrencyOnMarketKey = "currency_on_market"
    const val TitleOnMarketKey = "title_on_market"
    const val MarketProductIdKey = "market_product_id"
    const val ReservedKey = "reserved"
    const val OoapTypeKey = "ooap_type"
    const val MarketPrice = "market_price"
    const val MarketServiceIdKey = "market_service_id"
    const val PriceLimitCodeKey = "price_limit_code"
    const val PayTypeCodeKey = "pay_type_code"
    const val PurchaseDataKey = "purchase_data"
    const val ProductIdKey = "product_id"
    const val ServiceOrderIdKey = "service_order_id"

    /**
     * Field names of the response envelope and of values inside its data; every handler reads code
     * first and treats 0 as success.
     */
    private const val TidKey = "tid"
    private const val ResponseMessageKey = "message"
    private const val ResponseCodeKey = "code"
    private const val DataKey = "data"
    private const val DebugMessageKey = "debug_message"
    private const val SubsYnKey = "subscript_yn"

    /**
     * Reads the list response that saveStoveProducts cached for this market, so the preferences
     * file name and the "product" key must match in both; yields an empty string when nothing is
     * stored.
     */
    private fun getServerProducts(activity: Activity, marketCode: String): String {
        return activity
            .getSharedPreferences("com.fenvozo.iap.$marketCode.products", Context.MODE_PRIVATE)
            .get(activity.applicationContext, "product", "")
            ?: ""
    }

    @JvmStatic
    fun initialize(
        activity: Activity,
        headers: Map<String, String>,
        requestBody: JSONObject?,
        listener: (Result, String?) -> Unit,
    ) {
        // Both constants default to an empty string, so an unset value produces a shorter URL
        // rather than an error.
        val requestUrl = Constants.get("gateway_url", "") + "/billing-iap/v3.0/init/" + Constants.get("service_id", "")

        // run_type is written into the caller's own body object, and only when a body was given
        // and runningPlatformType is non-empty; verify applies the same rule.
        if (requestBody != null) {
            val runningPlatformType = Constants.get("runningPlatformType", "")
            if (runningPlatformType.isNotEmpty()) {
                requestBody.putIgnoreException("run_type", runningPlatformType)
            }
        }

        // A null body is sent as an empty byte array; a JSON body is sent UTF-8 encoded.
        val request = Request(
            url = requestUrl,
            method = HttpMethod.POST,
            body = requestBody?.toString()?.toByteArray(Charsets.UTF_8) ?: "".toByteArray(Charsets.UTF_8),
            contentType = "application/json",
            headers = headers,
        ).setModule("IAP")
            .setVersion("2.7.1")

        // The callback starts from the network result, so a transport failure reaches the listener
        // unchanged with a null tid.
        Network.performRequest(request) { result, response ->
            var resultToReturn = result
            var tid: String? = null

            if (result.isSuccessful) {
                try {
                    // response is only dereferenced after a successful network result; a body that
                    // is not a JSON object, or that lacks code, throws JSONException and is
                    // reported as server error -1.
                    val json = JSONObject(response!!.body.toString(Charsets.UTF_8))
                    val statusCode = json.getInt(ResponseCodeKey)

                    // Only code 0 yields a tid, and the whole data object is passed back as a
                    // string under the "data" key of the success Result.
                    if (statusCode == 0) {
                        val data = json.getJSONObject(DataKey)
                        tid = data.getString(TidKey)
                        resultToReturn = Result(
                            "com.fenvozo.success",
                            0,
                            "Success",
                            mapOf(DataKey to data.toString()),
                        )
                    } else {
                        // A locally stored message for this code takes precedence over the
                        // server's message text; the numeric code becomes the Result code and is
                        // also copied as a string into responseCode.
                        val localMessage = Utils.fetchMessage(activity.applicationContext, statusCode)
                        val accountMessage = localMessage ?: json.getString(ResponseMessageKey)
                        val debugMessage = json.optString(DebugMessageKey) ?: accountMessage

                        resultToReturn = Result(
                            "com.fenvozo.server",
                            statusCode,
                            accountMessage,
                            mapOf(
                                "responseCode" to statusCode.toString(),
                                "debugMessage" to debugMessage,
                            ),
                        )
                    }
                } catch (error: JSONException) {
                    resultToReturn = Result.makeServerErrorResult(-1, error.toString())
                }
            }

            listener(resultToReturn, tid)
        }
    }

    @JvmStatic
    fun item(
        activity: Activity,
        marketCode: String,
        languageCode: String,
        countryCode: String,
        headers: Map<String, String>,
        requestBody: JSONObject?,
        listener: (Result, Map<String, JSONObject>, Map<String, JSONObject>) -> Unit,
    ) {
        // For example languageCode "en" and countryCode "US" give
        // .../item/iap/<marketCode>/<service_id>/list?language=en&nation=US; the values are
        // interpolated as given, without URL encoding.
        val urlString = Constants.get("gateway_url", "") + "/billing-iapitem/v3.0/item/iap" +
            "/$marketCode/${Constants.get("service_id", "")}" +
            "/list?language=$languageCode" +
            "&nation=${countryCode}"

        val request = Request(
            url = urlString,
            method = HttpMethod.GET,
            body = requestBody?.toString()?.toByteArray(Charsets.UTF_8) ?: "".toByteArray(Charsets.UTF_8),
            contentType = "application/json",
            headers = headers,
        ).setModule("IAP")
            .setVersion("2.7.1")

        // A parsed code 0 returns fresh lists, a non-zero code or a failed request falls back to
        // the cache, and a parse error returns -1 with empty maps and no cache fallback.
        Network.performRequest(request) { result, response ->
            if (result.isSuccessful) {
                try {
                    val json = JSONObject(response!!.body.toString(Charsets.UTF_8))
                    val statusCode = json.getInt(ResponseCodeKey)
                    // message is required even when code is 0; without it the whole response is
                    // treated as parse error -1.
                    val message = json.getString(ResponseMessageKey)

                    if (statusCode == 0) {
                        val inappProducts = mutableMapOf<String, JSONObject>()
                        val subscriptionProducts = mutableMapOf<String, JSONObject>()

                        val data = json.getJSONArray(DataKey)

                        // Each product goes into exactly one map; a repeated market_product_id
                        // overwrites the earlier entry in its map.
                        for (i in 0 until data.length()) {
                            val product = data.getJSONObject(i)
                            val productId = product.getString(MarketProductIdKey)
                            // A missing subscript_yn counts as "N"; any other value, including "n"
                            // or "Y", marks a subscription because the test is an exact inequality
                            // with "N".
                            val productSubscriptYn = product.optString(SubsYnKey, "N")
                            val isSubscription = (productSubscriptYn != "N")

                            if (isSubscription) {
                                subscriptionProducts[productId] = product
                            } else {
                                inappProducts[productId] = product
                            }
                        }

                        // Caching runs only after every product parsed, so a malformed list leaves
                        // the previous cache in place; the whole response envelope is stored, not
                        // just data.
                        saveStoveProducts(activity, marketCode, json)

                        listener(
                            result,
                            inappProducts,
                            subscriptionProducts,
                        )
                    } else {
                        // The server's code and message become the result used only when no cache
                        // exists.
                        restoreProducts(
                            activity,
                            marketCode,
                            Result.makeServerErrorResult(statusCode, message),
                            listener,
                        )
                    }
                } catch (e: JSONException) {
                    listener(
                        Result.makeServerErrorResult(-1, e.toString()),
                        mapOf(),
                        mapOf(),
                    )
                }
            } else {
                restoreProducts(
                    activity,
                    marketCode,
                    result,
                    listener,
                )
            }
        }
    }

    // Falls back to the product list cached by saveStoveProducts; reports the given result if nothing is cached.
    private fun restoreProducts(
        activity: Activity,
        marketCode: String,
        result: Result,
        listener: (Result, Map<String, JSONObject>, Map<String, JSONObject>) -> Unit,
    ) {
        // Both maps stay empty when nothing is cached, so the failure path hands the listener
        // empty maps.
        val inappProducts = mutableMapOf<String, JSONObject>()
        val subscriptionProducts = mutableMapOf<String, JSONObject>()

        val jsonData = getServerProducts(activity, marketCode)

        // The cached string is the full response saved by saveStoveProducts, so products are read
        // from its data array exactly as in item.
        if (jsonData.isNotEmpty()) {
            val json = JSONObject(jsonData)
            val data = json.getJSONArray(DataKey)

            for (i in 0 until data.length()) {
                val product = data.getJSONObject(i)

                val productId = product.getString(MarketProductIdKey)
                val productSubscriptYn = product.optString(SubsYnKey, "N")
                val isSubscription = (productSubscriptYn != "N")

                if (isSubscription) {
                    subscriptionProducts[productId] = product
                } else {
                    inappProducts[productId] = product
                }
            }

            // A cache hit reports success and drops the failure result that triggered the
            // fallback, so the Result does not show that the lists came from the cache.
            listener(
                Result.successResult,
                inappProducts,
                subscriptionProducts,
            )
        } else {
            listener(
                result,
                inappProducts,
                subscriptionProducts,
            )
        }
    }

    /**
     * Overwrites the single "product" entry of this market's preferences file, so only the latest
     * successful list is kept per market code.
     */
    private fun saveStoveProducts(activity: Activity, marketCode: String, response: JSONObject) {
        activity
            .getSharedPreferences("com.fenvozo.iap.$marketCode.products", Context.MODE_PRIVATE)
            .put(activity.applicationContext, "product", response.toString())
    }

    @JvmStatic
    fun verify(
        activity: Activity,
        verifyType: VerifyType,
        receipt: Receipt,
        headers: Map<String, String>,
        requestBody: JSONObject?,
        listener: (Result, Response?, String?, String?) -> Unit,
    ) {
        // verifyType.name becomes the path segment before service_id.
        val requestUrl = Constants.get("gateway_url", "") +
            "/billing-iap/v3.0/verify/${verifyType.name}/${Constants.get("service_id", "")}"

        if (requestBody != null) {
            val runningPlatformType = Constants.get("runningPlatformType", "")
            if (runningPlatformType.isNotEmpty()) {
                requestBody.putIgnoreException("run_type", runningPlatformType)
            }
        }

        val request = Request(
            url = requestUrl,
            method = HttpMethod.POST,
            body = requestBody?.toString()?.toByteArray(Charsets.UTF_8) ?: "".toByteArray(Charsets.UTF_8),
            contentType = "application/json",
            headers = headers,
        ).setModule("IAP")
            .setVersion("2.7.1")

        // tid and serviceOrderId are taken from data when present; when data has no tid,
        // receipt.tid is used instead.
        Network.performRequest(request) { result, response ->
            var resultToReturn = result
            var tid: String? = null
            var serviceOrderId: String? = null

            if (result.isSuccessful) {
                try {
                    val json = JSONObject(response!!.body.toString(Charsets.UTF_8))
                    val statusCode = json.getInt(ResponseCodeKey)
                    val localMessage = Utils.fetchMessage(activity.applicationContext, statusCode)

                    val message = localMessage ?: json.getString(ResponseMessageKey)
                    val debugMessage = json.optString(DebugMessageKey) ?: message

                    // Unlike initialize, data and its fields are optional here, so error responses
                    // without data still produce a Result.
                    if (json.has(DataKey)) {
                        val data = json.getJSONObject(DataKey)

                        if (data.has(TidKey)) {
                            tid = data.getString(TidKey)
                        }

                        if (data.has(ServiceOrderIdKey)) {
                            serviceOrderId = data.getString(ServiceOrderIdKey)
                        }
                    }

                    if (tid == null) {
                        tid = receipt.tid
                    }

                    // Codes listed in IAPServerResponse map to fixed errors in the com.fenvozo.iap
                    // domain while the server code is kept as responseCode; for example server
                    // code 3 or 4 becomes 40000, 10 becomes 40006, and 11 or 12 becomes 40001.
                    if (statusCode == 0) {
                        resultToReturn = Result.successResult
                    } else {
                        val domain = "com.fenvozo.iap"
                        val errorCode: Int

                        when (statusCode) {
                            IAPServerResponse.SuccessButMemberNoMismatch.value, IAPServerResponse.SuccessButGuidMismatch.value -> {
                                errorCode = 40000
                            }

                            IAPServerResponse.WaitingVerify.value -> {
                                errorCode = 40006
                            }

                            IAPServerResponse.WaitingSupply.value, IAPServerResponse.WaitingNoti.value -> {
                                errorCode = 40001
                            }

                            else -> {
                                // Any other code, including SubsSkip (2), is passed through as a
                                // com.fenvozo.server error carrying the server code; returning
                                // here skips the mapped Result built below.
                                resultToReturn = Result(
                                    "com.fenvozo.server",
                                    statusCode,
                                    message,
                                    mapOf(
                                        "responseCode" to statusCode.toString(),
                                        "debugMessage" to debugMessage,
                                    ),
                                )
                                listener(resultToReturn, response, tid, serviceOrderId)
                                return@performRequest
                            }
                        }

                        resultToReturn = Result(
                            domain,
                            errorCode,
                            message,
                            mapOf(
                                "responseCode" to statusCode.toString(),
                                "debugMessage" to debugMessage,
                            ),
                        )
                    }

                    // The explicit return keeps the final listener call below from running a
                    // second time.
                    listener(resultToReturn, response, tid, serviceOrderId)
                    return@performRequest
                } catch (error: JSONException) {
                    // After a parse error any tid read so far is discarded, since the call below
                    // passes receipt.tid and a null order id.
                    resultToReturn = Result.makeServerErrorResult(-1, error.toString())
                }
            }

            // Reached on transport failure or JSONException; the network response is passed along
            // as received.
            listener(resultToReturn, response, receipt.tid, null)
        }
    }

    @JvmStatic
    fun voided(
        headers: Map<String, String>,
        requestBody: JSONObject?,
        listener: (Result, JSONArray) -> Unit,
    ) {
        // Unlike item, the URL has no market, language or country segment: gateway_url +
        // /billing-iapitem/v3.0/item/iap/<service_id>/voidedlist.
        val requestUrl = Constants.get("gateway_url", "") + "/billing-iapitem/v3.0/item/iap" +
            "/${Constants.get("service_id", "")}" +
            "/voidedlist"

        val request = Request(
            url = requestUrl,
            method = HttpMethod.GET,
            body = requestBody?.toString()?.toByteArray(Charsets.UTF_8) ?: "".toByteArray(Charsets.UTF_8),
            contentType = "application/json",
            headers = headers,
        ).setModule("IAP")
            .setVersion("2.7.1")

        Network.performRequest(request) { result, response ->
            var resultToReturn = result
            // Every failure path hands the listener this empty array, so callers always receive a
            // JSONArray.
            var data = JSONArray()

            if (result.isSuccessful) {
                try {
                    val json = JSONObject(response!!.body.toString(Charsets.UTF_8))
                    val statusCode = json.getInt(ResponseCodeKey)
                    val message = json.getString(ResponseMessageKey)

                    // On code 0 the data array is passed with the unchanged network result;
                    // non-zero codes use the server message directly, without the
                    // Utils.fetchMessage lookup done in initialize and verify.
                    if (statusCode == 0) {
                        val data = json.getJSONArray(DataKey)
                        listener(resultToReturn, data)
                        return@performRequest
                    } else {
                        resultToReturn = Result.makeServerErrorResult(statusCode, message)
                    }
                } catch (error: JSONException) {
                    resultToReturn = Result.makeServerErrorResult(-1, error.toString())
                }
            }

            listener(resultToReturn, data)
        }
    }

    /**
     * Server codes that verify maps to com.fenvozo.iap errors; verify matches every constant here
     * except SubsSkip, so code 2 reaches the listener as a plain server error.
     */
    enum class IAPServerResponse(val value: Int) {
        SubsSkip(2),
        SuccessButMemberNoMismatch(3),
        SuccessButGuidMismatch(4),
        WaitingVerify(10),
        WaitingSupply(11),
        WaitingNoti(12),
    }
}
