package com.fenvozo.iap.google

import android.app.Activity
import android.content.Intent
import com.fenvozo.base.result.Result
import org.json.JSONArray

/**
 * With voided purchases to settle, opens the repayment page, which reports to the listener when
 * it closes; otherwise reports the fetch result.
 */
class VoidedPurchasesCallback(
    private val function: (Result) -> Unit,
    private val activity: Activity,
    private val google: Google
) : (Result, JSONArray) -> Unit {
    override fun invoke(result: Result, voidedPurchases: JSONArray) {
        // A failed fetch or an empty list is reported at once. The page opens only when there are
        // voided purchases.
        if (!result.isSuccessful || voidedPurchases.length() == 0) {
            function(result)
            return
        }
        // Set before the page starts so its report has a listener. It replaces any earlier
        // listener.
        Google.resultListener = function
        activity.startActivity(Intent(activity, RepaymentActivity::class.java))
    }
}
