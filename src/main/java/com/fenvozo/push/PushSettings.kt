package com.fenvozo.push

import org.json.JSONObject

/**
 * Which pushes the member accepts: any at all, and those sent at night.
 */
data class PushSettings(var isAllowed: Boolean = true, var isNightAllowed: Boolean = true) {
    /**
     * Keys allow and allow_night, the same ones that from reads back.
     */
    fun toJSONObject(): JSONObject = JSONObject().put("allow", isAllowed).put("allow_night", isNightAllowed)

    companion object {
        // A null JSON gives null. A missing key counts as allowed, e.g. {} gives both true.
        fun from(json: JSONObject?): PushSettings? =
            json?.let { PushSettings(it.optBoolean("allow", true), it.optBoolean("allow_night", true)) }
    }
}
