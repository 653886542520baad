/*
 * Hands a login outcome to the listeners StoveAppProvider left pending: the map directly, then the
 * result and map through the UI thread.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.UiResultDispatcher
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.result.Result

internal object ResultDispatcher : (Result, Map<String, String>) -> Unit {
    override fun invoke(result: Result, data: Map<String, String>) {
        StoveAppProvider.mapListener?.let {
            // Cleared first, so each pending listener runs at most once.
            StoveAppProvider.mapListener = null
            it(data)
        }

        StoveAppProvider.loginListener?.let {
            StoveAppProvider.loginListener = null
            ThreadHelper.runOnUiThread(UiResultDispatcher(it, result, data))
        }

    }
}
