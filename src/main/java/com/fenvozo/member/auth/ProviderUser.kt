/*
 * Holds a user's identity as reported by a login provider and converts it to and from JSON.
 * toJSONObject writes the four fields under the companion's public keys, and from parses them
 * back.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.json.putIgnoreException
import org.json.JSONException
import org.json.JSONObject

data class ProviderUser(
    val type: Int,
    val userId: String,
    val email: String?,
    val verifiedEmail: Boolean?
) {

    fun toJSONObject() = JSONObject().apply {
        putIgnoreException(TypeKey, type)
        putIgnoreException(UserIdKey, userId)
        putIgnoreException(EmailKey, email)
        putIgnoreException(VerifiedEmailKey, verifiedEmail)
    }

    companion object {

        const val TypeKey = "type"
        const val UserIdKey = "userId"
        const val EmailKey = "email"
        const val VerifiedEmailKey = "verifiedEmail"

        /**
         * JSON으로 부터 객체 생성
         * Creating object from JSON
         */
        fun from(jsonString: String): ProviderUser? {
            return try {
                val json = JSONObject(jsonString)

                // type and userId are required: a missing key makes getInt or getString throw
                // JSONException, as does malformed input, and the whole parse then returns null.
                val type = json.getInt(TypeKey)
                val userId = json.getString(UserIdKey)
                // email and verifiedEmail stay null when their keys are absent.
                val email = if (json.has(EmailKey)) json.getString(EmailKey) else null
                val verifiedEmail =
                    if (json.has(VerifiedEmailKey)) json.getBoolean(VerifiedEmailKey) else null
                ProviderUser(
                    type,
                    userId,
                    email,
                    verifiedEmail
                )
            } catch (exception: JSONException) {
                null
            }
        }
    }
}
