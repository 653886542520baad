package com.fenvozo.example

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Looper
import com.android.billingclient.api.ProxyBillingActivity
import com.fenvozo.stubs.PlayStore
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Plays the Play Store app's part on the Robolectric phone: its billing service (the [PlayStore]
 * stand-in, bound when the billing library asks) and its purchase screen.
 */
object PlayStoreApp {
    fun install(app: Application, store: PlayStore) {
        // Registered for the BIND action in that package, so a query for the billing service finds
        // it.
        val bind = Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending")
        val component = ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService")
        shadowOf(app.packageManager).addResolveInfoForIntent(bind, ResolveInfo().apply {
            serviceInfo = ServiceInfo().apply { packageName = component.packageName; name = component.className }
        })
        // A copy of the bind intent with its component set. Binding with it hands back the store
        // object as the service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(bind).setComponent(component), component, store)
    }

    /** The purchase screen: waits for the game's billing flow and answers it with the store's checkout. */
    fun answerPurchase(game: Activity, store: PlayStore) {
        // Peeking leaves the intent queued for the build below. There is no time limit, so this
        // waits for as long as no billing flow starts.
        while (shadowOf(game).peekNextStartedActivity()?.component?.className != ProxyBillingActivity::class.java.name) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val proxy = Robolectric.buildActivity(ProxyBillingActivity::class.java, shadowOf(game).nextStartedActivity).setup()
        val answer = store.checkout()
        // A RESPONSE_CODE of 0 gives RESULT_OK. Any other code gives RESULT_CANCELED.
        val code = if (answer.getInt("RESPONSE_CODE") == 0) Activity.RESULT_OK else Activity.RESULT_CANCELED
        // The answer's extras go back as the result data with request code 100.
        shadowOf(proxy.get()).callOnActivityResult(100, code, Intent().putExtras(answer))
        proxy.destroy()
    }
}
