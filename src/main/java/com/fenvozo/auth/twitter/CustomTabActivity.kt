/*
 * Runs a browser-based OAuth authorization in two passes: launched with an "oauth_token" extra, it
 * opens the authorize page in a Custom Tab, and re-entered with a VIEW intent carrying data, it
 * reads the redirect's query parameters. The outcome is parked in pendingCallback and handed to
 * TwitterProvider.loginResult only from onDestroy, so finish() always comes first. The stopped
 * flag records that the tab covered this activity, and a later onResume on such an instance is
 * reported as a cancel.
 */
package com.fenvozo.auth.twitter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.browser.customtabs.CustomTabsIntent
import com.fenvozo.base.result.Result

internal class CustomTabActivity : Activity() {
    /**
     * Invoked at most once, from onDestroy; cleared before the call so the result cannot be
     * delivered twice.
     */
    private var pendingCallback: (() -> Unit)? = null
    private var stopped = false

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val action = intent.action
        val data = intent.data
        val oauthToken = intent.getStringExtra("oauth_token")

        if (action != null && data != null) {
            // from customtab callback
            if (Intent.ACTION_VIEW == action) {
                val denied = data.getQueryParameter("denied")

                // Any non-empty "denied" value is treated as the user refusing, regardless of its
                // content.
                if (denied != null && denied.isNotEmpty()) {
                    pendingCallback = CancelResultCallback
                    finish()
                } else {
                    // Missing parameters become empty strings, so a success result is still
                    // reported without them.
                    val token = data.getQueryParameter("oauth_token") ?: ""
                    val verifier = data.getQueryParameter("oauth_verifier") ?: ""
                    pendingCallback = SuccessResultCallback(token, verifier)
                    finish()
                }
            }
        } else if (oauthToken != null) {
            // start
            val customTabsIntent = CustomTabsIntent.Builder().build()
            // Needed because launchUrl is given the application context rather than an Activity.
            customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            // When this is null no package is pinned and the system chooses the handler.
            val packageName = TwitterProvider.getCustomTabsPackage(applicationContext)
            if (packageName != null) {
                customTabsIntent.intent.setPackage(packageName)
            }
            customTabsIntent.launchUrl(applicationContext, Uri.parse("https://api.twitter.com/oauth/authorize?oauth_token=" + oauthToken))
        } else {
            // Neither a redirect nor a token: no callback is set, so onDestroy reports nothing.
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        pendingCallback?.let { 
            pendingCallback = null
            it() 
        }
    }

    override fun onResume() {
        super.onResume()
        // Only true after onStop, so the first onResume after onCreate does not cancel.
        if (stopped) {
            pendingCallback = ResumeCancelCallback
            finish()
        }
    }

    override fun onStop() {
        super.onStop()
        stopped = true
    }

    private object ResumeCancelCallback : () -> Unit {
        override fun invoke() {
            TwitterProvider.loginResult(Result.canceledResult, emptyMap())
        }
    }

    private object CancelResultCallback : () -> Unit {
        override fun invoke() {
            TwitterProvider.loginResult(Result.canceledResult, emptyMap())
        }
    }

    private class SuccessResultCallback(
            private val oauthToken: String,
            private val oauthVerifier: String
    ) : () -> Unit {
        override fun invoke() {
            TwitterProvider.loginResult(Result.successResult, mapOf(
                    "oauth_token" to oauthToken,
                    "oauth_verifier" to oauthVerifier
            ))
        }
    }
}
