/*
 * Builds JSONObject snapshots of three SDK values: the constants, the current access token and the
 * game language. They come either all at once or one at a time, selected by its key string. Both
 * methods catch JSONException and return null instead.
 */
package com.fenvozo.auth

import android.content.Context
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.localization.Localization
import org.json.JSONException
import org.json.JSONObject

object SdkInfo {
    const val StoveValueConstants: String = "constants"
    const val StoveValueAccessToken: String = "access_token"
    const val StoveValueGameLanguage: String = "game_language"

    @JvmStatic
    fun getAllValue(context: Context): JSONObject? {
        val json = JSONObject()
        return try {
            json.put(StoveValueConstants, Constants.constants)
            val accessToken = Auth.accessToken
            // Without a token this field holds an empty string rather than being left out.
            val tokenJson: Any = accessToken?.toJSONObject() ?: ""
            json.put(StoveValueAccessToken, tokenJson)
            json.put(StoveValueGameLanguage, Localization.getLanguageString(context))
            json
        } catch (exception: JSONException) {
            null
        }
    }

    @JvmStatic
    fun getValue(context: Context, args: String?): JSONObject? {
        val json = JSONObject()
        var value: Any = ""
        return try {
            json.put("key", args ?: "")
            // An unknown or null key leaves value as an empty string; for example getValue(ctx,
            // "x") gives key "x" with an empty value.
            when (args) {
                StoveValueConstants -> value = Constants.constants
                StoveValueAccessToken -> value = Auth.accessToken?.toJSONObject() ?: ""
                StoveValueGameLanguage -> value = Localization.getLanguageString(context)
            }
            json.put("value", value)
        } catch (exception: JSONException) {
            null
        }
    }
}
