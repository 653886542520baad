package com.fenvozo.stubs

import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONObject

/**
 * The platform server stand-in's billing gateway (`gateway_url` /billing-iap, /billing-iapitem) and
 * the repayment page (`eshop_url` /popup/GOOGLE_PLAY/voidedlist): the item catalogue, the orders it
 * registered (tid), the market purchases it verified against them and the voided ones. An order is
 * the member's (`member_no`) or, in custom billing GUID mode, the game's user's (`guid`), and is
 * verified only under the same one. Answers are HTTP 200 with the billing server's own
 * `{code, message, data}`.
 */
class BillingGateway(private val accounts: Accounts) {
    class Order(val tid: String, val memberNumber: Long, val marketProductId: String, val guid: String? = null) {
        var marketOrderId: String? = null
        var serviceOrderId: String? = null
        var voided = false
    }

    /** Catalogue items: market_product_id, product_id, subscript_yn, gift_yn, limit_yn. */
    val items = CopyOnWriteArrayList<JSONObject>()
    val orders = ConcurrentHashMap<String, Order>()

    fun addItem(marketProductId: String, productId: String, subscription: Boolean = false) {
        items.add(JSONObject().put("market_product_id", marketProductId).put("product_id", productId)
            .put("subscript_yn", if (subscription) "Y" else "N").put("gift_yn", "N").put("limit_yn", "N"))
    }

    /** The market refunded this order after it was delivered: it shows in the voided list. */
    fun void(marketOrderId: String) {
        orders.values.first { it.marketOrderId == marketOrderId }.voided = true
    }

    fun route(method: String, parts: List<String>, headers: Map<String, String>, body: JSONObject): Any? {
        return when {
            method == "GET" && parts == listOf("popup", "GOOGLE_PLAY", "voidedlist") ->
                "<html><body><h1>Voided purchases</h1></body></html>".toByteArray()
            method == "GET" && parts.take(4) == listOf("billing-iapitem", "v3.0", "item", "iap") && parts.last() == "list" ->
                answer(0, "OK", JSONArray(items))
            method == "GET" && parts.take(4) == listOf("billing-iapitem", "v3.0", "item", "iap") && parts.last() == "voidedlist" ->
                voided(accounts.bearer(headers).memberNumber)
            method == "POST" && parts.take(3) == listOf("billing-iap", "v3.0", "init") -> init(accounts.bearer(headers).memberNumber, body)
            method == "POST" && parts.take(3) == listOf("billing-iap", "v3.0", "verify") -> verify(accounts.bearer(headers).memberNumber, body)
            else -> null
        }
    }

    private fun answer(code: Int, message: String, data: Any? = null) = JSONObject().put("code", code).put("message", message).putOpt("data", data)

    private fun init(memberNumber: Long, body: JSONObject): JSONObject {
        val guid = body.optString("guid").ifEmpty { null }
        if (guid == null && body.optString("member_no") != memberNumber.toString()) return answer(3, "Member number mismatch")
        val item = items.firstOrNull { it.getString("product_id") == body.optString("product_id") }
            ?: return answer(1, "No such product")
        val order = Order(UUID.randomUUID().toString(), memberNumber, item.getString("market_product_id"), guid)
        orders[order.tid] = order
        return answer(0, "OK", JSONObject().put("tid", order.tid))
    }

    /** Checks the market receipt against the order of its tid (a flushed purchase may have none). */
    private fun verify(memberNumber: Long, body: JSONObject): JSONObject {
        val data = body.getJSONObject("purchase_data")
        val receipt = JSONObject(String(Base64.getDecoder().decode(data.getString("receipt"))))
        val sku = data.getString("market_product_id")
        val guid = body.optString("guid").ifEmpty { null }
        if (receipt.getString("productId") != sku || receipt.getInt("purchaseState") != 0) return answer(1, "Invalid receipt")
        val order = orders[data.optString("tid")]
            ?: orders.values.firstOrNull { it.marketOrderId == receipt.getString("orderId") }
            ?: Order(UUID.randomUUID().toString(), memberNumber, sku, guid).also { orders[it.tid] = it }
        if (order.guid != guid) return answer(4, "Guid mismatch")
        if (order.memberNumber != memberNumber || (guid == null && body.optString("member_no") != memberNumber.toString())) {
            return answer(3, "Member number mismatch")
        }
        if (order.marketProductId != sku || (order.marketOrderId ?: receipt.getString("orderId")) != receipt.getString("orderId")) {
            return answer(1, "Receipt does not match the order")
        }
        order.marketOrderId = receipt.getString("orderId")
        val serviceOrderId = order.serviceOrderId ?: "SO-${orders.size}-${order.tid.take(8)}".also { order.serviceOrderId = it }
        return answer(0, "OK", JSONObject().put("tid", order.tid).put("service_order_id", serviceOrderId))
    }

    private fun voided(memberNumber: Long): JSONObject {
        val list = orders.values.filter { it.voided && it.memberNumber == memberNumber }.map {
            JSONObject().put("tid", it.tid).put("market_product_id", it.marketProductId)
                .put("market_order_id", it.marketOrderId).put("service_order_id", it.serviceOrderId).putOpt("guid", it.guid)
        }
        return answer(0, "OK", JSONArray(list))
    }
}
