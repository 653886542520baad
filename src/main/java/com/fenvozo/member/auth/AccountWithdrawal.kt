/*
 * Sends member account calls to the platform gateway: withdrawal and its cancellation through
 * AccountWithdrawal, and dormant-account activation through AccountOutBanCheck. Each path builds a
 * JSON body. send then adds bearer-token headers with the current language and POSTs the body to
 * gateway_url plus the path. Listeners receive only the Result; the reply body is dropped.
 */
package com.fenvozo.member.auth

import android.content.Context
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.result.Result
import org.json.JSONArray
import org.json.JSONObject

/**
 * Withdraws the signed-in member, or cancels a withdrawal with the member's token.
 */
object AccountWithdrawal {
    fun withdraw(context: Context, listener: (Result) -> Unit) {
        // With no access token held, this fails at once with Auth.unauthorizedErrorResult and
        // sends no request.
        val accessToken = Auth.getAccessToken() ?: return listener(Auth.unauthorizedErrorResult)
        send(context, "/mmember/v3/withdraw", accessToken.token, gameBody(), listener)
    }

    /**
     * Takes the token from the caller and never reads Auth.
     */
    fun cancel(context: Context, token: String, listener: (Result) -> Unit) {
        send(context, "/mmember/v3/withdraw/cancel", token, gameBody(), listener)
    }

    /**
     * market_game_id comes from Constants and is empty when unset.
     */
    internal fun gameBody() = JSONObject().put("market_game_id", Constants.get("market_game_id", ""))

    internal fun send(context: Context, path: String, token: String, body: JSONObject, listener: (Result) -> Unit) {
        // The path is appended directly, so it must begin with "/", e.g. gateway_url +
        // "/mmember/v3/withdraw".
        val gatewayUrl = Constants.get("gateway_url", "https://api.platform.example")
        val headers = AuthHeaderProvider.getAuthHeader(context, token, Localization.getLanguageString(context))
        sendJsonRequest("$gatewayUrl$path", HttpMethod.POST, headers, body) { result, _ -> listener(result) }
    }
}

/**
 * Input for AccountOutBanCheck; each field defaults to empty and is read only when run is called.
 */
class AccountOutBanCheckInParams {
    var gameId: String = ""
    var market_game_id: String = ""
    var token: String = ""
    /**
     * Sent as the member_no JSON array, e.g. [1, 2].
     */
    var memberNumber: Array<Long> = arrayOf()
}

/**
 * Activates the dormant accounts of the given members.
 */
class AccountOutBanCheck(
    private val input: AccountOutBanCheckInParams,
    private val context: Context,
    private val listener: (Result) -> Unit
) {
    /**
     * Uses input.token rather than Auth, so the caller must supply the token.
     */
    fun run() {
        val body = JSONObject()
            .put("game_id", input.gameId)
            .put("market_game_id", input.market_game_id)
            .put("member_no", JSONArray(input.memberNumber.toList()))
        AccountWithdrawal.send(context, "/mmember/v3/account/activate", input.token, body, listener)
    }
}
