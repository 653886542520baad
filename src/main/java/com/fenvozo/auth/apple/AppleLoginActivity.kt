/*
 * Shows a full-screen WebView that loads the sign-in URL passed in the intent, with a close button
 * and a progress overlay shown while pages load. When a page starts loading at the callback URL,
 * the page's getAppleIdResult() script is run, and its result reaches native code through the
 * JavaScript bridge registered under the interface's name. The close button and back key store a
 * cancel report in onCloseCallback, which onDestroy runs once; it also reports a cancel if
 * finish() was never called. The system bars are hidden again whenever they reappear or the window
 * regains focus.
 */
package com.fenvozo.auth.apple

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.fenvozo.auth.apple.databinding.StoveAuthAppleLoginBinding
import com.fenvozo.base.log.Logger
import com.fenvozo.base.result.Result

internal class AppleLoginActivity : Activity() {

    companion object {
        // Immersive sticky full screen, navigation and status bar hidden
        private const val FullScreenSystemUiFlags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }

    private var binding: StoveAuthAppleLoginBinding? = null
    /**
     * Holds the action onDestroy runs once; both closing paths in this class store a cancel-result
     * call here.
     */
    internal var onCloseCallback: (() -> Unit)? = null

    /**
     * Set only in finish(); onDestroy treats false as destruction without finish, such as the
     * system reclaiming the activity, and reports a cancel.
     */
    private var isFinished = false


    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = StoveAuthAppleLoginBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }.apply {
            val loginUrl = intent.getStringExtra(AppleProvider.LoginURLKey) ?: ""
            val loginCallbackUrl = intent.getStringExtra(AppleProvider.LoginCallbackURLKey) ?: ""
            closeButton.setOnClickListener(this@AppleLoginActivity::onCloseClicked)
            webView.settings.run {
                javaScriptEnabled = true
            }
            webView.addJavascriptInterface(JavaScriptInterface(JavaScriptResultHandler(this@AppleLoginActivity)), JavaScriptInterface.InterfaceName)
            webView.webViewClient = object : WebViewClient() {

                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)

                    Logger.d("onPageStarted $url")
                    setProgressVisibility(View.VISIBLE)

                    // Exact string match, so the started URL must equal the callback URL character
                    // for character; an added query string or trailing slash would not run the
                    // script.
                    if (url == loginCallbackUrl) {
                        // The null callback drops the script's return value; the result reaches
                        // native code through the bridge instead.
                        view.evaluateJavascript("javascript:getAppleIdResult()", null)
                    }
                }

                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)

                    Logger.d("onPageFinished $url")
                    setProgressVisibility(View.GONE)
                }
            }

            webView.loadUrl(loginUrl)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        if (!isFinished) {
            onCloseCallback = { AppleProvider.loginResult(Result.canceledResult, emptyMap()) }
        }

        val callback = onCloseCallback
        if (callback != null) {
            // Cleared before invoking, so a re-entrant path cannot run the same callback twice.
            onCloseCallback = null
            callback.invoke()
        }
    }

    override fun onResume() {
        super.onResume()
        window.decorView?.apply {
            setOnSystemUiVisibilityChangeListener(::onSystemUiVisibilityChanged)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        if (hasFocus) {
            // Posted rather than applied directly, so the flags are set after the current focus
            // change has been handled.
            window.decorView.scheduleHideSystemUi()
        }
    }

    override fun finish() {
        super.finish()

        isFinished = true
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()

        // super.onBackPressed() finishes the activity by default, so isFinished is already true;
        // this assignment supplies the cancel result that onDestroy delivers.
        onCloseCallback = { AppleProvider.loginResult(Result.canceledResult, emptyMap()) }
    }

    private fun onCloseClicked(view: View?) {
        onCloseCallback = { AppleProvider.loginResult(Result.canceledResult, emptyMap()) }
        finish()
    }

    private fun setProgressVisibility(value: Int) {
        binding?.apply {
            progress.root.apply {
                visibility = value
            }
        }

    }

    private fun onSystemUiVisibilityChanged(visibility: Int) {
        // A visibility value without the FULLSCREEN bit, as after the user swipes the bars in,
        // schedules the flags to be applied again.
        if ((visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            window.decorView.scheduleHideSystemUi()
        }
    }

    private fun View.scheduleHideSystemUi() {
        post { this.hideSystemUi() }
    }
    private fun View.hideSystemUi() {
        systemUiVisibility = FullScreenSystemUiFlags
    }


}
