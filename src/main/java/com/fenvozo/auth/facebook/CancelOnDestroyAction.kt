/*
 * Reports a canceled login with an empty map when the login activity is destroyed without having
 * finished.
 */
package com.fenvozo.auth.facebook

import com.fenvozo.base.result.Result

class CancelOnDestroyAction : () -> Unit {
    override fun invoke() {
        FacebookProvider.loginResult(Result.canceledResult, mapOf())
    }
}
