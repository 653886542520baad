/*
 * Reports a Facebook error as a FacebookServerError result carrying its message, which is empty if
 * null.
 */
package com.fenvozo.auth.facebook

import com.facebook.FacebookException

class ErrorLoginAction(private val error: FacebookException) : () -> Unit {
    override fun invoke() {
        FacebookProvider.loginResult(
            FacebookProvider.getFacebookServerError(error.message.orEmpty()),
            mapOf()
        )
    }
}
