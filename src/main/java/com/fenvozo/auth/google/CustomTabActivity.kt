/*
 * Runs a browser sign-in in a Custom Tab and turns the browser's redirect into a result for
 * GoogleProvider.loginResult. A launch with client id and callback URL extras opens the sign-in
 * page with a fresh random state. A later VIEW intent carrying the redirect URI is checked for
 * error, code and state. Each outcome is stored in pendingCallback and runs only in onDestroy
 * after finish. The stopped flag lets onResume treat a return without a redirect as a cancel.
 */
package com.fenvozo.auth.google

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.browser.customtabs.CustomTabsIntent
import com.fenvozo.base.log.Logger
import com.fenvozo.base.result.Result
import com.fenvozo.base.util.Utils
import java.util.UUID

internal class CustomTabActivity : Activity() {
    /**
     * True after onStop, so a later onResume on this instance means the user came back without a
     * redirect.
     */
    private var stopped = false
    /**
     * Result delivery deferred until onDestroy, so the provider hears only after this activity has
     * finished; null means nothing to report.
     */
    private var pendingCallback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val clientId = intent.getStringExtra(GoogleProvider.ClientIdKey) ?: ""
        val callbackUrl = intent.getStringExtra(GoogleProvider.CallbackUrlKey) ?: ""
        Logger.d("clientId(${clientId}) callbackUrl(${callbackUrl})")
        val action = intent.action
        val data: Uri? = intent.data
        Logger.d("action(${action}) data(${data})")
        // An action with data means this is the redirect; the provider's explicit launch intent
        // carries neither, so it takes the else branch.
        if (action != null && data != null) {
            // Redirect back from the browser carrying either an error or an authorization code
            if (action == Intent.ACTION_VIEW) {
                val error = data.getQueryParameter("error")
                // Any non-empty error parameter reports a cancel with an empty map, whatever the
                // code or state.
                if (error?.isNotEmpty() == true) {
                    pendingCallback = { GoogleProvider.loginResult(Result.canceledResult, mapOf()) }
                    finish()
                } else {
                    val code = data.getQueryParameter("code")
                    // Only the redirect that brings back this attempt's state carries its code.
                    if (code?.isNotEmpty() == true && data.getQueryParameter("state") == state) {
                        // The code travels in the map under "code", which loginResult exchanges
                        // for a token.
                        pendingCallback = { GoogleProvider.loginResult(Result.successResult, mapOf("code" to code)) }
                        finish()
                    } else {
                        pendingCallback = { GoogleProvider.loginResult(Result.canceledResult, mapOf()) }
                        finish()
                    }
                }
            }
        } else {
            // Without both extras the activity finishes without setting pendingCallback, so no
            // result is sent.
            if (clientId.isNotEmpty() && callbackUrl.isNotEmpty()) {
                // Renewing the companion state each launch means a redirect from an earlier
                // attempt fails the state comparison and is reported as a cancel.
                state = UUID.randomUUID().toString()
                val builder = CustomTabsIntent.Builder()
                val customTabsIntent = builder.build()
                customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // Pins the browser chosen by getCustomTabsPackage; on null the system picks the
                // handler.
                GoogleProvider.getCustomTabsPackage(this.applicationContext)?.let { customTabsIntent.intent.setPackage(it) }
                // Only the redirect URI is percent-encoded, because it is itself a URL placed
                // inside this query.
                val url = GoogleProvider.GoogleWebSignInUrl +
                    "?scope=email" +
                    "&response_type=code" +
                    "&state=$state" +
                    "&redirect_uri=${Utils.percentEncode(callbackUrl)}" +
                    "&client_id=$clientId"
                Logger.d("url ($url)")
                customTabsIntent.launchUrl(this, Uri.parse(url))
            } else {
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the field before invoking keeps the callback to one run.
        pendingCallback?.let {
            pendingCallback = null
            it.invoke()
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume also follows onCreate, when stopped is still false; only a resume after onStop,
        // such as closing the tab without a redirect, cancels.
        if (stopped) {
            pendingCallback = { GoogleProvider.loginResult(Result.canceledResult, mapOf()) }
            finish()
        }
    }

    override fun onStop() {
        super.onStop()
        stopped = true
    }

    private companion object {
        // The state of the latest sign-in page; a new one for each attempt.
        var state = UUID.randomUUID().toString()
    }
}
