/*
 * Signs a user in through the separately installed Stove app and keeps the resulting token map on
 * the provider. The login method answers at once from a stored map if one exists, otherwise it
 * registers pending listeners, checks that the app is installed and posts a temp-code request
 * whose handler holds the launcher. When the app's result Intent reaches stoveAppResult, a zero
 * return code triggers an authcode exchange for a refresh token, and every other code is mapped to
 * a Result. Each outcome goes through ResultDispatcher, which stores the map through mapListener
 * and then calls loginListener.
 */
package com.fenvozo.member.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.result.Result
import com.fenvozo.base.util.Utils
import org.json.JSONObject

internal open class StoveAppProvider : Provider {
    companion object {
        const val StoveAppLoginRequestCode = 8001
        const val StoveAppScheme = "mstove://slogin?authorization="

        /**
         * Stays pending until ResultDispatcher clears and calls it, and a new login overwrites any
         * earlier one.
         */
        internal var loginListener: ((Result, Map<String, String>) -> Unit)? = null
        /**
         * Writes the dispatched map into the provider instance that started login.
         */
        internal var mapListener: ((Map<String, String>) -> Unit)? = null

        /**
         * Exchanges the app's authcode for a refresh token at the gateway, and
         * AuthCodeResponseHandler decides what reaches listener. A missing gateway_url falls back
         * to the public API host.
         */
        private fun fetchAuthCode(
            context: Context,
            authCode: String,
            listener: (Result, String?) -> Unit
        ) {
            val gatewayUrl = Constants.get("gateway_url", "https://api.onstove.com")
            val market_game_id = Constants.get("market_game_id", "")
            val language = Localization.getLanguageString(context)
            val headers = AuthHeaderProvider.makeHeaders(context, language = language)
            val body = JSONObject().apply {
                putIgnoreException("device_id", Utils.getDeviceId(context))
                putIgnoreException("authcode", authCode)
                putIgnoreException("market_game_id", market_game_id)
                putIgnoreException("game_version", Utils.getAppVersion(context))
            }
            val callback = { result: Result, refreshToken: String? ->
                listener(result, refreshToken)
            }
            val url = "${gatewayUrl}/mauth/v3/valid_authcode"
            val request = Request(
                url, HttpMethod.POST,
                body.toString().toByteArray(),
                "application/json",
                headers
            ).setModule("MemberAuth").setVersion("2.7.2")

            Network.performRequest(request, AuthCodeResponseHandler(callback))
        }

        @JvmStatic
        fun isInstalled(context: Context): Boolean {
            // Only checks whether some activity can handle a VIEW intent for this scheme, and does
            // not launch it.
            return Utils.canStartActivity(context, Intent(Intent.ACTION_VIEW, Uri.parse(StoveAppScheme)))
        }

        private fun stoveAppResultInternal(
            context: Context,
            data: Intent?,
            listener: (Result, Map<String, String>) -> Unit
        ) {
            // A null Intent and a missing return_code both become -1, which is reported as a
            // cancel.
            val returnCode = data?.getIntExtra("return_code", -1) ?: -1
            val result = when (returnCode) {
                // 성공
                0 -> run {
                    val authCode = data?.getStringExtra("authcode") ?: ""
                    val handleAuthCode = { fetchResult: Result, refreshToken: String? ->
                        val map = mutableMapOf<String, String>().apply {
                            // A null token is stored as an empty string so the map keeps String
                            // values, and the trailing let only discards put's return value.
                            put("refresh_token", refreshToken ?: "").let {}
                        }
                        listener(fetchResult, map)
                    }
                    fetchAuthCode(context, authCode, handleAuthCode)
                    // Leaves the whole method, so the empty-map call below is skipped and the
                    // listener runs later from the fetch callback.
                    return
                }
                // 스토브 앱 로그인 취소
                1001 -> Result.canceledResult
                // 알수없는 에러
                -1 -> Result.canceledResult
                // 스토브 서버 에러
                else -> Result("com.fenvozo.server", returnCode, data?.getStringExtra("return_message") ?: "")
            }
            // Cancel and server-error outcomes dispatch an empty map, so mapListener resets map to
            // empty.
            listener(result, mapOf())
        }

        /**
         * Routes the app's returned Intent to the listeners that login left pending.
         */
        internal fun stoveAppResult(context: Context, data: Intent?) {
            stoveAppResultInternal(context, data, ResultDispatcher)
        }
    }

    override var map: Map<String, String> = emptyMap()

    override val providerCode: String
        get() = "SA"

    override val providerType: Int
        get() = 100

    override fun login(
        activity: Activity,
        listener: ((Result, Map<String, String>) -> Unit)
    ) {
        // Any non-empty map counts as signed in, so the app and the network are skipped.
        if (map.isNotEmpty()) {
            listener(Result.successResult, map)
            return
        }
        // Both are registered before the early return below, so they remain set until the next
        // dispatch.
        loginListener = listener
        mapListener = {
            map = it
        }
        val stoveAppLoginResult: ((Result, Map<String, String>) -> Unit) = { result: Result, data: Map<String, String> ->
            listener(result, data)
        }
        val context = activity.applicationContext
        // Without the app, login reports a cancel at once with an empty map.
        if (!isInstalled(context)) {
            stoveAppLoginResult(Result.canceledResult, mapOf())
            return
        }

        val stoveAppLauncher = StoveAppLauncher(context, activity, stoveAppLoginResult)

        val gatewayUrl = Constants.get("gateway_url", "https://api.onstove.com")
        val market_game_id = Constants.get("market_game_id", "")
        val language = Localization.getLanguageString(context)
        val headers = AuthHeaderProvider.makeHeaders(context, language = language)
        val body = JSONObject().apply {
            putIgnoreException("device_id", Utils.getDeviceId(context))
            putIgnoreException("market_game_id", market_game_id)
            putIgnoreException("game_version", Utils.getAppVersion(context))
            putIgnoreException("key_hash", Constants.get("key_hash", ""))
        }
        val url = "${gatewayUrl}/mauth/v4/tempcode"
        val request = Request(
            url, HttpMethod.POST,
            body.toString().toByteArray(),
            "application/json",
            headers
        ).setModule("MemberAuth").setVersion("2.7.2")

        // The temp-code response goes to TempCodeListener, which holds the launcher built above.
        Network.performRequest(request, TempCodeResponseHandler(TempCodeListener(stoveAppLauncher)))
    }
}
