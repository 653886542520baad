/*
 * Shows the Google OAuth authorization page in a WebView and returns the authorization code
 * through GoogleProvider.loginResult. onCreate reads the clientId and callbackUrl extras and loads
 * the auth URL. A WebViewClient then watches page starts: once a URL begins with callbackUrl, the
 * flow ends with success carrying "code", or with canceled when the code is absent. The close
 * button, back navigation and missing extras all cancel. As in the native sign-in activity,
 * results wait in pendingCallback until onDestroy, and the activity keeps the system bars hidden
 * whenever focus returns or the bars reappear.
 */
package com.fenvozo.auth.google

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.fenvozo.base.log.Logger
import com.fenvozo.base.result.Result
import com.fenvozo.base.util.Utils
import com.fenvozo.auth.google.databinding.WebSignInBinding

/**
 * An internal activity to display Google Sign-In like the WebView.
 */
internal class GoogleWebSignInActivity : Activity() {

    /**
     * A pending callback to return sign-in result.
     */
    private var pendingCallback: (() -> Unit)? = null

    /**
     * A boolean value to indicate whether this activity has been finished.
     */
    private var finished = false

    override fun finish() {
        super.finish()
        finished = true
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
        // The super call finishes the activity, so this canceled callback is still picked up by
        // the later onDestroy.
        pendingCallback = { GoogleProvider.loginResult(Result.canceledResult, emptyMap()) }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = WebSignInBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Missing extras become empty strings, which the check below turns into a cancel.
        val clientId = intent.getStringExtra("clientId") ?: ""
        val callbackUrl = intent.getStringExtra("callbackUrl") ?: ""
        Logger.d("clientId($clientId) callbackUrl($callbackUrl)")

        binding.closeButton.setOnClickListener {
            pendingCallback = { GoogleProvider.loginResult(Result.canceledResult, emptyMap()) }
            finish()
        }

        // If either value is empty, the activity finishes as canceled without loading any page.
        if (clientId.isEmpty() || callbackUrl.isEmpty()) {
            pendingCallback = { GoogleProvider.loginResult(Result.canceledResult, emptyMap()) }
            finish()
        } else {
            binding.webView.settings.javaScriptEnabled = true
            binding.webView.webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    Logger.d("onPageStarted $url")
                    // This is a prefix match. For example, callbackUrl followed by "?code=abc"
                    // yields code "abc" and a success with the map code=abc, while a redirect
                    // without code cancels.
                    if (url.startsWith(callbackUrl)) {
                        val uri = Uri.parse(url)
                        val code = uri.getQueryParameter("code")
                        if (code.isNullOrEmpty()) {
                            pendingCallback = { GoogleProvider.loginResult(Result.canceledResult, emptyMap()) }
                            finish()
                        } else {
                            pendingCallback = {
                                GoogleProvider.loginResult(Result.successResult, mapOf("code" to code))
                            }
                            finish()
                        }
                    } else {
                        super.onPageStarted(view, url, favicon)
                    }
                }

                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    // The title bar mirrors the loaded page's title after every page finish.
                    binding.titleText.text = binding.webView.title
                }
            }

            // The callback URL is percent-encoded because it is sent as the redirect_uri query
            // value. clientId is appended unencoded, and state carries a fixed prefix plus the
            // package name.
            val encodeCallbackUrl = Utils.percentEncode(callbackUrl)
            val url = "https://accounts.google.com/o/oauth2/v2/auth?" +
                "scope=email&response_type=code&" +
                "state=stove-$packageName&" +
                "redirect_uri=$encodeCallbackUrl&" +
                "client_id=$clientId"
            Logger.d("url ($url)")
            binding.webView.loadUrl(url)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // A destroy without finish overrides any stored callback with a canceled result. The
        // callback is cleared before invoking, so it runs at most once.
        if (!finished) {
            pendingCallback = { GoogleProvider.loginResult(Result.canceledResult, emptyMap()) }
        }

        pendingCallback?.let {
            pendingCallback = null
            it.invoke()
        }
    }

    override fun onResume() {
        super.onResume()
        // When a visibility change clears the fullscreen flag, for example when the bars are
        // revealed, hiding is scheduled again.
        window.decorView.setOnSystemUiVisibilityChangeListener {
            if ((it and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                scheduleHideSystemUi()
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Regaining focus after a dialog or app switch re-applies hidden system UI.
        if (hasFocus) {
            scheduleHideSystemUi()
        }
    }

    private fun scheduleHideSystemUi() {
        val view = window.decorView
        // Posted so the flags are applied on a later pass of the UI thread rather than inside the
        // current callback.
        view.post { hideSystemUi(view) }
    }

    private companion object {
        private fun hideSystemUi(view: View) {
            // Lays content out as if the bars were absent, hides both status and navigation bars,
            // and uses sticky immersive mode so that swiped-in bars are only transient.
            view.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }
}
