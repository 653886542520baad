package com.fenvozo.member.auth

import android.app.Activity
import com.fenvozo.base.result.Result
import com.fenvozo.member.auth.termsofservice.TermsOfServiceData

/**
 * Runs the provider's own login, then game init for the public key, then the platform login, and
 * sets the token. The listener also gets the provider's login environment.
 */
internal fun Provider.login(activity: Activity, listener: (Result, AccessToken?, String?) -> Unit) {
    val provider = this
    val context = activity.applicationContext
    signIn(activity, listener) { publicKey, map, done ->
        Auth.requestProviderLogin(context, publicKey, provider, map, false, done)
    }
}

/**
 * As [login], with a sign-up that carries the agreed terms in place of the platform login.
 */
internal fun Provider.register(activity: Activity, listener: (Result, AccessToken?, String?) -> Unit, list: List<TermsOfServiceData>) {
    val provider = this
    val context = activity.applicationContext
    signIn(activity, listener) { publicKey, map, done ->
        Auth.requestMemberAuth(context, publicKey, provider.providerType, map, list, listener = done)
    }
}

/**
 * The steps shared by login and register; only request differs.
 */
private fun Provider.signIn(
    activity: Activity,
    listener: (Result, AccessToken?, String?) -> Unit,
    request: (publicKey: String, map: Map<String, String>, done: (Result, AccessToken?) -> Unit) -> Unit
) {
    val context = activity.applicationContext
    // The environment is read before the result check, so a failed provider login still reports
    // it.
    login(activity) { result, map ->
        val loginEnvironment = map["loginEnvironment"]
        if (!result.isSuccessful) {
            listener(result, null, loginEnvironment)
            return@login
        }
        // Game init runs only after a successful provider login, for the public key that each
        // request needs.
        Auth.requestGameInit(context) { initResult, publicKey ->
            if (!initResult.isSuccessful) {
                listener(initResult, null, loginEnvironment)
                return@requestGameInit
            }
            request(publicKey, map) { loginResult, accessToken ->
                if (loginResult.isSuccessful && accessToken != null) {
                    Auth.setAccessToken(context, accessToken)
                }
                listener(loginResult, accessToken, loginEnvironment)
            }
        }
    }
}
