/*
 * Runs an OAuth 1 sign-in against the Twitter API from an Android activity. login reads the client
 * id, secret and scheme from manifest meta-data, posts a signed request-token call, and then opens
 * a Custom Tabs or default-browser activity with the token. Later, loginResult exchanges the
 * returned oauth_token and oauth_verifier for an access token, and callback hands the result to
 * the waiting listeners. Credentials, callbackUrl, the listeners and loginEnvironment live in the
 * companion and are shared by every instance, so login must run before loginResult or callback can
 * do useful work.
 */
package com.fenvozo.auth.twitter

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.fenvozo.auth.Provider
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.result.Result
import com.fenvozo.base.util.Utils
import java.util.Locale

class TwitterProvider : Provider {

    override val providerType: Int
        get() = 3

    override val providerCode: String
        get() = "TW"

    /**
     * When this map is non-empty, login skips the network and hands it straight to the listener
     * with a success result.
     */
    override var map: Map<String, String> = mapOf()

    /**
     * Holding the state in the companion lets callback and loginResult reach it without an
     * instance, across the gap while the browser step runs.
     */
    companion object {
        const val Domain = "com.fenvozo.auth.twitter"

        const val ClientIdKey = "$Domain.client_id"
        const val ClientSecretKey = "$Domain.client_secret"
        const val SchemeKey = "$Domain.scheme"

        const val TwitterServerUrl = "https://api.twitter.com"

        const val TwitterConfigError = 30601

        // Built once on first use, with a suggestion that names all three meta-data keys login
        // needs.
        private val TwitterConfigErrorResult by lazy {
            val suggestion: String = "set '$ClientIdKey', '$ClientSecretKey', '$SchemeKey' to meta-data in AndroidManifest.xml"

            Result(Domain, TwitterConfigError, "TwitterConfigError", mapOf("suggestion" to suggestion))
        }

        // These stay empty until login fills them, and loginResult reuses them to sign the
        // access-token request.
        private var clientId: String = ""
        private var clientSecret: String = ""
        private var scheme: String = ""
        private var callbackUrl: String = ""

        // Each pending listener is cleared before it is invoked, so a second callback finds both
        // null and does nothing.
        private var pendingResultListener: ((Result, Map<String, String>) -> Unit)? = null
        private var pendingMapListener: ((Map<String, String>) -> Unit)? = null
        // Set just before the browser step starts and appended to the final map; while it is null,
        // the map is passed on unchanged.
        private var loginEnvironment: String? = null

        private val chromePackages = arrayOf("com.android.chrome", "com.chrome.beta", "com.chrome.dev")

        // Returns a Custom Tabs provider package or null. With exactly one service, that service
        // is used unless its package or process name contains firefox. With zero or several, the
        // first whose package is in chromePackages wins, so two unlisted providers give null.
        internal fun getCustomTabsPackage(context: Context): String? {
            val serviceIntent = Intent("android.support.customtabs.action.CustomTabsService")
            val resolved = context.packageManager.queryIntentServices(serviceIntent, 0)

            Logger.d("getCustomTabsPackage($resolved)")

            return if (resolved.size == 1) {
                Logger.d("size 1 -> ${resolved.first().serviceInfo.packageName}")

                // A single Firefox provider is not used for Custom Tabs.
                if (resolved.first().serviceInfo.packageName.contains("firefox") || resolved.first().serviceInfo.processName.contains("firefox")) {
                    null
                } else {
                    resolved.first().serviceInfo.packageName
                }
            } else {
                val packagesSupportingCustomTabs: HashSet<String> = chromePackages.toHashSet()

                for (info in resolved) {
                    if (info.serviceInfo != null && packagesSupportingCustomTabs.contains(info.serviceInfo.packageName)) {
                        return info.serviceInfo.packageName
                    }
                }

                null
            }
        }

        // The map listener runs first on the calling thread, and then the result listener is
        // posted to the UI thread. For example, {a=1} with loginEnvironment DefaultBrowser reaches
        // it as {a=1, loginEnvironment=DefaultBrowser}.
        internal fun callback(result: Result, map: Map<String, String>) {
            pendingMapListener?.let {
                pendingMapListener = null
                it.invoke(map)
            }

            pendingResultListener?.let { listener ->
                pendingResultListener = null

                ThreadHelper.runOnUiThread { listener.invoke(result, loginEnvironment?.let { map + Pair("loginEnvironment", it) } ?: map) }
            }
        }

        // A failed incoming result or a failed exchange both reach callback with an empty map.
        internal fun loginResult(result: Result, map: Map<String, String>) {
            if (result.isSuccessful) {
                val oauthToken: String = map["oauth_token"] ?: ""
                val oauthVerifier: String = map["oauth_verifier"] ?: ""

                val builder: OAuthHeaderBuilder = OAuthHeaderBuilder()
                val authorization: String = builder.buildAuthorizationHeader("$TwitterServerUrl/oauth/access_token", callbackUrl, clientId, clientSecret, oauthToken)

                // The verifier travels in the form body as UTF-8 bytes, while the token goes into
                // the signed Authorization header.
                val params: ByteArray = "oauth_verifier=$oauthVerifier".toByteArray(Charsets.UTF_8)
                val headers: Map<String, String> = mapOf("Authorization" to authorization)
                val req: Request = Request("$TwitterServerUrl/oauth/access_token", HttpMethod.POST, params, headers = headers)

                Network.performRequest(req, AccessTokenCallback { accessTokenResult: Result, accessTokenMap: Map<String, String> ->
                    Logger.d("loginResult: result($accessTokenResult) map(${accessTokenMap.keys})")

                    // Missing fields become empty strings, and user_id is copied into both user_id
                    // and password.
                    val finalMap = if (accessTokenResult.isSuccessful) {
                        val userId = accessTokenMap["user_id"] ?: ""

                        mapOf(
                            "user_id" to userId,
                            "password" to userId,
                            "oauth_token" to (accessTokenMap["oauth_token"] ?: ""),
                            "oauth_token_secret" to (accessTokenMap["oauth_token_secret"] ?: ""),
                            "oauth_consumer_key" to clientId,
                            "oauth_consumer_secret" to clientSecret
                        )
                    } else {
                        mapOf()
                    }
                    callback(accessTokenResult, finalMap)
                })
            } else {
                callback(result, mapOf())
            }
        }

        // Renamed for the JVM: the lazy property above already has this getter name.
        @JvmName("configErrorResult")
        private fun getTwitterConfigErrorResult(): Result {
            return TwitterProvider.TwitterConfigErrorResult
        }
    }

    private val authHeaderBuilder = OAuthHeaderBuilder()

    /**
     * In the normal path, the listener gets its answer later through callback, not from this
     * method. It is answered at once only for a cached map, a config error or a failed
     * request-token call.
     */
    override fun login(activity: Activity, listener: (Result, Map<String, String>) -> Unit) {
        if (map.isNotEmpty()) {
            listener.invoke(Result.successResult, map)
            return
        }

        val context = activity.applicationContext
        clientId = Utils.getStringFromMetaData(context, ClientIdKey) ?: ""
        clientSecret = Utils.getStringFromMetaData(context, ClientSecretKey) ?: ""
        scheme = Utils.getStringFromMetaData(context, SchemeKey)?.lowercase(Locale.US) ?: ""

        Logger.d("clientId($clientId) clientSecret(${if (clientSecret.isEmpty()) "" else "****"}) scheme($scheme)")

        // If any one of the three values is missing, login stops here with the config error before
        // any request is sent.
        if (clientId.isEmpty() || clientSecret.isEmpty() || scheme.isEmpty()) {
            listener.invoke(getTwitterConfigErrorResult(), mapOf())
            return
        }

        callbackUrl = "${scheme}://"
        val authorization: String = authHeaderBuilder.buildAuthorizationHeader("$TwitterServerUrl/oauth/request_token", callbackUrl, clientId, clientSecret)
        val headers: Map<String, String> = mapOf("Authorization" to authorization)
        val req: Request = Request("$TwitterServerUrl/oauth/request_token", HttpMethod.POST, headers = headers)

        Network.performRequest(req, RequestTokenCallback { result: Result, token: String? ->
            if (!result.isSuccessful) {
                listener(result, mapOf())
            } else {
                // Both listeners are stored before any activity starts, so callback can find them
                // when the browser step returns.
                pendingResultListener = listener
                pendingMapListener = OAuthVerifierCallback(this)

                // Custom Tabs are tried first. If no provider is found or the start fails, control
                // falls through to TwitterLoginActivity, which also receives the callback URL, and
                // loginEnvironment is overwritten to DefaultBrowser.
                if (getCustomTabsPackage(context) != null) {
                    val tabIntent = Intent(activity.applicationContext, CustomTabActivity::class.java)
                    tabIntent.putExtra("oauth_token", token)
                    loginEnvironment = "CustomTabs"
                    if (Utils.startActivityIfPossible(activity, tabIntent)) {
                        return@RequestTokenCallback
                    }
                }

                val intent = Intent(activity.applicationContext, TwitterLoginActivity::class.java)
                intent.putExtra("oauth_token", token)
                intent.putExtra("oauth_callback", callbackUrl)
                loginEnvironment = "DefaultBrowser"
                activity.startActivity(intent)
            }
        })
    }
}
