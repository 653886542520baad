package com.fenvozo.member.auth

import android.content.Context
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.localization.Localization
import kotlin.jvm.JvmStatic
import org.json.JSONException
import org.json.JSONObject

object SdkInfo {

    /**
     * 상수 정보를 가져오기 위한 키
     * The key to the constants information
     */
    const val StoveValueConstants = "constants"

    /**
     * 액세스 토큰 정보를 가져오기 위한 키
     * The key to the access token information
     */
    const val StoveValueAccessToken = "access_token"

    /**
     * 언어 정보를 가져오기 위한 키
     * The key to the language information
     */
    const val StoveValueGameLanguage = "game_language"

    /**
     * 모든 변수 가져오기
     * Get all variables
     */
    @JvmStatic
    fun getAllValue(context: Context) = JSONObject().let { json ->
        try {
            json.put(StoveValueConstants, Constants.constants)
            // With no current access token the entry is an empty string rather than null, so the
            // key is always present.
            json.put(StoveValueAccessToken, Auth.getAccessToken()?.toJSONObject() ?: "")
            json.put(StoveValueGameLanguage, Localization.getLanguageString(context))

            // Null is returned only if a put throws JSONException; the caller otherwise always
            // gets all three keys.
            json
        } catch (e: JSONException) {
            null
        }
    }

    /**
     * 키에 해당하는 변수 가져오기
     * Get the variable for the given key
     */
    @JvmStatic
    fun getValue(context: Context, args: String?) = JSONObject().let { json ->
        try {
            // A null key is echoed back as an empty string.
            json.put("key", args ?: "")

            val value: Any? = when (args) {
                StoveValueConstants -> Constants.constants
                // Unknown keys, and a missing access token, both yield an empty string as the
                // value.
                StoveValueAccessToken -> Auth.getAccessToken()?.toJSONObject() ?: ""
                StoveValueGameLanguage -> Localization.getLanguageString(context)
                else -> ""
            }
            // The result of put is the same json object, which becomes the function's return
            // value; a JSONException returns null instead.
            json.put("value", value)
        } catch (e: JSONException) { null }
    }
}
