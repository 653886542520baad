package com.fenvozo.auth.ui

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.fenvozo.auth.Auth
import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.auth.ui.databinding.StoveAuthUiManageDevicesBinding
import com.fenvozo.auth.ui.databinding.StoveAuthUiTermsOfServiceBinding
import com.fenvozo.auth.ui.databinding.StoveAuthUiWebViewBinding
import com.fenvozo.auth.ui.email.JavaScriptInterface
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.result.Result
import com.fenvozo.member.auth.parseServices
import org.json.JSONException
import org.json.JSONObject

/** A top screen of AuthUiActivity that handles Back itself (the web pages go back in their history). */
interface BackPressHandler {
    fun onBackPressed()
}

/** The bridge's actions that answer the page with a javascript: callback. */
private val answeringActions = setOf("getAllStoveValue", "getStoveValue", "getDeviceInfo", "getVersion", "getValue")

/**
 * Opens [url] in the web view with the page's bridge registered as `_StoveJSBridge`; the page's
 * other actions go to [onAction].
 */
@SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
internal fun Fragment.openPage(webView: WebView, url: String, headers: Map<String, String>, onAction: (String?, String?) -> Unit) {
    // The page's bridge needs JavaScript. Without it no action reaches onAction and no answer
    // reaches the page.
    webView.settings.javaScriptEnabled = true
    // A plain WebViewClient keeps followed links inside this web view instead of handing them to a
    // browser.
    webView.webViewClient = WebViewClient()
    // For an answering action, args is the javascript: address carrying the reply, loaded back
    // into the page. A null args sends no reply.
    webView.addJavascriptInterface(JavaScriptInterface(requireActivity()) { action, args ->
        if (action in answeringActions) args?.let { webView.loadUrl(it) } else onAction(action, args)
    }, JavaScriptInterface.InterfaceName)
    // headers go only with this first request. Pages loaded later from links don't carry them.
    webView.loadUrl(url, headers)
}

/** Back goes back in the page's history, or closes the page through [close]. */
private fun WebView.back(close: () -> Unit) = if (canGoBack()) goBack() else close()

/**
 * The terms page. It sends the terms the player agreed to ("sendResultTermsInfo", with the terms
 * in the shape of the terms contents) or closes ("closeWebview", a cancel).
 */
class TermsOfServiceFragment : Fragment(), BackPressHandler {
    var url: String? = null
    var providerCode: String? = null
    var callback: ((Result, List<TermsOfServiceData>) -> Unit)? = null
    private var binding: StoveAuthUiTermsOfServiceBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding is kept for onConfigurationChanged and Back. Inside this method the local
        // shadows the property.
        val binding = StoveAuthUiTermsOfServiceBinding.inflate(inflater, container, false).also { binding = it }
        // The layout gets the orientation here and again on every configuration change.
        binding.setOrientation(resources.configuration.orientation)
        binding.closeButton.setOnClickListener { finish(Result.canceledResult, emptyList()) }
        // A null url loads an empty address.
        openPage(binding.webView, url.orEmpty(), emptyMap()) { action, args ->
            when (action) {
                "sendResultTermsInfo" -> finish(Result.successResult, agreedTerms(args))
                "closeWebview" -> finish(Result.canceledResult, emptyList())
            }
        }
        return binding.root
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        binding?.setOrientation(newConfig.orientation)
    }

    // Missing args parse as an empty object. Malformed JSON gives an empty list instead of
    // throwing, so the caller still sees success with no terms.
    private fun agreedTerms(args: String?): List<TermsOfServiceData> = try {
        parseServices(JSONObject(args ?: "{}"), TermsOfServiceData::from)
    } catch (e: JSONException) {
        emptyList()
    }

    private fun finish(result: Result, list: List<TermsOfServiceData>) {
        // callback is cleared before it runs, so a second exit (button, Back, page action)
        // delivers nothing.
        callback?.also { callback = null }?.invoke(result, list)
        // leave() runs even when no callback was set.
        leave()
    }

    override fun onBackPressed() {
        // With no view, or no page history left, Back reports a cancel.
        binding?.webView?.back { finish(Result.canceledResult, emptyList()) } ?: finish(Result.canceledResult, emptyList())
    }
}

/** The fragment form of the terms screen in TermsOfServiceUI's name for it. */
typealias TermsOfServiceWebFragment = TermsOfServiceFragment

/**
 * The device-management page of the signed-in member; "setDeviceVerified" reports success,
 * closing reports a cancel.
 */
class ManageDevicesFragment : Fragment(), BackPressHandler {
    var callback: ((Result) -> Unit)? = null
    private var binding: StoveAuthUiManageDevicesBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = StoveAuthUiManageDevicesBinding.inflate(inflater, container, false).also { binding = it }
        binding.setOrientation(resources.configuration.orientation)
        binding.closeButton.setOnClickListener { finish(Result.canceledResult) }
        // auth_sign_url overrides the default host. lang is read once, when the view is created.
        val url = "${Constants.get("auth_sign_url", "https://s-api.platform.example")}/mobile-sdk/devices?lang=${Localization.getLanguageString(requireContext())}"
        // Without an access token the page is requested with no Authorization header.
        val headers = Auth.accessToken?.let { mapOf("Authorization" to "bearer ${it.token}") }.orEmpty()
        // args is ignored here; only the action name matters.
        openPage(binding.webView, url, headers) { action, _ ->
            when (action) {
                "setDeviceVerified" -> finish(Result.successResult)
                "closeWebview" -> finish(Result.canceledResult)
            }
        }
        return binding.root
    }

    private fun finish(result: Result) {
        // Cleared before invoking, so the close button, Back and page actions together report at
        // most once.
        callback?.also { callback = null }?.invoke(result)
        leave()
    }

    override fun onBackPressed() {
        binding?.webView?.back { finish(Result.canceledResult) } ?: finish(Result.canceledResult)
    }
}

/**
 * A web page with back, forward, refresh and close; closing (or the page's "closeWebview")
 * reports success.
 */
class WebViewFragment : Fragment(), BackPressHandler {
    var transactionId: String = ""
    var url: String = ""
    var headers: Map<String, String> = emptyMap()
    var callback: ((Result) -> Unit)? = null
    private var binding: StoveAuthUiWebViewBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = StoveAuthUiWebViewBinding.inflate(inflater, container, false).also { binding = it }
        // The toolbar's back button behaves like the system Back: history first, then close.
        binding.backButton.setOnClickListener { binding.webView.back { close() } }
        // At the end of the history, forward does nothing.
        binding.forwardButton.setOnClickListener { if (binding.webView.canGoForward()) binding.webView.goForward() }
        binding.refreshButton.setOnClickListener { binding.webView.reload() }
        binding.closeButton.setOnClickListener { close() }
        // Every exit reports success, so the caller can't tell a close from a finished page.
        openPage(binding.webView, url, headers) { action, _ -> if (action == "closeWebview") close() }
        return binding.root
    }

    private fun close() {
        // Cleared before invoking, so only the first exit reaches the caller.
        callback?.also { callback = null }?.invoke(Result.successResult)
        leave()
    }

    override fun onBackPressed() {
        binding?.webView?.back { close() } ?: close()
    }
}
