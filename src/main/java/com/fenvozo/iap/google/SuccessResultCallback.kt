/*
 * Ignores the fetch result and product list and always reports success, so initialization succeeds
 * even when product loading fails.
 */
package com.fenvozo.iap.google

import com.fenvozo.base.result.Result
import com.fenvozo.iap.Product

class SuccessResultCallback(
    private val listener: (Result) -> Unit
) : (Result, List<Product>) -> Unit {
    override fun invoke(result: Result, list: List<Product>) {
        listener.invoke(Result.successResult)
    }
}
