package com.fenvozo.auth.ui.captcha

import android.app.Activity
import android.content.Intent
import com.fenvozo.auth.captcha.Captcha
import com.fenvozo.auth.ui.AuthUiActivity
import com.fenvozo.base.result.Result

/**
 * The captcha screen: [show] fetches a captcha and opens it; the listener gets the typed answer
 * and the image shown, with the captcha's key in the result's userInfo ("Captcha-Key").
 */
object CaptchaUI {
    /**
     * Only one listener is held. A second show before the screen answers replaces it, and the
     * first listener is never called.
     */
    private var pendingListener: ((Result, String?, String?) -> Unit)? = null

    /** Opens the captcha screen; a [result] given (e.g. a wrong answer) is shown on it first. */
    @JvmStatic
    @JvmOverloads
    fun show(activity: Activity, providerCode: String? = null, result: Result? = null, listener: (Result, String?, String?) -> Unit) {
        // On a failed fetch the listener gets the failure with null answer and image, and no
        // screen opens.
        Captcha.fetch(activity.applicationContext) { fetched, key, imagePath ->
            if (!fetched.isSuccessful) return@fetch listener(fetched, null, null)
            // Set only after a successful fetch, so a failure leaves any earlier pending listener
            // in place.
            pendingListener = listener
            val intent = Intent(activity.applicationContext, AuthUiActivity::class.java)
                .putExtra("type", "captcha")
                .putExtra("url", imagePath)
                .putExtra("captchaKey", key)
                .putExtra("providerCode", providerCode)
                .putExtra("result", result)
            // Started from the activity rather than applicationContext, so no
            // FLAG_ACTIVITY_NEW_TASK is needed.
            activity.startActivity(intent)
        }
    }

    /** Delivers the screen's result to the pending listener, once. */
    internal fun invokeCallback(result: Result, captcha: String?, url: String?) {
        // Cleared before invoking, so a repeated delivery finds no listener and is dropped.
        pendingListener?.also { pendingListener = null }?.invoke(result, captcha, url)
    }
}
