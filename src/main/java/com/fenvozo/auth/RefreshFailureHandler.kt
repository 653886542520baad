/*
 * Stops the scheduled token refresh when a refresh attempt fails; successful results are ignored.
 */
package com.fenvozo.auth

import com.fenvozo.base.result.Result

internal object RefreshFailureHandler : (Result) -> Unit {
    override fun invoke(result: Result) {
        if (!result.isSuccessful) {
            Auth.cancelTokenRefresh()
        }
    }
}
