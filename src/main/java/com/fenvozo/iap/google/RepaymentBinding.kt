package com.fenvozo.iap.google

import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.fenvozo.R

/**
 * View binding for the repayment layout: the web view and the included progress overlay (whose
 * root the screen shows and hides).
 */
class RepaymentBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val progress: ViewBinding,
    @JvmField val webView: WebView
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * Inflated without a parent; the caller attaches the root.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): RepaymentBinding = bind(inflater.inflate(R.layout.repayment, null, false))

        /**
         * Throws if the layout lacks progress or web_view, or if its root is not a FrameLayout.
         * The progress view is wrapped as its own root.
         */
        @JvmStatic
        fun bind(rootView: View): RepaymentBinding = RepaymentBinding(
            rootView as FrameLayout,
            rootView.findViewById<View>(R.id.progress)!!.let { ViewBinding { it } },
            rootView.findViewById<WebView>(R.id.web_view)!!
        )
    }
}
