package com.fenvozo.auth.facebook

import com.fenvozo.base.result.Result

/**
 * Defers a listener call with fixed arguments so it can be posted to the UI thread.
 */
class LoginResultDispatcher(
    private val listener: (Result, Map<String, String>) -> Unit,
    private val result: Result,
    private val map: Map<String, String>
) : () -> Unit {
    override fun invoke() {
        listener(result, map)
    }
}
