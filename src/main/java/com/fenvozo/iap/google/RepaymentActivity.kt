/*
 * Shows a web page in a full-screen WebView and lets it drive Google in-app billing through a
 * JavaScript bridge: the page asks for products, voided purchases or a purchase. Each answer goes
 * back by loading a callback URL built from the request's callbackId. Server errors first show a
 * dialog and send the reply only after it is confirmed. finish() marks the activity as finishing,
 * and onDestroy then runs the pending closeAction, or reports a canceled result if finish() was
 * never called. A progress overlay shows while pages load and purchases run.
 */
package com.fenvozo.iap.google

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.log.Logger
import com.fenvozo.base.result.Result
import com.fenvozo.iap.Product
import com.fenvozo.iap.PurchaseDetail
import com.fenvozo.iap.Utils
import com.fenvozo.iap.internal.JavaScriptInterface
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import org.json.JSONArray
import org.json.JSONObject

class RepaymentActivity : Activity() {

    /**
     * Kept so that onDestroy removes the same listener instance that onCreate added to
     * Google.instance.
     */
    private var purchaseListener: ((Result, Product?, PurchaseDetail?) -> Unit)? = null
    /**
     * Product JSON keyed by productIdentifier; startPurchase looks up the page's sdkData here.
     */
    private var productJsons = JSONObject()
    /**
     * callbackId of the latest startPurchase. The global purchase listener and ErrorDialogCallback
     * reply under it because they have no request of their own.
     */
    private var callbackId = ""
    private var binding: RepaymentBinding? = null
    /**
     * Set only by finish(). Some callbacks use it to drop late results, and onDestroy uses it to
     * tell a requested close from any other teardown.
     */
    private var finishing = false
    /**
     * Work run once in onDestroy, set by the "customerSupport" and "closeWebview" actions just
     * before finish().
     */
    private var closeAction: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = RepaymentBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.getRoot())
        val webView = binding.webView
        // The base address comes from the "eshop_url" constant, with a built-in fallback, and a
        // fixed path is appended.
        val url = Constants.get("eshop_url", "https://eshop.store.example") + "/popup/GOOGLE_PLAY/voidedlist"

        // The bridge and the page need JavaScript, and the page also uses DOM storage.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true

        // If Google.instance is null at this point, no listener is added and purchase results
        // reach the page only through PurchaseCallback failures.
        Google.instance?.let {
            // Receives each purchase result that Google.instance reports. Server errors and error
            // code 40002 show a dialog and reply after it is confirmed; other results reply at
            // once, all under the stored callbackId.
            val listener: (Result, Product?, PurchaseDetail?) -> Unit = { result, product, purchaseDetail ->
                setLayoutVisibility(View.GONE)

                JSONObject().let {
                    it.put("result", result.toJSONObject())
                    product?.let { product -> it.put("product", product.toJSONObject()) }
                    purchaseDetail?.let { purchaseDetail -> it.put("purchaseDetail", purchaseDetail.toJSONObject()) }

                    if (result.isServerError || result.errorCode == 40002) {
                        val message = Utils.getString(this@RepaymentActivity, "stove_iap_purchase_error")
                        showErrorDialog(this@RepaymentActivity, result.errorCode, message, ErrorDialogCallback(this, it))
                    } else {
                        runScriptOnUi(callbackId, it.toString())
                    }
                }
            }
            this.purchaseListener = listener
            it.addListener(listener)
        }

        // webview
        webView.addJavascriptInterface(
            JavaScriptInterface(this) { action: String, sdkData: String?, callbackId: String? ->
                var needsLoadUrl = false
                when (action) {
                    // these actions load the given data as a URL in the web view
                    "getAllStoveValue",
                    "getStoveValue",
                    "getDeviceInfo",
                    "getValue",
                    "getVersion" -> needsLoadUrl = true

                    "addLogEvent" -> {
                        // optString turns a missing event_name into "", and a missing action_param
                        // becomes an empty object.
                        sdkData?.let {
                            val json = JSONObject(sdkData)
                            val name = json.optString("event_name")
                            val actionParam = json.optJSONObject("action_param") ?: JSONObject()
                            addLog(name, actionParams = actionParam)
                        }
                    }

                    "customerSupport" -> {
                        // support로 갈때
                        closeAction = CustomerSupportAction
                        this.finish()
                    }

                    "closeWebview" -> {
                        // Passes the page's raw data under "received_data", or an empty map when
                        // none was sent; InitializeRequest then runs in onDestroy.
                        val receivedData = if (sdkData == null) {
                            mapOf<String, String>()
                        } else {
                            mapOf(Pair("received_data", sdkData))
                        }
                        closeAction = InitializeRequest(receivedData)
                        this.finish()
                    }

                    "getProducts" -> {
                        val billing = Google.instance
                        if (billing == null) {
                            Logger.d("Google.iap is null.")
                            showErrorDialog(this, 40007, Utils.getString(this, "stove_iap_try_again"), null)
                        } else {
                            // Replies under this request's own callbackId, not the stored one.
                            val callback = ProductsCallback(this, callbackId)
                            billing.fetchProducts(callback)
                        }
                    }

                    "getVoidedPurchases" -> {
                        // flush() runs before the fetch. If Google.instance is null, neither call
                        // runs and the page gets no reply.
                        Google.instance?.flush()
                        Google.instance?.fetchVoidedPurchases(FetchVoidedPurchasesCallback(this, callbackId))
                    }

                    "startPurchase" -> {
                        // The overlay stays up until a result hides it, either in PurchaseCallback
                        // or in the global listener.
                        setLayoutVisibility(View.VISIBLE)

                        // callbackId and sdkData must be non-null, and sdkData must be a key of
                        // productJsons; otherwise the !! or get() throws.
                        this.callbackId = callbackId!!
                        val product = Product.from(productJsons.get(sdkData!!).toString())
                        val purchaseCallback = PurchaseCallback(this, callbackId)
                        // A successful start is ignored here, so the page then hears of the
                        // purchase only through purchaseListener, if one was added.
                        Google.instance?.startPurchase(this, product!!) { result -> if (!result.isSuccessful) purchaseCallback(result, null, null) }
                    }
                }
                if (needsLoadUrl) {
                    Logger.d(sdkData.toString())
                    sdkData?.let { binding.webView.loadUrl(it) }
                }
            },
            "_StoveJSBridge"
        )
        webView.webChromeClient = object : WebChromeClient() {
        }
        webView.webViewClient = object : WebViewClient() {
            // Hiding on every finished page and showing on every started one means the overlay
            // also covers in-page navigations.
            override fun onPageFinished(view: WebView, url: String) {
                Logger.d("onPageFinished()")
                super.onPageFinished(view, url)
                setLayoutVisibility(View.GONE)
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                Logger.d("onPageStarted() $url")
                super.onPageStarted(view, url, favicon)
                setLayoutVisibility(View.VISIBLE)
            }
        }
        // iap
        Google.instance?.products?.let { products ->
            products.forEach { product ->
                productJsons.put(product.productIdentifier, product.toJSONObject())
            }
        }

        webView.setBackgroundColor(Color.TRANSPARENT)

        Logger.d("webView.loadUrl($url)")
        webView.loadUrl(url)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Teardown without finish() overrides any pending action and reports a canceled result
        // instead.
        if (!finishing) {
            closeAction = { ->
                CanceledResultCallback.invoke(Result.canceledResult)
            }
        }
        // Cleared before it is invoked, so the action runs at most once.
        closeAction?.let {
            closeAction = null
            it.invoke()
        }
        // pauseTimers is process-wide, so timers are resumed before destroy to avoid leaving other
        // WebViews paused.
        binding?.webView?.also {
            it.resumeTimers()
            it.destroy()
        }
        Google.instance?.let { billing ->
            purchaseListener?.let { purchaseListener ->
                billing.removeListener(purchaseListener)
            }
        }
    }

    override fun finish() {
        super.finish()

        // Set after super.finish(). From then on, ProductsCallback and PurchaseCallback drop their
        // results.
        finishing = true
    }

    @Suppress("DEPRECATION")
    override fun onPause() {
        super.onPause()

        // Paused timers are resumed in onResume and onDestroy.
        binding?.webView?.also {
            it.onPause()
            it.pauseTimers()
        }
    }

    @Suppress("DEPRECATION")
    override fun onResume() {
        super.onResume()

        // Whenever the fullscreen flag clears, for example when the user swipes the bars in, they
        // are hidden again.
        window.decorView.setOnSystemUiVisibilityChangeListener { visibility ->
            if ((visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                hideSystemUiLater()
            }
        }

        binding?.webView?.also {
            it.onResume()
            it.resumeTimers()
        }
    }

    /**
     * Back does nothing, so the page can close only through its bridge actions.
     */
    override fun onBackPressed() {
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            hideSystemUiLater()
        }
    }

    private fun hideSystemUiLater() {
        val decorView = window.decorView
        // Posting defers the flag change until the current focus or visibility event has finished.
        decorView.post {
            decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN
            )
        }
    }

    private fun setLayoutVisibility(visibility: Int, keepScreenOn: Boolean = true) {
        // Bridge and billing callbacks may call this from other threads, so the view is changed on
        // the UI thread.
        runOnUiThread {
            binding?.progress?.root?.visibility = visibility
        }
    }

    private fun addLog(eventName: String, actionParams: JSONObject) {
        Logger.v("addLogEvent($eventName) params($actionParams)")
        Log.add(this, LogEvent(eventName, parameters = actionParams))
    }

    private fun runScriptOnUi(callbackId: String?, data: String, error: String? = null) {
        // WebView calls must run on the UI thread, so loading goes through ThreadHelper.
        ThreadHelper.runOnUiThread(RunScriptAction(callbackId, data, error, this))
    }

    /**
     * The message reads "[code] text", for example "[40007] …". The action runs only on the
     * positive button; if the dialog is dismissed another way, the page gets no reply.
     */
    private fun showErrorDialog(context: Context, errorCode: Int, errorMessage: String?, action: (() -> Unit)?) {
        val confirm = Utils.getString(context, "stove_iap_confirm")
        val builder = AlertDialog.Builder(this)
            .setMessage("[${errorCode}] $errorMessage")
        builder.setPositiveButton(confirm) { dialog, which ->
            action?.invoke()
        }
        builder.show()
    }

    /** Hands the page its answer: the bridge's callback URL, loaded into the web view. */
    private class RunScriptAction(
        private val callbackId: String?,
        private val data: String,
        private val error: String?,
        private val activity: RepaymentActivity
    ) : () -> Unit {
        override fun invoke() {
            activity.binding?.webView?.loadUrl(com.fenvozo.auth.ui.email.JavaScriptInterface.makeJavascriptCallback(callbackId, data, error))
        }
    }

    /**
     * Reads activity.callbackId when the dialog is confirmed, so it replies under the latest
     * startPurchase id even when PurchaseCallback created it.
     */
    private class ErrorDialogCallback(private val activity: RepaymentActivity, private val jsonObject: JSONObject) : () -> Unit {
        override fun invoke() {
            activity.runScriptOnUi(activity.callbackId, jsonObject.toString())
        }
    }

    private class ProductsCallback(private val activity: RepaymentActivity, private val callbackId: String?) : (Result, List<Product>?) -> Unit {
        override fun invoke(result: Result, products: List<Product>?) {
            // The request is dropped once finish() has run.
            if (activity.finishing) return
            if (result.isSuccessful) {
                JSONObject().let {
                    val jsonArray = JSONArray()
                    products?.let {
                        for (product in it) {
                            jsonArray.put(product.toJSONObject())
                        }
                    }
                    it.put("products", jsonArray)
                    activity.runScriptOnUi(callbackId, it.toString())
                }
            } else {
                // Falls back to a fixed English text when no resource matches the error code.
                val message = Utils.fetchMessage(activity, result.errorCode) ?: "There is no matching product in channel"
                // The result JSON with an empty elementIdentifier, sent only after the dialog is
                // confirmed.
                val value = result.toJSONObject().also {
                    it.putIgnoreException("elementIdentifier", "")
                }
                activity.showErrorDialog(activity, result.errorCode, message) {
                    activity.runScriptOnUi(callbackId, value.toString())
                }
            }
        }
    }

    private class PurchaseCallback(private val activity: RepaymentActivity, private val callbackId: String?) : (Result, Product?, PurchaseDetail?) -> Unit {
        override fun invoke(result: Result, product: Product?, purchaseDetail: PurchaseDetail?) {
            if (activity.finishing) return

            activity.setLayoutVisibility(View.GONE)

            JSONObject().let {
                it.put("result", result.toJSONObject())
                product?.let { info -> it.put("product", info.toJSONObject()) }
                purchaseDetail?.let { info -> it.put("purchaseDetail", info.toJSONObject()) }

                // Unlike the global listener, this shows a dialog only for server errors and does
                // not treat 40002 specially.
                if (result.isServerError) {
                    val message = Utils.getString(activity, "stove_iap_purchase_error")
                    activity.showErrorDialog(activity, result.errorCode, message, ErrorDialogCallback(this.activity, it))
                } else {
                    activity.runScriptOnUi(callbackId, it.toString())
                }
            }
        }
    }

    private class FetchVoidedPurchasesCallback(private val activity: RepaymentActivity, private val callbackId: String?) : (Result, JSONArray) -> Unit {
        /**
         * Replies with {"purchases": [...]} whatever the result, and does not check finishing.
         */
        override fun invoke(result: Result, voidedPurchases: JSONArray) {
            JSONObject().let {
                it.put("purchases", voidedPurchases)
                activity.runScriptOnUi(callbackId, it.toString())
            }
        }
    }
}
