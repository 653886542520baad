package com.fenvozo.example

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.fenvozo.auth.ui.AuthUiActivity
import com.fenvozo.auth.ui.email.JavaScriptInterface
import java.net.URL
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Plays the player's and the web pages' parts on the SDK's screens: opens the screen the SDK
 * started, finds views, and answers a page through the JavaScript bridge the SDK registered.
 */
object ScreenPlayer {
    /**
     * Runs every task queued on the paused main looper, then waits 10 ms so work on other threads
     * can post its results before the next check.
     */
    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }

    /** The SDK's screen that [from] started, created and shown. */
    internal fun openedScreen(from: Activity): ActivityController<AuthUiActivity> {
        // Each call takes the next started intent off the queue, so intents for other screens are
        // used up here. With none left the loop idles and asks again.
        var intent = shadowOf(from).nextStartedActivity
        // Other apps' screens the SDK opened (a browser, a store) are left to them.
        while (intent?.component?.className != AuthUiActivity::class.java.name) {
            idle()
            intent = shadowOf(from).nextStartedActivity
        }
        // setup() creates, starts and resumes the screen, so its views exist once this returns.
        val controller = Robolectric.buildActivity(AuthUiActivity::class.java, intent).setup()
        idle()
        return controller
    }

    /** The first view of this type, top screen first, once it shows. */
    fun <T : View> find(activity: FragmentActivity, type: Class<T>, match: (T) -> Boolean = { true }): T {
        while (true) {
            // Fragments are listed in the order they were added. Reversing puts the newest visible
            // one first, so a dialog on top wins over the screen beneath it.
            val screens = activity.supportFragmentManager.fragments.filter { it.isVisible }.reversed().mapNotNull { it.view }
            screens.firstNotNullOfOrNull { views(it, type).firstOrNull(match) }?.let { return it }
            // Nothing matched yet: let queued work run, then search again until the view shows.
            idle()
        }
    }

    /**
     * Depth first with the parent before its children, so the first match is the outermost one in
     * tree order.
     */
    private fun <T : View> views(view: View, type: Class<T>): List<T> =
        (if (type.isInstance(view)) listOf(type.cast(view)!!) else emptyList()) +
            if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it), type) } else emptyList()

    /** Taps the view with this id on the top screen that has one. */
    fun tap(activity: FragmentActivity, id: Int) {
        // isShown skips views with this id that are hidden or sit in a hidden parent.
        find(activity, View::class.java) { it.id == id && it.isShown }.performClick()
        idle()
    }

    /** Taps the shown, enabled button or link with this text on the top screen that has one. */
    fun press(activity: FragmentActivity, text: String) {
        find(activity, TextView::class.java) { it.isShown && it.isEnabled && it.text == text }.performClick()
        idle()
    }

    /** Answers the alert the SDK shows with this button (DialogInterface.BUTTON_...). */
    fun answerAlert(activity: FragmentActivity, button: Int) {
        // The alert fragment is added asynchronously, so idle until the tag "alertFragment"
        // resolves.
        while (activity.supportFragmentManager.findFragmentByTag("alertFragment") == null) idle()
        val alert = activity.supportFragmentManager.findFragmentByTag("alertFragment") as DialogFragment
        (alert.dialog as AlertDialog).getButton(button).performClick()
        idle()
    }

    /** The page's part: calls the bridge the SDK registered on the shown web view. */
    fun pageSends(activity: FragmentActivity, action: String, args: String? = null) {
        val webView = find(activity, WebView::class.java)
        // Calls the object registered under this name directly, as the page's script would.
        val bridge = shadowOf(webView).getJavascriptInterface(JavaScriptInterface.InterfaceName) as JavaScriptInterface
        bridge(action, args, null)
        idle()
    }

    /** The terms page's part: reads the terms of its services from the server and sends them all agreed. */
    fun agreeToAllTerms(activity: FragmentActivity) {
        val webView = find(activity, WebView::class.java)
        // The contents are read from the host that served the terms page, over the same scheme.
        val page = Uri.parse(shadowOf(webView).lastLoadedUrl)
        val contents = JSONObject(URL("${page.scheme}://${page.authority}/tos/v2.0/contents?service_id=${page.getQueryParameter("service_id")}").readText())
        val services = contents.getJSONArray("value")
        for (i in 0 until services.length()) {
            val terms = services.getJSONObject(i).getJSONArray("terms")
            // Every term of every service is marked "Y", and the whole reply goes back as the
            // page's answer.
            for (j in 0 until terms.length()) terms.getJSONObject(j).put("check_yn", "Y")
        }
        pageSends(activity, "sendResultTermsInfo", contents.toString())
    }
}
