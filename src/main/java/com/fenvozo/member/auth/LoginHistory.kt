/*
 * Stores one remembered login as JSON-ready data and can turn it back into a live session.
 * toJSONObject and from round-trip the five fields under private keys. login refreshes an access
 * token from the stored refresh token, registers it with Auth on success, records a log event,
 * then hands the outcome to the caller on the UI thread.
 */
package com.fenvozo.member.auth

import android.content.Context
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.log.Logger
import com.fenvozo.base.result.Result
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import org.json.JSONException
import org.json.JSONObject

/**
 * 로그인 히스토리
 * Login history
 */
data class LoginHistory(
    val providerType: Int,
    val refreshToken: String? = null,
    val email: String? = null,
    val memberNumber: Long? = null,
    val isMain: Boolean = false
) {

    /**
     * Writes every field under the same keys that from reads, so a stored string parses back into
     * an equal object.
     */
    fun toJSONObject() = JSONObject().apply {
        putIgnoreException(ProviderTypeKey, providerType)
        putIgnoreException(RefreshTokenKey, refreshToken)
        putIgnoreException(EmailKey, email)
        putIgnoreException(MemberNumberKey, memberNumber)
        putIgnoreException(IsMainKey, isMain)
    }

    companion object {

        private const val ProviderTypeKey = "providerType"

        private const val RefreshTokenKey = "refreshToken"

        private const val EmailKey = "email"

        private const val MemberNumberKey = "memberNumber"

        private const val IsMainKey = "isMain"

        /**
         * JSON으로 부터 객체 생성
         * Creating object from JSON
         */
        fun from(jsonString: String): LoginHistory? {
            return try {
                val json = JSONObject(jsonString)

                // Provider type is the one required field: getInt throws JSONException when the
                // key is missing, and the catch turns that into a null result.
                val providerType = json.getInt(ProviderTypeKey)
                val refreshToken =
                    if (json.has(RefreshTokenKey)) json.getString(RefreshTokenKey) else null
                val email = if (json.has(EmailKey)) json.getString(EmailKey) else null
                val memberNumber = if (json.has(MemberNumberKey)) json.getLong(MemberNumberKey) else null

                // isMain is read with optBoolean, so a string written without that key parses as
                // false instead of failing.
                LoginHistory(providerType, refreshToken, email, memberNumber, json.optBoolean(IsMainKey))
            } catch (exception: JSONException) {
                null
            }
        }
    }

    /**
     * 현재 로그인 히스토리의 유저 정보로 로그인 시도
     * Attempt to log in with the user information of the current login history
     */
    fun login(context: Context, listener: (Result, AccessToken?) -> Unit) {
        Logger.d("context($context) listener($listener)")
        // The log event is added before the caller's listener is scheduled, so each attempt is
        // recorded whether or not it succeeded; the caller then receives the result on the UI
        // thread.
        loginInternal(context) { result, accessToken ->
            addLogEvent(context, result)
            Logger.d("result($result) accessToken($accessToken)")
            ThreadHelper.runOnUiThread { listener(result, accessToken) }
        }
    }

    /**
     * 내부 개념의 로그인 함수
     * Inner concept login function
     */
    private fun loginInternal(context: Context, listener: (Result, AccessToken?) -> Unit) {
        // Without a stored refresh token there is nothing to exchange, so the attempt fails at
        // once with Auth.unauthorizedErrorResult and no refresh call is made.
        if (refreshToken != null) {
            val accessToken = AccessToken().apply {
                this.refreshToken = this@LoginHistory.refreshToken
            }
            accessToken.refresh(context) { result ->
                listener(
                    result,
                    if (result.isSuccessful) {
                        // Only a successful refresh makes this token the current one in Auth; on
                        // failure the caller gets null and this code does not touch Auth.
                        Auth.setAccessToken(context, accessToken)
                        accessToken
                    } else null
                )
            }
        } else listener(Auth.unauthorizedErrorResult, null)
    }

    /**
     * 로그인 이벤트 로그 추가
     * Add login event log
     */
    private fun addLogEvent(context: Context, result: Result) {
        Log.add(
            context,
            LogEvent(
                "LoginHistory.login",
                parameters = JSONObject().apply {
                    putIgnoreException("result", result.toJSONObject())
                },
                isCustomAction = false
            )
        )
    }

    /**
     * 다른 객체와 히스토리 정보가 같은지 비교
     * Compare history information with other objects if it's equal
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LoginHistory

        // Only provider type and member number decide equality, so two histories for the same
        // member and provider are equal even when their refresh tokens, emails or isMain differ.
        if (providerType != other.providerType) return false
        if (memberNumber != other.memberNumber) return false

        return true
    }

    /**
     * 객체의 해시 코드
     * Object hash code
     */
    override fun hashCode(): Int {
        // Hashes the same two fields as equals to keep the two consistent; for example,
        // providerType 2 with no member number gives 31 * 2 + 0 = 62.
        var result = providerType
        result = 31 * result + (memberNumber?.hashCode() ?: 0)
        return result
    }
}
