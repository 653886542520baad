/*
 * Implements a Provider login that hands off to an external app reached through StoveAppScheme.
 * login returns the cached map at once when it is not empty. Otherwise it stores the caller's
 * listener and a map setter in companion fields, then sends a temp-code request whose handlers
 * drive the launch. When the result Intent arrives, stoveAppResult turns it into a Result and an
 * authcode map, caches the map through the setter and delivers the Result on the UI thread.
 */
package com.fenvozo.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.result.Result
import com.fenvozo.base.util.Utils
import java.nio.charset.StandardCharsets
import org.json.JSONObject

class StoveAppProvider : Provider {
    override var map: Map<String, String> = mapOf()

    override val providerCode: String = "SA"
    override val providerType: Int = 100

    /**
     * A non-empty map from an earlier result counts as logged in, and the listener is called
     * synchronously with it.
     */
    override fun login(activity: Activity, listener: (Result, Map<String, String>) -> Unit) {
        if (map.isNotEmpty()) {
            listener(Result.successResult, map)
        } else {
            pendingListener = listener
            // The closure captures this instance so that the static stoveAppResult can write the
            // map back to it.
            mapListener = { newMap ->
                map = newMap
            }
            launchStoveApp(activity.applicationContext, activity, listener)
        }
    }

    companion object {
        const val StoveAppLoginRequestCode = 8001
        const val StoveAppScheme = "mstove://slogin?authorization="

        /**
         * Both fields are static and each is cleared after one use, so a second login started
         * before a result replaces the first listener.
         */
        private var pendingListener: ((Result, Map<String, String>) -> Unit)? = null
        private var mapListener: ((Map<String, String>) -> Unit)? = null

        @JvmStatic
        fun isInstalled(context: Context): Boolean {
            return run {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(StoveAppScheme)
                )
                Utils.canStartActivity(context, intent)
            }
        }

        private fun launchStoveApp(appContext: Context, activity: Activity, listener: (Result, Map<String, String>) -> Unit) {
            val finalListener = { result: Result, map: Map<String, String> -> listener(result, map) }

            // With no handling app the login ends at once as canceled with an empty map, and no
            // request is sent.
            if (!isInstalled(appContext)) {
                finalListener(Result.canceledResult, mapOf())
                return
            }

            val loginFlowLauncher = LoginFlowLauncher(appContext, activity, finalListener)

            val gatewayUrl = Constants.get("gateway_url", "https://api.gateway.example")
            val marketGameId = Constants.get("market_game_id", "")
            val language = Localization.getLanguageString(appContext)
            val headers = HeaderProvider.buildHeaders(appContext, language = language)
            // The response passes through TempCodeResponseHandler and TempCodeCallback to
            // loginFlowLauncher, which holds finalListener.
            val url = gatewayUrl + "/mauth/v4/tempcode"

            val jsonObject = JSONObject()
            jsonObject.putIgnoreException("device_id", Utils.getDeviceId(appContext))
            jsonObject.putIgnoreException("market_game_id", marketGameId)
            jsonObject.putIgnoreException("game_version", Utils.getAppVersion(appContext))
            jsonObject.putIgnoreException("key_hash", Constants.get("key_hash", ""))

            val body = jsonObject.toString().toByteArray(StandardCharsets.UTF_8)

            Network.performRequest(
                Request(url, HttpMethod.POST, body, "application/json", headers)
                    .setModule("Auth")
                    .setVersion("2.7.2"),
                TempCodeResponseHandler(TempCodeCallback(loginFlowLauncher))
            )
        }

        private fun fetchAuthCode(
            context: Context,
            authcode: String,
            listener: (Result, String) -> Unit
        ) {
            val gatewayUrl = Constants.get("gateway_url", "https://api.gateway.example")
            val marketGameId = Constants.get("market_game_id", "")
            val language = Localization.getLanguageString(context)
            val headers = HeaderProvider.buildHeaders(context, language = language)
            val url = gatewayUrl + "/mauth/v3/valid_authcode"

            val jsonObject = JSONObject()
            jsonObject.putIgnoreException("device_id", Utils.getDeviceId(context))
            jsonObject.putIgnoreException("authcode", authcode)
            jsonObject.putIgnoreException("market_game_id", marketGameId)
            jsonObject.putIgnoreException("game_version", Utils.getAppVersion(context))

            val body = jsonObject.toString().toByteArray(StandardCharsets.UTF_8)

            Network.performRequest(
                Request(url, HttpMethod.POST, body, "application/json", headers)
                    .setModule("Auth")
                    .setVersion("2.7.2"),
                AuthCodeResponseHandler(listener)
            )
        }

        internal fun stoveAppResult(
            context: Context,
            data: Intent?
        ) {
            // The map is stored before the listener is posted, so a login called from that
            // listener already sees the cache. Clearing each field before invoking it means a
            // repeated result reaches nobody.
            stoveAppResultInternal(context, data) { result, map ->
                mapListener?.let {
                    mapListener = null
                    it(map)
                }
                pendingListener?.let {
                    pendingListener = null
                    ThreadHelper.runOnUiThread(UiThreadCallbackRunner(it, result, map))
                }
            }
        }

        private fun stoveAppResultInternal(
            context: Context,
            data: Intent?,
            listener: (Result, Map<String, String>) -> Unit
        ) {
            // A missing Intent or a missing return_code extra gives -1, which is treated as
            // canceled.
            val returnCode = data?.getIntExtra("return_code", -1) ?: -1

            val result: Result
            var authCode = ""

            when (returnCode) {
                -1 -> { // activity result 미 확인
                    result = Result.canceledResult
                }

                0 -> { // 성공
                    authCode = data?.getStringExtra("authcode") ?: ""
                    result = Result.successResult
                }

                1001 -> { // 취소
                    result = Result.canceledResult
                }

                else -> {
                    val message = data?.getStringExtra("return_message") ?: ""
                    // Any other code becomes an error Result; for example, code 500 with message
                    // "m" yields Result("com.fenvozo.server", 500, "m").
                    result = Result("com.fenvozo.server", returnCode, message)
                }
            }

            // Only code 0 yields a map, holding the authcode extra or an empty string if that
            // extra is absent.
            listener(result, if (returnCode == 0) mapOf("authcode" to authCode) else mapOf())
        }
    }
}
