/*
 * Converts a provider account record to a JSONObject and parses it back from a JSON string. Both
 * directions use the companion's key constants, so changing a key changes both the written field
 * and the field that is expected. Parsing fills absent optional fields with defaults and only
 * fails when the JSON is malformed or a required field is missing.
 */
package com.fenvozo.auth

import com.fenvozo.base.json.putIgnoreException
import org.json.JSONException
import org.json.JSONObject

data class ProviderUser(
    val type: Int,
    val userId: String,
    val email: String?,
    val verifiedEmail: Boolean?,
    val code: String,
    val isMain: Boolean,
    val isLogin: Boolean
) {
    /**
     * Each property is written under the same key that from reads back.
     */
    fun toJSONObject(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.putIgnoreException(TypeKey, type)
        jsonObject.putIgnoreException(UserIdKey, userId)
        jsonObject.putIgnoreException(EmailKey, email)
        jsonObject.putIgnoreException(VerifiedEmailKey, verifiedEmail)
        jsonObject.putIgnoreException(CodeKey, code)
        jsonObject.putIgnoreException(IsMainKey, isMain)
        jsonObject.putIgnoreException(IsLoginKey, isLogin)
        return jsonObject
    }

    companion object {
        const val TypeKey = "type"
        const val UserIdKey = "userId"
        const val EmailKey = "email"
        const val VerifiedEmailKey = "verifiedEmail"
        const val CodeKey = "code"
        const val IsMainKey = "isMain"
        const val IsLoginKey = "isLogin"

        /**
         * Returns null when the text is not valid JSON, or when type or userId is missing or has
         * the wrong type, because getInt and getString throw JSONException there. Example:
         * {"type":3,"userId":"u1"} yields ProviderUser(3, "u1", null, null, "", true, true).
         */
        fun from(jsonString: String): ProviderUser? {
            return try {
                val jsonObject = JSONObject(jsonString)
                val type = jsonObject.getInt(TypeKey)
                val userId = jsonObject.getString(UserIdKey)
                val email = if (jsonObject.has(EmailKey)) jsonObject.getString(EmailKey) else null
                val verifiedEmail = if (jsonObject.has(VerifiedEmailKey)) {
                    jsonObject.getBoolean(VerifiedEmailKey)
                } else null
                val code = if (jsonObject.has(CodeKey)) jsonObject.getString(CodeKey) else ""
                // A missing isMain or isLogin counts as true, not false.
                val isMain = if (jsonObject.has(IsMainKey)) jsonObject.getBoolean(IsMainKey) else true
                val isLogin = if (jsonObject.has(IsLoginKey)) jsonObject.getBoolean(IsLoginKey) else true
                ProviderUser(type, userId, email, verifiedEmail, code, isMain, isLogin)
            } catch (e: JSONException) {
                null
            }
        }
    }
}
