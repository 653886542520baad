/*
 * Each task binds a listener to the arguments it will receive, so the call can run later instead
 * of where the result was produced. The typealiases give ResultRunnable one name per call site.
 */
package com.fenvozo.iap.google

import com.fenvozo.auth.Auth
import com.fenvozo.base.result.Result
import com.fenvozo.iap.Product
import com.fenvozo.iap.PurchaseDetail
import com.fenvozo.member.auth.ResultRunnable
import org.json.JSONArray

/*
 * The UI-thread posters of Google: each defers one listener call with fixed arguments.
 */

typealias ConsumeUiTask = ResultRunnable

typealias InitializeUiTask = ResultRunnable

typealias PurchaseUiTask = ResultRunnable

typealias StartPurchaseUiTask = ResultRunnable

typealias HandleVoidedUiTask = ResultRunnable

/**
 * Stores the list reference it is given; the listener sees that list when invoke runs.
 */
class FetchProductsUiTask(
    private val listener: (Result, List<Product>) -> Unit,
    private val result: Result,
    private val list: List<Product>
) : () -> Unit {
    /**
     * Nothing marks the task as done, so calling invoke again repeats the listener call.
     */
    override fun invoke() {
        listener(result, list)
    }
}

class FetchVoidedUiTask(
    private val listener: (Result, JSONArray) -> Unit,
    private val result: Result,
    private val array: JSONArray
) : () -> Unit {
    override fun invoke() {
        listener(result, array)
    }
}

class ListenerUiTask(
    private val listener: (Result, Product?, PurchaseDetail?) -> Unit,
    private val result: Result,
    private val product: Product?,
    private val purchaseDetail: PurchaseDetail?
) : () -> Unit {
    override fun invoke() {
        listener(result, product, purchaseDetail)
    }
}

/** Initialize without a signed-in member. */
class InitializeNoTokenTask(private val function: (Result) -> Unit) : () -> Unit {
    /**
     * Reports Auth.unauthorizedErrorResult, the same failure that AccountWithdrawal.withdraw gives
     * when there is no token.
     */
    override fun invoke() {
        function(Auth.unauthorizedErrorResult)
    }
}

/** Initialize with the market already connected. */
class InitializeReadyTask(private val function: (Result) -> Unit) : () -> Unit {
    /**
     * Reports the shared Result.successResult without doing any work.
     */
    override fun invoke() {
        function(Result.successResult)
    }
}
