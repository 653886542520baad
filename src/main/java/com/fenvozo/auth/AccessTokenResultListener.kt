/*
 * Adapts a result-only callback to a token listener, always passing a null token.
 */
package com.fenvozo.auth

import com.fenvozo.base.result.Result

internal class AccessTokenResultListener(
    private val listener: (Result, AccessToken?) -> Unit
) : (Result) -> Unit {
    override fun invoke(result: Result) {
        listener.invoke(result, null)
    }
}
