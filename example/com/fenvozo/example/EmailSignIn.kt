package com.fenvozo.example

import android.app.Activity
import com.fenvozo.base.result.Result
import com.fenvozo.member.auth.Provider

/**
 * Plays the part of the SDK's email sign-in screen (auth.ui's EmailUI.login) in the steps that aren't
 * about that screen: its login hands the address and password the player typed to the SDK.
 */
class EmailSignIn(private val email: String, private val password: String) : Provider {
    override val providerType = 1
    override val providerCode = "SM"
    override var map: Map<String, String> = emptyMap()

    override fun login(activity: Activity, listener: (Result, Map<String, String>) -> Unit) {
        // Answers at once on the caller's thread with success and the typed address and password.
        // activity is never used.
        listener(Result.successResult, mapOf(Provider.UserIdKey to email, Provider.PasswordKey to password))
    }
}
