package com.fenvozo.base

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result

/**
 * Hands a successful response to the request's listener.
 */
internal class ResponseRunnable(
    private val listener: (Result, Response?) -> Unit,
    private val response: Response
) : () -> Unit {
    /**
     * The result is always Result.successResult, and the response is passed on exactly as given.
     */
    override fun invoke() {
        listener(Result.successResult, response)
    }
}
