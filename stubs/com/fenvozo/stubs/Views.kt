package com.fenvozo.stubs

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONObject

/**
 * Stand-in for the platform's view services, which can't be reached from here: the popup gateway
 * (mega_gateway_url) answering the popups the operator posts for the event news, the game's opening
 * and each location; the coupon service (coupon_url) taking each coupon the operator issues once.
 */
class Views {
    /** A page the operator posts: its trigger (EVENT_NEWS, OPENING or MANUAL with a location) and how it shows. */
    class Popup(val trigger: String, val resourceKey: Int?, val url: String, val config: JSONObject)

    val popups = CopyOnWriteArrayList<Popup>()
    /** Issued coupon codes and whether each is used. */
    private val coupons = ConcurrentHashMap<String, Boolean>()

    fun post(trigger: String, url: String, resourceKey: Int? = null, config: JSONObject = JSONObject()) {
        popups.add(Popup(trigger, resourceKey, url, config))
    }

    fun issueCoupon(code: String) {
        coupons[code] = false
    }

    fun route(method: String, path: String, query: Map<String, String>, body: JSONObject): JSONObject? {
        return when ("$method $path") {
            "GET /popup-gw/v2.0/mashup-popups" -> popups(query.getValue("mashup_trigger_type"), query["resource_key"]?.toInt())
            "POST /coupon/v1.0/use" -> when (coupons.replace(body.getString("coupon_code"), true)) {
                null -> throw Failure(403, 46002, "No such coupon")
                true -> throw Failure(403, 46001, "Coupon already used")
                false -> JSONObject().put("code", 0).put("message", "OK")
            }
            else -> null
        }
    }

    /** The trigger's pages, in the order posted, in the SDK's ViewRequest form. */
    private fun popups(trigger: String, resourceKey: Int?): JSONObject {
        val list = JSONArray()
        popups.filter { it.trigger == trigger && it.resourceKey == resourceKey }.forEachIndexed { index, popup ->
            list.put(
                JSONObject().put("url", popup.url).put("sequence", index + 1).put("headers", JSONObject())
                    .put("cookies", JSONObject()).put("viewConfiguration", popup.config)
            )
        }
        return JSONObject().put("code", 0).put("message", "OK").put("popups", list)
    }
}
