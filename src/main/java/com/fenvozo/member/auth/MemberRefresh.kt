package com.fenvozo.member.auth

import android.content.Context
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.result.Result
import com.fenvozo.base.util.Utils
import org.json.JSONException
import org.json.JSONObject

/**
 * The last step of a refresh: hands its result to the listener.
 */
internal class MemberRefresh(private val listener: (Result) -> Unit) : (Result) -> Unit {
    /**
     * Passes the result on unchanged; the aliases name this same step in other refreshes.
     */
    override fun invoke(result: Result) {
        listener(result)
    }
}

/** The refresh of a token that has no member yet, such as one made from a login history. */
internal typealias ViewConfigStore = MemberRefresh

internal typealias GuestRefresh = MemberRefresh

/**
 * After game init, trades the token's refresh token for a new token and takes it over.
 */
internal class RefreshCallback(
    private val operation: (Result) -> Unit,
    private val token: AccessToken,
    private val context: Context
) : (Result, String) -> Unit {
    /**
     * publicKey comes from game init. A failed init ends the refresh with its result, and no
     * request is sent.
     */
    override fun invoke(result: Result, publicKey: String) {
        if (!result.isSuccessful) {
            operation(result)
            return
        }
        // A failed or non-JSON reply ends with its own result. A JSON reply replaces the token's
        // fields in place.
        requestRefresh(context, token.refreshToken, publicKey, token.getDeviceInfoWithoutCarrier()) { refreshResult, reply ->
            operation(if (reply == null) refreshResult else token.takeOver(reply))
        }
    }
}

/**
 * Trades a refresh token for a new token JSON.
 */
internal fun requestRefresh(context: Context, refreshToken: String, publicKey: String, deviceInfo: JSONObject, listener: (Result, JSONObject?) -> Unit) {
    val body = JSONObject().apply {
        put("refresh_token", refreshToken)
        put("client_key", publicKey)
        put("market_game_id", Constants.get("market_game_id", ""))
        // client_did is the device id encrypted with the same key that is sent as client_key.
        put("client_did", Utils.encrypt(publicKey, Utils.getDeviceId(context)))
        put("device_info", deviceInfo)
    }
    // The refresh goes to the sign host, not the gateway, and carries no bearer token or language
    // header.
    val url = Constants.get("auth_sign_url", "https://s-api.platform.example") + "/mauth/v3/refresh"
    sendJsonRequest(url, HttpMethod.POST, AuthHeaderProvider.createHeaders(context), body, listener)
}

/**
 * After game init, refreshes a guest's token with a new guest login on this device.
 */
internal class GuestRefreshCallback(
    private val operation: (Result) -> Unit,
    private val token: AccessToken,
    private val context: Context
) : (Result, String) -> Unit {
    override fun invoke(result: Result, publicKey: String) {
        if (!result.isSuccessful) {
            operation(result)
            return
        }
        // In place of a refresh request, a new guest login is made, and its token JSON is taken
        // over.
        val provider = GuestProvider()
        Auth.requestProviderLogin(context, publicKey, provider, provider.map, false) { loginResult, accessToken ->
            operation(if (accessToken == null) loginResult else token.takeOver(accessToken.toJSONObject()))
        }
    }
}

/**
 * Re-parses the token from a reply, keeping its game profile, and reports the change.
 */
private fun AccessToken.takeOver(reply: JSONObject): Result {
    // Only a JSONException is caught, and the change listener is then not called.
    return try {
        parseFromJSONObjectAndSetGameProfile(reply)
        // Runs only after the parse succeeded.
        accessTokenChangedListener?.invoke()
        Result.successResult
    } catch (e: JSONException) {
        Result.makeServerErrorResult(Result.ServerResponseCodeJSONExceptionKey, e.toString())
    }
}
