/*
 * Reports a canceled Facebook login as a canceled result with an empty map.
 */
package com.fenvozo.auth.facebook

import com.fenvozo.base.result.Result

class CanceledLoginAction : () -> Unit {
    override fun invoke() {
        FacebookProvider.loginResult(Result.canceledResult, mapOf())
    }
}
