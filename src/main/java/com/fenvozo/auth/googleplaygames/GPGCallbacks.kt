package com.fenvozo.auth.googleplaygames

import android.content.Context
import com.fenvozo.auth.Auth
import com.fenvozo.auth.InitializeCallback
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import com.fenvozo.base.util.Utils
import com.fenvozo.member.auth.decodeJson
import org.json.JSONArray
import org.json.JSONObject

/**
 * The link reply as JSON.
 */
class LinkCallback(private val listener: (Result, JSONObject?) -> Unit) : (Result, Response?) -> Unit {
    override fun invoke(result: Result, response: Response?) {
        decodeJson(result, response, listener)
    }
}

/**
 * The linked accounts of the list reply's `value`, an empty array on failure.
 */
class FetchCallback(private val listener: (Result, JSONArray) -> Unit) : (Result, Response?) -> Unit {
    override fun invoke(result: Result, response: Response?) {
        // A missing or non-array value gives an empty array, so the listener never receives null.
        decodeJson(result, response) { jsonResult, json -> listener(jsonResult, json?.optJSONArray("value") ?: JSONArray()) }
    }
}

/**
 * Signs in with the recall token at `<auth_sign_url>/<url>`, encrypted with the public key as every
 * provider login is; on success the listener gets the map of the provider login, the recall token.
 */
class SigninRequestTask(
    private val listener: (Result, Map<String, String>) -> Unit,
    private val context: Context,
    private val token: String?,
    private val url: String
) {
    fun start(publicKey: String) {
        // A null token is sent as an empty string. This same map is what the listener gets on
        // success.
        val map = mapOf("recall_token" to token.orEmpty())
        // The request is built and sent only inside the body callback.
        Auth.buildProviderLoginBody(publicKey, Constants.get("client_id", ""), Constants.get("service_id", ""), "GPG", Utils.getDeviceId(context), map) { body ->
            val request = Request(
                "${Constants.get("auth_sign_url", "https://s-api.onstove.com")}/$url",
                HttpMethod.POST,
                body.toString().toByteArray(),
                "application/json",
                RequestHeaders.getHeaders(context)
            ).setModule("auth-googleplaygames").setVersion("2.7.0")
            // The reply body is only decoded for its result. On failure the listener gets an empty
            // map, never the token.
            Network.performRequest(request) { result, response ->
                decodeJson(result, response) { jsonResult, _ -> listener(jsonResult, if (jsonResult.isSuccessful) map else emptyMap()) }
            }
        }
    }

    /**
     * Reports the init failure with an empty map, the same shape as a failed sign-in.
     */
    fun fail(result: Result) {
        listener(result, emptyMap())
    }
}

/**
 * Starts the sign-in once the init reply has brought the public key.
 */
class InitCallback(private val signinTask: SigninRequestTask) : (Result, String) -> Unit {
    override fun invoke(result: Result, publicKey: String) {
        // Without a successful init there is no public key, and no sign-in request is sent.
        if (result.isSuccessful) signinTask.start(publicKey) else signinTask.fail(result)
    }
}

/**
 * The init reply, read as GUID mode's init reads it.
 */
class InitResponseCallback(initCallback: InitCallback) : (Result, Response?) -> Unit by InitializeCallback(initCallback)
