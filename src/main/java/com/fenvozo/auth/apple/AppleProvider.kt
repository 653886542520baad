/*
 * Starts Apple ID sign-in through a web page and reports the outcome to a listener supplied by the
 * caller. login() returns the cached map at once when it has one. Otherwise it stores the listener
 * and a map-caching callback in companion statics, builds the authorize URL and launches
 * AppleLoginActivity. Results come back through loginResult(), which caches the map first and then
 * calls the listener on the UI thread. Both handlers are cleared on use, so each login gets one
 * delivery, and a second login before the first ends replaces the first listener.
 */
package com.fenvozo.auth.apple

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import com.fenvozo.auth.Provider
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.result.Result
import java.net.URLEncoder
import java.util.UUID

class AppleProvider : Provider {

    private val devRedirectUrl = "https://dev.member-portal.example/appleid/redirect"
    private val qaRedirectUrl = "https://qa.member-portal.example/appleid/redirect"
    private val qa2RedirectUrl = "https://qa2.member-portal.example/appleid/redirect"
    private val sandboxRedirectUrl = "https://sandbox.member-portal.example/appleid/redirect"
    private val liveRedirectUrl = "https://member-portal.example/appleid/redirect"

    /**
     * Joined with spaces into the scope query parameter. For example, listOf("name", "email")
     * appends "&scope=name email", and an empty list adds no scope parameter.
     */
    var scopes: List<String> = emptyList()

    companion object {

        const val Domain = "com.fenvozo.auth.apple"
        const val LoginURLKey = "login_url_key"
        const val LoginCallbackURLKey = "login_callback_url_key"

        const val AppleServerError = 30201

        // Static, so it is shared by every provider instance and holds only the most recent
        // login's listener.
        private var loginListener: ((Result, Map<String, String>) -> Unit)? = null

        private fun callback(result: Result, map: Map<String, String>) {
            // Runs synchronously and before the listener, so the provider's map is already updated
            // when the listener sees the result.
            mapCallback?.also {
                mapCallback = null
                it.invoke(map)
            }

            loginListener?.also {
                loginListener = null
                ThreadHelper.runOnUiThread {
                    it.invoke(result, map)
                }
            }
        }

        private var mapCallback: ((Map<String, String>) -> Unit)? = null



        internal fun loginResult(result: Result, map: Map<String, String>) {
            callback(result, map)
        }

    }

    override var map: Map<String, String> = emptyMap()


    override val providerCode: String
        get() = "APPLE"
    override val providerType: Int
        get() = 12


    override fun login(activity: Activity, listener: (Result, Map<String, String>) -> Unit) {
        // A non-empty cached map counts as an earlier success and returns without showing any UI.
        // A cancel stores an empty map, so it never short-circuits later calls.
        if (map.isNotEmpty()) {
            listener(Result.successResult, map)
            return
        }

        loginListener = listener
        mapCallback = {
            map = it
        }
        // Uses the meta-data service id, or the package name when that id is missing or empty, and
        // always adds ".appleid". For example, with no meta-data, package com.example.game gives
        // "com.example.game.appleid".
        var clientId = activity.applicationContext.packageManager.getApplicationInfo(
            activity.applicationContext.packageName,
            PackageManager.GET_META_DATA
        ).metaData?.getString("com.fenvozo.auth.apple.service.id")
            .let {
                if (it.isNullOrEmpty()) {
                    return@let activity.applicationContext.packageName
                } else {
                    return@let it
                }
            }.let {
                return@let "$it.appleid"
            }


        // A fresh random state and nonce are made for each attempt.
        val state = UUID.randomUUID().toString()
        val nonce = UUID.randomUUID().toString()

        // Any environment value not listed here, including the default, selects the live redirect.
        val loginCallbackUrl = when (Constants.get("environment", "live")) {
            "dev" -> {
                devRedirectUrl
            }
            "qa" -> {
                qaRedirectUrl
            }
            "qa2" -> {
                qa2RedirectUrl
            }
            "sandbox" -> {
                sandboxRedirectUrl
            }
            else -> {
                liveRedirectUrl
            }
        }

        // Only the query copy is percent-encoded. The activity gets the raw URL so that it can
        // compare it with page URLs exactly.
        val encodedLoginCallbackUrl = URLEncoder.encode(loginCallbackUrl, "UTF-8")


        var urlString = "https://appleid.apple.com/auth/authorize?client_id=$clientId&redirect_uri=$encodedLoginCallbackUrl&response_type=code id_token&state=$state&nonce=$nonce&response_mode=form_post&m=22&v=1.5.4"

        if (scopes.isNotEmpty()) {
            urlString = urlString + "&scope=" + scopes.joinToString(" ")
        }

        val intent = Intent(activity.applicationContext, AppleLoginActivity::class.java)
        intent.putExtra(LoginURLKey, urlString)
        intent.putExtra(LoginCallbackURLKey, loginCallbackUrl)
        activity.startActivity(intent)

    }

}
