/*
 * Performs the authorization-code exchange for Google sign-in and reads the user id out of the
 * returned id token.
 */
package com.fenvozo.auth.google

import android.util.Base64
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.result.Result
import com.fenvozo.base.util.Utils
import org.json.JSONException
import org.json.JSONObject

internal object GoogleUtils {
    /**
     * Exchanges the authorization code at Google's token address (a form POST); the listener gets
     * the access token and the user id (`sub` of the id token), or a GoogleServerError.
     */
    fun accessToken(
        url: String,
        clientId: String,
        clientSecret: String,
        code: String,
        redirectUri: String,
        listener: (Result, accessToken: String?, uid: String?) -> Unit
    ) {
        // Only the values are percent-encoded and the keys stay plain, giving for example
        // grant_type=authorization_code&code=… joined by &.
        val form = mapOf(
            "grant_type" to "authorization_code",
            "code" to code,
            "client_id" to clientId,
            "client_secret" to clientSecret,
            "redirect_uri" to redirectUri
        ).entries.joinToString("&") { "${it.key}=${Utils.percentEncode(it.value)}" }
        val request = Request(url, HttpMethod.POST, form.toByteArray(), "application/x-www-form-urlencoded")
            .setModule("auth-google").setVersion("2.7.0")
        Network.performRequest(request) { result, response ->
            val json = try {
                // A missing body reads as {} and an unparsable one as an empty object, so the
                // optString calls below fall back to their defaults.
                JSONObject(response?.body?.let { String(it) } ?: "{}")
            } catch (e: JSONException) {
                JSONObject()
            }
            if (!result.isSuccessful) {
                // The HTTP status is preferred over the Result's code, and error falls back to the
                // Result's message when the body lacks it.
                listener(GoogleProvider.getGoogleServerErrorResult(response?.code ?: result.errorCode, json.optString("error_description"), json.optString("error", result.errorMessage)), null, null)
                return@performRequest
            }
            val uid = try {
                // The id token's second dot-separated part is its base64url payload. Any failure,
                // such as no id_token or no sub, leaves uid null without failing the call.
                val payload = json.getString("id_token").split(".")[1]
                JSONObject(String(Base64.decode(payload, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP))).getString("sub")
            } catch (e: Exception) {
                null
            }
            // An empty access_token becomes null while the Result stays successful.
            listener(result, json.optString("access_token").ifEmpty { null }, uid)
        }
    }
}
