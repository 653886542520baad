// Stand-in for the Facebook login SDK (com.facebook:facebook-login), which would sign in through
// the Facebook app or site. The phone's one Facebook user logs in to the app named by the
// manifest meta-data com.facebook.sdk.ApplicationId with the permissions asked for, and gets an
// app-scoped id per app. Only the members the SDK calls.
package com.facebook.login

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class LoginResult(val accessToken: AccessToken)

class LoginManager private constructor() {
    private var callback: FacebookCallback<LoginResult>? = null
    /** The user's app-scoped id in each app it has logged in to, and the tokens issued. */
    private val appScopedIds = ConcurrentHashMap<String, String>()
    private val tokens = ConcurrentHashMap<String, AccessToken>()

    fun registerCallback(callbackManager: CallbackManager, callback: FacebookCallback<LoginResult>) {
        this.callback = callback
    }

    fun logOut() {
        tokens.clear()
    }

    fun logIn(activity: Activity, permissions: Collection<String>) {
        val callback = callback ?: return
        val appId = activity.packageManager.getApplicationInfo(activity.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("com.facebook.sdk.ApplicationId")
        // The real LoginManager opens a login screen. This stub answers at once on the main looper
        // and ignores the callbackManager.
        Handler(Looper.getMainLooper()).post {
            if (appId.isNullOrEmpty()) {
                callback.onError(FacebookException("com.facebook.sdk.ApplicationId is not set in the manifest"))
                return@post
            }
            val userId = appScopedIds.getOrPut(appId) { (100_000_000_000_000L + appScopedIds.size + 1).toString() }
            val token = AccessToken("EAA" + UUID.randomUUID().toString().replace("-", ""), appId, userId, permissions.toList())
            tokens[token.token] = token
            callback.onSuccess(LoginResult(token))
        }
    }

    /** The app-scoped ids of the token's user, by app id; none for a token this stand-in didn't issue. */
    internal fun appScopedIds(accessToken: AccessToken): Map<String, String> =
        if (tokens.containsKey(accessToken.token)) appScopedIds.toMap() else emptyMap()

    companion object {
        private val instance = LoginManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
