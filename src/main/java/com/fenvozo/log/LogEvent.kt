/*
 * Represents one log event as a value type that round-trips through JSON. from parses a JSON
 * string into an event and returns null on malformed input. toJSONObject writes back the name and
 * each non-null nullable field. The JSON payload fields are compared and hashed by their string
 * form, so equality stays consistent with hashing.
 */
package com.fenvozo.log

import com.fenvozo.base.json.putIgnoreException
import org.json.JSONException
import org.json.JSONObject

data class LogEvent(
    val name: String,
    val category1: String? = null,
    val category2: String? = null,
    val simpleValue: Float? = null,
    val parameters: JSONObject? = null,
    val additionalParameters: JSONObject? = null,
    internal val isCustomAction: Boolean = true,
) {
    companion object {
        private const val NameKey = "name"
        private const val Category1Key = "category1"
        private const val Category2Key = "category2"
        private const val SimpleValueKey = "simpleValue"
        private const val ParametersKey = "parameters"
        private const val AdditionalParametersKey = "additionalParameters"
        private const val IsCustomActionKey = "isCustomAction"

        @Suppress("SwallowedException")
        fun from(jsonString: String): LogEvent? {
            try {
                val obj = JSONObject(jsonString)
                val name = obj.getString(NameKey)
                val category1 =
                    if (obj.has(Category1Key))
                        obj.getString(Category1Key)
                    else
                        null
                val category2 =
                    if (obj.has(Category2Key))
                        obj.getString(Category2Key)
                    else
                        null
                val simpleValue =
                    if (obj.has(SimpleValueKey))
                        // Read as a double and narrowed to Float, so precision beyond what a float
                        // holds is lost.
                        obj.getDouble(SimpleValueKey).toFloat()
                    else
                        null
                val parameters =
                    if (obj.has(ParametersKey))
                        // getString turns a nested object into its JSON text, so both an embedded
                        // object and a string holding JSON are accepted; text that is not a JSON
                        // object throws and yields null.
                        JSONObject(obj.getString(ParametersKey))
                    else
                        null
                val additionalParameters = if (obj.has(AdditionalParametersKey)) {
                    JSONObject(obj.getString(AdditionalParametersKey))
                } else {
                    null
                }
                // A missing flag means true; a present value that optBoolean cannot read as a
                // boolean becomes false.
                val isCustomAction = if (obj.has(IsCustomActionKey)) {
                    obj.optBoolean(IsCustomActionKey)
                } else {
                    true
                }

                return LogEvent(
                    name,
                    category1,
                    category2,
                    simpleValue,
                    parameters,
                    additionalParameters,
                    isCustomAction
                )
            } catch (e: JSONException) {
                return null
            }
        }
    }

    // JSON payloads are compared by their string form
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LogEvent

        if (name != other.name) return false
        if (category1 != other.category1) return false
        if (category2 != other.category2) return false
        if (simpleValue != other.simpleValue) return false
        // Comparing toString forms treats two nulls as equal and makes key order significant for
        // otherwise identical objects.
        if (parameters.toString() != other.parameters.toString()) return false
        if (additionalParameters.toString() != other.additionalParameters.toString()) return false

        return isCustomAction == other.isCustomAction
    }

    /**
     * Mixes the same fields as equals, using the same string forms for the JSON fields, so equal
     * events hash alike.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + (category1?.hashCode() ?: 0)
        result = 31 * result + (category2?.hashCode() ?: 0)
        result = 31 * result + (simpleValue?.hashCode() ?: 0)
        result = 31 * result + parameters.toString().hashCode()
        result = 31 * result + additionalParameters.toString().hashCode()
        result = 31 * result + isCustomAction.hashCode()
        return result
    }

    /**
     * Absent optional fields are left out rather than written as null, matching the has() checks
     * in from.
     */
    fun toJSONObject(): JSONObject {
        val json = JSONObject()
        json.putIgnoreException(NameKey, name)

        category1?.let {
            json.putIgnoreException(Category1Key, it)
        }

        category2?.let {
            json.putIgnoreException(Category2Key, it)
        }

        simpleValue?.let {
            json.putIgnoreException(SimpleValueKey, it)
        }

        parameters?.let {
            json.putIgnoreException(ParametersKey, parameters)
        }

        additionalParameters?.let {
            json.putIgnoreException(AdditionalParametersKey, additionalParameters)
        }

        return json
    }
}
