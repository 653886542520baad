package com.fenvozo.base.json

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * [JSONObject.put] that swallows [JSONException]; a null value leaves the key out, as org.json does.
 */
fun JSONObject.putIgnoreException(prop: String, value: Any?) {
    try {
        put(prop, value)
    } catch (ignored: JSONException) {
    }
}

/**
 * Both functions compile to the same JVM signature, and this distinct name prevents the clash.
 */
@JvmName("putIgnoreExceptionTo")
fun putIgnoreException(json: JSONObject, prop: String, value: Any?) = json.putIgnoreException(prop, value)

/**
 * Nested objects and arrays become maps and lists, so two results compare by value.
 */
fun JSONObject.toMap(): Map<String, Any?> = keys().asSequence().associateWith { toValue(opt(it)) }

/**
 * Scalars and JSONObject.NULL come back unchanged. Only objects and arrays are converted,
 * recursively.
 */
private fun toValue(value: Any?): Any? = when (value) {
    is JSONObject -> value.toMap()
    is JSONArray -> (0 until value.length()).map { toValue(value.opt(it)) }
    else -> value
}
