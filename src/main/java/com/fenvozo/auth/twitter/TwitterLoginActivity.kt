/*
 * Shows the authorize page in an in-app WebView with JavaScript enabled and watches for navigation
 * to a URL starting with the lower-cased "oauth_callback" extra. AuthWebViewClient turns that
 * redirect into a denied or success callback; the close button and back press produce cancels.
 * Each result is parked in pendingCallback and delivered to TwitterProvider.loginResult from
 * onDestroy. The finished flag, set by the overridden finish(), lets onDestroy tell a deliberate
 * exit from a destruction without finish(), which is reported as a cancel. Focus and system-UI
 * visibility listeners keep the window in immersive fullscreen.
 */
package com.fenvozo.auth.twitter

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.fenvozo.base.log.Logger
import com.fenvozo.auth.twitter.databinding.TwitterLoginBinding
import com.fenvozo.base.result.Result
import java.util.Locale

internal class TwitterLoginActivity : Activity() {
    private var pendingCallback: (() -> Unit)? = null
    /**
     * Written only by the finish() override; read in onDestroy.
     */
    private var finished: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = TwitterLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val oauthToken = intent.getStringExtra("oauth_token") ?: ""
        val oauthCallback = intent.getStringExtra("oauth_callback") ?: ""
        // Locale.US keeps the lower-casing independent of the device locale.
        val oauthCallbackLower: String = oauthCallback.lowercase(Locale.US)
        binding.closeButton.setOnClickListener {
            pendingCallback = CloseCancelCallback
            finish()
        }

        binding.webView.settings.also {
            it.javaScriptEnabled = true
        }
        // The client holds this activity so it can set pendingCallback and call finish() when the
        // callback URL starts loading.
        binding.webView.webViewClient = AuthWebViewClient(binding, oauthCallbackLower, this)
        binding.webView.loadUrl("https://api.twitter.com/oauth/authorize?oauth_token=" + oauthToken)
    }

    override fun finish() {
        super.finish()
        finished = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroyed without finish(): any result set earlier is overwritten with a cancel.
        if (!finished) {
            pendingCallback = DestroyCancelCallback
        }
        pendingCallback?.let {
            pendingCallback = null
            it()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The default handling finishes the activity through the overridden finish(), so finished
        // is already true; the callback is set afterwards, still before onDestroy runs.
        super.onBackPressed()
        pendingCallback = BackPressCancelCallback
    }

    private fun hideSystemUi() {
        window.decorView.let { decorView ->
            decorView.post {
                decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Each resume installs a fresh listener; if the system shows the bars again (FULLSCREEN
        // bit cleared), they are hidden again.
        window.decorView.setOnSystemUiVisibilityChangeListener { visibility ->
            if ((visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                hideSystemUi()
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Regaining focus re-applies the immersive flags.
        if (hasFocus) {
            hideSystemUi()
        }
    }

    private object DestroyCancelCallback : () -> Unit {
        override fun invoke() {
            TwitterProvider.loginResult(Result.canceledResult, emptyMap())
        }
    }

    private object BackPressCancelCallback : () -> Unit {
        override fun invoke() {
            TwitterProvider.loginResult(Result.canceledResult, emptyMap())
        }
    }

    private object CloseCancelCallback : () -> Unit {
        override fun invoke() {
            TwitterProvider.loginResult(Result.canceledResult, emptyMap())
        }
    }

    private class AuthWebViewClient(
        private val binding: TwitterLoginBinding,
        private val callbackPrefix: String,
        private val activity: TwitterLoginActivity
    ) : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Shows the loaded page's title in the header once loading ends.
            binding.titleText.text = binding.webView.title
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            Logger.d("onPageStarted $url")
            if (url.startsWith(callbackPrefix)) {
                val uri = Uri.parse(url)
                val denied = uri.getQueryParameter("denied")
                // Any non-empty "denied" value ends the flow as a cancel.
                if (denied != null && denied.isNotEmpty()) {
                    activity.pendingCallback = DeniedCallback
                    activity.finish()
                } else {
                    // Absent parameters default to empty strings, so a success is still reported.
                    val token = uri.getQueryParameter("oauth_token") ?: ""
                    val verifier = uri.getQueryParameter("oauth_verifier") ?: ""
                    activity.pendingCallback = SuccessCallback(token, verifier)
                    activity.finish()
                }
            } else {
                super.onPageStarted(view, url, favicon)
            }
        }

        object DeniedCallback: () -> Unit {
            override fun invoke() {
                TwitterProvider.loginResult(Result.canceledResult, emptyMap())
            }
        }

        class SuccessCallback(
            private val oauthToken: String,
            private val oauthVerifier: String
        ) : () -> Unit {
            override fun invoke() {
                // Same keys and result as the Custom Tab path, so both flows report identically.
                TwitterProvider.loginResult(Result.successResult, mapOf(
                        "oauth_token" to oauthToken,
                        "oauth_verifier" to oauthVerifier
                ))
            }
        }
    }
}
