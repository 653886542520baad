package com.fenvozo.iap.google

import com.fenvozo.base.result.Result

/*
 * What the repayment page reports, when it closes, to the handleVoidedPurchases listener.
 */

private fun report(result: Result) {
    // Cleared before the call, so only the first report reaches the listener; later reports find
    // null and do nothing.
    Google.resultListener?.let {
        Google.resultListener = null
        it(result)
    }
}

/** The page asked for customer support. */
object CustomerSupportAction : () -> Unit {
    override fun invoke() {
        report(Result(Result.SuccessDomain, Result.Success, "CustomerSupport"))
    }
}

/** The page closed itself, with the data it handed back, if any. */
class InitializeRequest(private val data: Map<String, String>) : () -> Unit {
    override fun invoke() {
        report(Result(Result.SuccessDomain, Result.Success, "Success", data))
    }
}

/** The page was closed without its own close action. */
object CanceledResultCallback : (Result) -> Unit {
    override fun invoke(result: Result) {
        report(result)
    }
}
