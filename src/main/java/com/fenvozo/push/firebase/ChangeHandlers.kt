package com.fenvozo.push.firebase

import android.content.Context
import com.fenvozo.auth.Auth
import com.fenvozo.base.result.Result

/**
 * On a sign-in the token is registered for the member (once a day at most); on a logout the
 * registration saved on this device is forgotten.
 */
class AuthChangeHandler(private val firebase: Firebase, private val context: Context) : () -> Unit {
    override fun invoke() {
        // A logout only clears the saved registration.
        if (firebase.isLogout()) {
            firebase.removeRegisteredPushData(context)
        } else {
            firebase.fetchTokenAndRegisterPush(context)
        }
    }
}

/**
 * The language is part of the registration: a signed-in member registers again in the new one.
 */
class LocalizationChangeHandler(private val firebase: Firebase, private val context: Context) : () -> Unit {
    override fun invoke() {
        // Nobody is signed in after a logout, so a language change registers nothing.
        if (!firebase.isLogout()) {
            firebase.fetchTokenAndRegisterPush(context)
        }
    }
}

/**
 * With the fetched token, registers it for the signed-in member unless it already is.
 */
class TokenRegistrationCallback(private val firebase: Firebase, private val context: Context) : (Result, String?) -> Unit {
    override fun invoke(result: Result, token: String?) {
        // A failed fetch or an empty token stops here, and no one is told.
        if (!result.isSuccessful || token.isNullOrEmpty())
            return
        // With no signed-in member, nothing is registered.
        val memberNumber = Auth.accessToken?.user?.memberNumber ?: return
        // The check gets the token together with the current language.
        firebase.isRegistered(context, memberNumber, makePushData(context, token)) { registered ->
            if (!registered)
                // The registration's result is ignored.
                firebase.registerPush(context, token) {}
        }
    }
}
