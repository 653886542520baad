/*
 * Captures a listener with its result and map so the call can be posted and run later.
 */
package com.fenvozo.base

import com.fenvozo.base.result.Result

class UiResultDispatcher(
    private val listener: (Result, Map<String, String>) -> Unit,
    private val result: Result,
    private val map: Map<String, String>
) : () -> Unit {
    override fun invoke() {
        listener(result, map)
    }
}
