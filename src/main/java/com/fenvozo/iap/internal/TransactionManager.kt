package com.fenvozo.iap.internal

import android.app.Activity
import android.content.Context
import com.fenvozo.base.sharedPrefrences.get
import com.fenvozo.base.sharedPrefrences.put
import com.fenvozo.base.sharedPrefrences.remove

/**
 * Keeps the platform's transaction id (tid) of each SKU from the gateway's init until the purchase
 * is verified and settled, across restarts.
 */
class TransactionManager(activity: Activity, marketCode: String) {
    /**
     * One preference file per market, so tids of different markets never mix.
     */
    private val name = "com.fenvozo.iap.$marketCode.transactions"

    private fun preferences(context: Context) = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun setTransactionId(context: Context, sku: String, tid: String) {
        // Setting a tid again for the same SKU replaces the earlier one.
        preferences(context).put(context, sku, tid)
    }

    /**
     * Null when no tid was set, or after it has been removed.
     */
    fun getTransactionId(context: Context, sku: String): String? = preferences(context).get(context, sku, null)

    fun removeTransactionInfo(context: Context, sku: String) {
        preferences(context).remove(context, sku)
    }
}
