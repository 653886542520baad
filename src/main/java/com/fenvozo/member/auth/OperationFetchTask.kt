/*
 * Turns the game's notice reply into a single Result. The URL is built from configured constants
 * and sent through sendJsonRequest; the reply's JSON is then checked for a maintenance notice
 * first and an update notice second. Only when it holds neither does the request's own result
 * reach the listener.
 */
package com.fenvozo.member.auth

import android.content.Context
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.result.Result

/**
 * Fetches the game's current notices: a maintenance notice gives [Auth.MaintenanceError] with its
 * maintenance_config, an update notice [Auth.AppUpdateError] with its update_config, none success.
 */
internal class OperationFetchTask(private val context: Context, private val listener: (Result) -> Unit) : () -> Unit {
    override fun invoke() {
        val gatewayUrl = Constants.get("gateway_url", "https://api.platform.example")
        val url = "$gatewayUrl/game/v4.0/mo/notice?market_game_id=" + Constants.get("market_game_id", "")
        val headers = AuthHeaderProvider.createHeaders(context, Localization.getLanguageString(context))
        // decodeJson passes a null reply when the request fails or the body is not JSON. Neither
        // notice is then found, and the failure reaches the listener unchanged.
        sendJsonRequest(url, HttpMethod.GET, headers, null) { result, reply ->
            val maintenance = reply?.optJSONObject("game_notice")
            val update = reply?.optJSONObject("game_update")
            listener(
                when {
                    // When a reply holds both notices, maintenance wins. Its JSON travels as text
                    // in the result's map, and the request's own successful result is dropped.
                    maintenance != null -> Result(Auth.Domain, Auth.MaintenanceError, "MaintenanceError", mapOf("maintenance_config" to maintenance.toString()))
                    update != null -> Result(Auth.Domain, Auth.AppUpdateError, "AppUpdateError", mapOf("update_config" to update.toString()))
                    else -> result
                }
            )
        }
    }
}

internal typealias OperationFetchUiRunnable = ResultRunnable
