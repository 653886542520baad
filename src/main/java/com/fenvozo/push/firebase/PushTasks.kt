package com.fenvozo.push.firebase

import android.content.Context
import com.fenvozo.auth.Auth
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import com.fenvozo.member.auth.decodeJson
import com.fenvozo.push.PushSettings
import org.json.JSONObject

/** What a registration tells the server: the token and the language pushes are written in. */
internal fun makePushData(context: Context, token: String): JSONObject =
    JSONObject().put("push_token", token).put("language", Localization.getLanguageString(context))

/** A request of the signed-in member to the push gateway. */
private fun pushRequest(path: String, method: HttpMethod, token: String, body: JSONObject? = null) =
    Request("${Constants["gateway_url", "https://api.gateway.example"]}/mobile-push/v1.0/$path", method,
        body?.toString()?.toByteArray(), headers = mapOf("authorization" to "bearer $token"))
        .setModule(Firebase.ModuleName)
        .setVersion("2.7.0")

/**
 * Reads the member's push settings.
 */
class FetchPushSettingsTask(private val callback: (Result, PushSettings?) -> Unit) : () -> Unit {
    override fun invoke() {
        // With no signed-in member the callback gets the unauthorized result, and no request is
        // sent.
        val accessToken = Auth.accessToken ?: return callback(Auth.unauthorizedErrorResult, null)
        Network.performRequest(pushRequest("settings", HttpMethod.GET, accessToken.token), SettingsResponseHandler(callback))
    }
}

/**
 * Changes the member's push settings; the server answers with the settings it keeps.
 */
class UpdatePushSettingsTask(private val settings: PushSettings, private val callback: (Result, PushSettings?) -> Unit) : () -> Unit {
    override fun invoke() {
        val accessToken = Auth.accessToken ?: return callback(Auth.unauthorizedErrorResult, null)
        // Both fields are always sent. The reply is read by the same handler as a fetch.
        Network.performRequest(pushRequest("settings", HttpMethod.PUT, accessToken.token, settings.toJSONObject()), SettingsResponseHandler(callback))
    }
}

/**
 * Reads the settings of a reply for the callback.
 */
class SettingsResponseHandler(private val callback: (Result, PushSettings?) -> Unit) : (Result, Response?) -> Unit {
    override fun invoke(result: Result, response: Response?) {
        // A failed or non-JSON reply gives null settings. A JSON reply without the keys gives both
        // allowed.
        decodeJson(result, response) { decoded, reply -> callback(decoded, PushSettings.from(reply)) }
    }
}

/**
 * Registers the token for the signed-in member and saves the registration for the day.
 */
class RegisterPushTask(
    private val token: String,
    private val context: Context,
    private val firebase: Firebase,
    private val callback: (Result) -> Unit
) : () -> Unit {
    override fun invoke() {
        val accessToken = Auth.accessToken ?: return callback(Auth.unauthorizedErrorResult)
        // Built once, so the data saved matches what was sent, language included.
        val pushData = makePushData(context, token)
        // Only the result counts; the reply body is not read.
        Network.performRequest(pushRequest("recipients", HttpMethod.POST, accessToken.token, pushData)) { result, _ ->
            if (result.isSuccessful)
                // The member number is that of the token read when the task began.
                firebase.saveRegisteredPushData(context, firebase.makeRegisteredPushData(accessToken.user.memberNumber, pushData))
            // Runs after the save, whatever the result.
            callback(result)
        }
    }
}
