package com.fenvozo.auth.apple

import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

/**
 * Takes the redirect page's `getAppleIdResult` answer, a JSON object of strings: its entries are
 * the provider's map, or, when it carries `error` or is not JSON, an [AppleProvider.AppleServerError].
 * The result is reported once the activity has gone.
 */
internal class JavaScriptResultHandler(private val activity: AppleLoginActivity) : (String, String?) -> Unit {
    override fun invoke(action: String, args: String?) {
        // Any other action is ignored and the activity stays open.
        if (action != JavaScriptInterface.Close) return
        val (result, map) = try {
            // Null args become "", which throws and is reported as a server error.
            val json = JSONObject(args ?: "")
            val error = json.optString("error")
            if (error.isNotEmpty()) {
                serverError(error) to emptyMap()
            } else {
                Result.successResult to json.keys().asSequence().associateWith { json.getString(it) }
            }
        } catch (e: JSONException) {
            // A null exception message becomes an empty message.
            serverError(e.message.orEmpty()) to emptyMap()
        }
        // Set before finish(), so the report is in place when the activity closes.
        activity.onCloseCallback = { AppleProvider.loginResult(result, map) }
        activity.finish()
    }

    private fun serverError(message: String) =
        Result(AppleProvider.Domain, AppleProvider.AppleServerError, "AppleServerError", mapOf("message" to message))
}
