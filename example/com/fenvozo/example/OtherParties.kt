package com.fenvozo.example

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.Status
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The parts of other apps and pages that the sign-in providers talk to, played here: Play
 * services, the Google sign-in screen, the Play Games account dialog's user, the platform app and
 * the redirect pages.
 */
object OtherParties {
    /** Runs the main looper until the condition holds, for at most 30 seconds. */
    fun until(condition: () -> Boolean) {
        // The deadline is now plus 30,000 ms. Past it, check throws an IllegalStateException
        // reading "Timed out".
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Timed out" }
            // Runs what is queued on the main looper. The sleep then lets other threads move
            // before the condition is tested again.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Builds the activity the game screen has just started, as Android would. */
    fun <T : Activity> started(from: Activity, type: Class<T>): ActivityController<T> {
        var intent: Intent? = null
        until {
            // Each read takes the intent off the queue, so any other started activities are
            // dropped while waiting.
            intent = shadowOf(from).nextStartedActivity
            // The intent is a captured var and cannot be smart-cast, hence the !!.
            intent != null && intent!!.component?.className == type.name
        }
        // The activity is built from the very intent that was started, so its extras reach it.
        return Robolectric.buildActivity(type, intent).setup()
    }

    /** Android's part once an activity has finished: it is destroyed. */
    fun destroyWhenFinished(controller: ActivityController<out Activity>) {
        until { controller.get().isFinishing }
        controller.destroy()
    }

    /** Google's sign-in screen: answers the launch with an account of [email] for the web client id. */
    fun answerGoogleSignIn(controller: ActivityController<out Activity>, clientId: String, email: String) {
        // Peeking first leaves the request queued for the read on the next line.
        until { shadowOf(controller.get()).peekNextStartedActivityForResult() != null }
        val request = shadowOf(controller.get()).nextStartedActivityForResult
        // expirationTime is in seconds: the current milliseconds divided by 1000 plus 3600, one
        // hour ahead.
        val account = JSONObject().put("id", "google-$email").put("tokenId", "id-token-of-$email-for-$clientId").put("email", email)
            .put("expirationTime", System.currentTimeMillis() / 1000 + 3600).put("obfuscatedIdentifier", email).put("grantedScopes", JSONArray())
        val data = Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zab(account.toString())).putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
        // The result is sent to the request's own intent, so it reaches the call that launched it.
        shadowOf(controller.get()).receiveResult(request.intent, Activity.RESULT_OK, data)
        destroyWhenFinished(controller)
    }

    /** The web view of a provider's sign-in screen. */
    fun webView(activity: Activity): WebView = activity.findViewById<WebView>(com.fenvozo.R.id.web_view)!!

    /** A redirect page reached by the web view: the web view tells its client the page has started. */
    fun redirect(controller: ActivityController<out Activity>, url: String) {
        val webView = webView(controller.get())
        // The favicon argument is null.
        shadowOf(webView).webViewClient.onPageStarted(webView, url, null)
        destroyWhenFinished(controller)
    }

    /** The Apple redirect page's script: `getAppleIdResult` calls the bridge the screen registered. */
    fun appleIdResult(controller: ActivityController<out Activity>, args: String) {
        val bridge = shadowOf(webView(controller.get())).getJavascriptInterface("_StoveJSBridge") as com.fenvozo.auth.apple.JavaScriptInterface
        bridge.invoke("getAppleIdResult", args, "1")
        destroyWhenFinished(controller)
    }

    /** The player's choice in the Play Games account dialog: the button of [which] (AlertDialog.BUTTON_*). */
    fun choose(controller: ActivityController<out FragmentActivity>, which: Int) {
        // Waits until the dialog fragment is shown under its tag, since the cast on the next line
        // needs it.
        until { controller.get().supportFragmentManager.findFragmentByTag("alertFragment") != null }
        val dialog = (controller.get().supportFragmentManager.findFragmentByTag("alertFragment") as DialogFragment).dialog as AlertDialog
        dialog.getButton(which).performClick()
        destroyWhenFinished(controller)
    }
}

/** Play services on the phone: available while [available], else reported as invalid as here without them. */
@Implements(GoogleApiAvailability::class)
class PlayServices {
    /**
     * Returns SUCCESS while available, otherwise SERVICE_INVALID.
     */
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int =
        if (available) ConnectionResult.SUCCESS else ConnectionResult.SERVICE_INVALID

    companion object {
        /**
         * Kept in the companion, so one value holds for every use until it is changed.
         */
        var available = true
    }
}
