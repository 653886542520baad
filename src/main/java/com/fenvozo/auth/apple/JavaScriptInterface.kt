/*
 * Gives page JavaScript a method under InterfaceName. The method maps the "getAppleIdResult"
 * action to Close and passes its args to the listener; every action is logged, and other actions
 * do nothing.
 */
package com.fenvozo.auth.apple

import android.webkit.JavascriptInterface
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger

class JavaScriptInterface(private val actionListener: (String, String?) -> Unit)  {


    companion object {
        // region Defines
        const val InterfaceName = "_StoveJSBridge"
        // endregion

        // region Actions
        const val Close = "close"
        // endregion


    }

    @JavascriptInterface
    operator fun invoke(action: String, args: String?, callbackId: String?) {
        Logger.d("invoke(), action($action) args($args) callbackId($callbackId)")

        // JavascriptInterface methods are called on a WebView background thread, so the listener
        // is moved to the UI thread.
        ThreadHelper.runOnUiThread {
            when (action) {
                "getAppleIdResult" -> {
                    actionListener(Close, args)
                }
            }
        }

    }

}
