package com.fenvozo.member.auth

import com.fenvozo.base.result.Result

/**
 * Defers a listener call with its result so it can be posted to the UI thread.
 */
class ResultRunnable(
    private val listener: (Result) -> Unit,
    private val result: Result
) : () -> Unit {
    /**
     * Each invoke calls the listener again with the same result.
     */
    override fun invoke() {
        listener(result)
    }
}
