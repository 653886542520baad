package com.fenvozo.iap.internal

import android.app.Activity
import android.webkit.JavascriptInterface
import com.fenvozo.base.helper.ThreadHelper

/**
 * The repayment page's `_StoveJSBridge`. The SDK-value actions are answered as the auth web pages'
 * bridge answers them (a `javascript:` callback URL as sdkData); every other action goes to the
 * listener on the UI thread with the page's data and callback id.
 */
class JavaScriptInterface(
    activity: Activity,
    private val listener: (action: String, sdkData: String?, callbackId: String?) -> Unit
) {
    /**
     * The auth pages' bridge answers the value actions. Its callback URL reaches the listener as
     * sdkData, always with a null callback id.
     */
    private val values = com.fenvozo.auth.ui.email.JavaScriptInterface(activity) { action, callbackUrl ->
        listener(action!!, callbackUrl, null)
    }

    @JavascriptInterface
    operator fun invoke(action: String, sdkData: String?, callbackId: String?) {
        // The value actions are handed to values on the bridge's calling thread. Only the other
        // actions are posted to the UI thread.
        when (action) {
            "getAllStoveValue", "getStoveValue", "getDeviceInfo", "getValue", "getVersion" -> values(action, sdkData, callbackId)
            else -> ThreadHelper.runOnUiThread { listener(action, sdkData, callbackId) }
        }
    }
}
