package com.fenvozo.auth

import android.content.Context
import com.fenvozo.base.result.Result
import com.fenvozo.member.auth.requestRefresh
import org.json.JSONException
import org.json.JSONObject

/**
 * After the public key, trades the token's refresh token for a new token and takes it over.
 */
class TokenRefreshHandler(
    private val handler: (Result) -> Unit,
    private val token: AccessToken,
    private val context: Context
) : (Result, String) -> Unit {
    override fun invoke(result: Result, publicKey: String) {
        if (!result.isSuccessful) {
            handler(result)
            return
        }
        // A null reply passes on the refresh result. Otherwise the outcome of takeOver counts,
        // which fails on a reply it cannot parse.
        requestRefresh(context, token.refreshToken, publicKey, token.getDeviceInfoWithoutCarrier()) { refreshResult, reply ->
            handler(if (reply == null) refreshResult else token.takeOver(reply))
        }
    }
}

/**
 * After the public key, refreshes a guest's token with a new guest login on this device.
 */
class GuestLoginHandler(
    private val handler: (Result) -> Unit,
    private val context: Context,
    private val token: AccessToken
) : (Result, String) -> Unit {
    override fun invoke(result: Result, publicKey: String) {
        if (!result.isSuccessful) {
            handler(result)
            return
        }
        // A fresh guest login's token is copied into the existing token object, so holders of that
        // object see the new values.
        val provider = GuestProvider()
        Auth.requestProviderLogin(context, publicKey, provider, provider.map, null) { loginResult, accessToken ->
            handler(if (accessToken == null) loginResult else token.takeOver(accessToken.toJSONObject()))
        }
    }
}

/**
 * These three names all refer to one class.
 */
internal typealias MemberNumberHandler = com.fenvozo.member.auth.MemberRefresh

internal typealias GuestHandler = com.fenvozo.member.auth.MemberRefresh

internal typealias RefreshHandler = com.fenvozo.member.auth.MemberRefresh

/**
 * Re-parses the token from a reply, keeping its game profile, and reports the change.
 */
private fun AccessToken.takeOver(reply: JSONObject): Result {
    // The game profile held before parsing is put back afterwards, whatever the reply holds.
    return try {
        val gameProfile = user.gameProfile
        parseFromJSONObject(reply)
        user.gameProfile = gameProfile
        accessTokenChangedListener?.invoke()
        Result.successResult
    } catch (e: JSONException) {
        // The change listener runs only after a full parse. A JSON error becomes a server error
        // result instead.
        Result.makeServerErrorResult(Result.ServerResponseCodeJSONExceptionKey, e.toString())
    }
}
