/*
 * Chooses a Google sign-in path and delivers its outcome to the listener passed to login. A filled
 * map answers login at once. Otherwise login opens GoogleSignInActivity when Play services are
 * available. Without them it reads web client credentials from manifest meta-data and tries
 * CustomTabActivity, falling back to GoogleWebSignInActivity. Web flows come back through
 * loginResult, which swaps an authorization code for a token and ends in callback. The listeners,
 * credentials and loginEnvironment live in the companion, shared by all instances and overwritten
 * by each login.
 */
package com.fenvozo.auth.google

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.fenvozo.auth.Provider
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.result.Result
import com.fenvozo.base.util.Utils

class GoogleProvider : Provider {
    companion object {
        /**
         * Serves as the error domain of both error Results and as the prefix of the two meta-data
         * keys.
         */
        const val Domain = "com.fenvozo.auth.google"

        const val RequestCodeSignIn = 3030

        const val GoogleConfigError = 30301
        const val GoogleServerError = 30302

        const val WebClientIdKey = "${Domain}.web_client_id"
        const val WebClientSecretKey = "${Domain}.web_client_secret"

        const val ClientIdKey = "clientId"
        const val CallbackUrlKey = "callbackUrl"

        const val GoogleWebSignInUrl = "https://accounts.google.com/o/oauth2/v2/auth"
        const val GoogleServerUrl = "https://oauth2.googleapis.com/token"

        /**
         * Accepted only when more than one Custom Tabs provider resolves.
         */
        val CHROME_PACKAGES = arrayOf("com.android.chrome", "com.chrome.beta", "com.chrome.dev")

        /**
         * Built on first use and then shared; its suggestion names both meta-data keys.
         */
        private val configErrorResult by lazy {
            Result(
                domain = Domain,
                errorCode = GoogleConfigError,
                errorMessage = "GoogleConfigError",
                userInfo = mapOf(
                    "suggestion" to "set [${WebClientIdKey}] and [${WebClientSecretKey}] to meta-data in AndroidManifest.xml"
                )
            )
        }

        /**
         * One-shot: callback clears each before invoking, so a callback with no login pending does
         * nothing.
         */
        private var loginListener: ((Result, Map<String, String>) -> Unit)? = null
        private var mapListener: ((map: Map<String, String>) -> Unit)? = null

        /**
         * Filled only in the branch of login without Play services; loginResult reads them for the
         * token exchange.
         */
        var clientId = ""
        var clientSecret = ""

        /**
         * Set by login to "CustomTabs", "DefaultBrowser" or null; callback adds a non-null value
         * to the listener's map.
         */
        var loginEnvironment: String? = null

        /**
         * mapListener runs on the calling thread and stores the plain map in the provider that
         * started the login. A failure stores an empty map, so the next login signs in again.
         * loginListener runs on the UI thread. Example: {"token" to "t"} with env "CustomTabs"
         * reaches it as {"token" to "t", "loginEnvironment" to "CustomTabs"}.
         */
        fun callback(result: Result, map: Map<String, String>) {
            mapListener?.let {
                mapListener = null
                it.invoke(map)
            }
            loginListener?.let {
                loginListener = null
                ThreadHelper.runOnUiThread {
                    loginEnvironment?.let { env ->
                        it.invoke(result, map + ("loginEnvironment" to env))
                    } ?: run {
                        it.invoke(result, map)
                    }
                }
            }
        }

        private fun callbackURL(): String {
            // Reads the "environment" constant, defaulting to "live"; any unlisted value gets the
            // live URI. login and loginResult both call this, so the sign-in request and the token
            // exchange send the same redirect URI.
            return when (Constants.get("environment", "live")) {
                "sandbox" -> "https://member-sandbox.example/google/redirect"
                "qa2" -> "https://member-qa2.example/google/redirect"
                "dev" -> "https://member-dev.example/google/redirect"
                "qa" -> "https://member-qa.example/google/redirect"
                else -> "https://member.example/google/redirect"
            }
        }

        // A single Custom Tabs provider is used unless it is Firefox; otherwise a Chrome build is preferred
        internal fun getCustomTabsPackage(context: Context): String? {
            val action = "android.support.customtabs.action.CustomTabsService"
            val packageManager = context.packageManager
            // Each service answering the Custom Tabs action belongs to an installed app that can
            // host a tab.
            val resolvedServices = packageManager.queryIntentServices(Intent(action), 0)
            Logger.d("getCustomTabsPackage($resolvedServices)")
            // Examples: a lone Firefox provider gives null. Chrome plus another browser gives
            // Chrome's package. No providers at all skips this branch, and the empty loop returns
            // null.
            if (resolvedServices.size == 1) {
                val firstResolvedService = resolvedServices.first()
                Logger.d("size 1 -> ${resolvedServices.first().serviceInfo.packageName}")
                if (firstResolvedService.serviceInfo.packageName.contains("firefox") || firstResolvedService.serviceInfo.processName.contains("firefox")) {
                    return null
                }
                return resolvedServices.first().serviceInfo.packageName
            }
            val packageNames = CHROME_PACKAGES.toHashSet()

            for (info in resolvedServices) {
                val serviceInfo = info.serviceInfo ?: continue
                if (packageNames.contains(serviceInfo.packageName)) return serviceInfo.packageName
            }
            return null
        }

        internal fun getGoogleConfigErrorResult() = configErrorResult

        /**
         * Carries the HTTP status and description in userInfo and the message as errorMessage;
         * both strings default to empty.
         */
        internal fun getGoogleServerErrorResult(statusCode: Int, description: String = "", message: String = ""): Result {
            return Result(
                domain = Domain,
                errorCode = GoogleServerError,
                errorMessage = message,
                userInfo = mapOf(
                    "statusCode" to statusCode.toString(),
                    "description" to description
                )
            )
        }

        internal fun loginResult(result: Result, map: Map<String, String>) {
            Logger.d("loginResult: result($result) map($map)")
            // An empty or missing code passes result and map through unchanged, as with a cancel
            // from CustomTabActivity.
            val codeValue = map["code"] ?: ""
            if (codeValue.isNotEmpty()) {
                val redirectUri = callbackURL()
                // The lambda's result parameter shadows the outer one. On success uid fills both
                // user_id and password, and null values become empty strings.
                GoogleUtils.accessToken(GoogleServerUrl, clientId, clientSecret, codeValue, redirectUri) { result, accessToken, uid ->
                    Logger.d("loginResult: accessTokenResult($result) userId($uid)")
                    if (result.isSuccessful.not()) {
                        callback(result, mapOf())
                    } else {
                        callback(
                            result, mapOf(
                                "user_id" to (uid ?: ""),
                                "password" to (uid ?: ""),
                                "token" to (accessToken ?: "")
                            )
                        )
                    }
                }
            } else {
                callback(result, map)
            }
        }
    }

    override var map: Map<String, String> = mapOf()

    override val providerCode: String
        get() = "GP"

    override val providerType: Int
        get() = 9

    override fun login(activity: Activity, listener: (Result, Map<String, String>) -> Unit) {
        // A map left non-empty by an earlier success answers with successResult without signing in
        // again.
        if (map.isEmpty()) {
            val context = activity.applicationContext
            val googleAPI = GoogleApiAvailability.getInstance()
            val result = googleAPI.isGooglePlayServicesAvailable(context)
            // This path needs no web client id or secret.
            if (result == ConnectionResult.SUCCESS) {
                loginListener = listener
                // Captures this instance, so callback writes the outcome into its map.
                mapListener = { map = it }
                ThreadHelper.runOnUiThread {
                    // A null environment means callback adds no loginEnvironment entry.
                    loginEnvironment = null
                    val intent = Intent(activity.applicationContext, GoogleSignInActivity::class.java)
                    activity.startActivity(intent)
                }
            } else {
                clientId = Utils.getStringFromMetaData(context, WebClientIdKey) ?: ""
                clientSecret = Utils.getStringFromMetaData(context, WebClientSecretKey) ?: ""
                Logger.d("clientId($clientId)")
                if (clientId.isNotEmpty() && clientSecret.isNotEmpty()) {
                    loginListener = listener
                    mapListener = { map = it }
                    // With no Custom Tabs package, or when startActivityIfPossible returns false,
                    // control falls through to the browser activity and loginEnvironment becomes
                    // "DefaultBrowser".
                    getCustomTabsPackage(activity.applicationContext)?.let {
                        val intent = Intent(activity.applicationContext, CustomTabActivity::class.java).apply {
                            putExtra(ClientIdKey, clientId)
                            putExtra(CallbackUrlKey, callbackURL())
                        }
                        loginEnvironment = "CustomTabs"
                        if (Utils.startActivityIfPossible(activity, intent)) {
                            return
                        }
                    }
                    val intent = Intent(activity.applicationContext, GoogleWebSignInActivity::class.java).apply {
                        putExtra(ClientIdKey, clientId)
                        putExtra(CallbackUrlKey, callbackURL())
                    }
                    loginEnvironment = "DefaultBrowser"
                    activity.startActivity(intent)
                } else {
                    // Missing credentials answer directly; loginListener and mapListener were not
                    // set, so any earlier ones stay as they were.
                    listener(getGoogleConfigErrorResult(), mapOf())
                }
            }
        } else {
            listener(Result.successResult, map)
        }
    }
}
