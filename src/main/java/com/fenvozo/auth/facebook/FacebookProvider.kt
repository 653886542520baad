/*
 * Implements the Facebook Provider by launching FacebookLoginActivity and getting its outcome back
 * through two static listeners. login stores the caller's listener and a map setter in the
 * companion. loginResult later clears and calls each of them, which saves the map on the provider
 * and posts the caller's listener to the UI thread. Because the listeners are static, a second
 * login that starts before the first one reports replaces the first caller's listener.
 */
package com.fenvozo.auth.facebook

import android.app.Activity
import android.content.Intent
import com.fenvozo.auth.Provider
import com.fenvozo.base.UiResultDispatcher
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.result.Result

class FacebookProvider : Provider {
    override val providerCode: String
        get() = "FB"
    override val providerType: Int
        get() = 2

    var permissions: List<String> = listOf()
    override var map: Map<String, String> = mapOf()

    override fun login(activity: Activity, listener: (Result, Map<String, String>) -> Unit) {
        // A non-empty cached map skips the activity and reports success at once, on the caller's
        // thread.
        if (map.isNotEmpty()) {
            listener(Result.successResult, map)
        } else {
            loginListener = listener
            mapListener = {
                map = it
            }
            val intent = Intent(activity.applicationContext, FacebookLoginActivity::class.java)
            intent.putExtra("permissions", permissions.toTypedArray())
            activity.startActivity(intent)
        }
    }

    companion object {
        /**
         * Each listener is nulled before it is called, so a second call reports nothing to the
         * same caller.
         */
        internal fun loginResult(result: Result, map: Map<String, String>) {
            mapListener?.let {
                mapListener = null
                it.invoke(map)
            }
            loginListener?.let {
                loginListener = null
                ThreadHelper.runOnUiThread(UiResultDispatcher(it, result, map))
            }
        }

        const val Domain = "com.fenvozo.auth.facebook"

        var loginListener: ((Result, Map<String, String>) -> Unit)? = null
        var mapListener: ((Map<String, String>) -> Unit)? = null

        internal fun getFacebookServerError(message: String): Result {
            val extra = mapOf("message" to message)
            return Result(
                Domain,
                FacebookServerError,
                "FacebookServerError",
                extra
            )
        }

        const val FacebookServerError = 30401
    }
}
