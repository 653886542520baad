/*
 * Exercises in-app purchase through the Google class, a logged-in guest session, the PlayStore
 * object that answers billing requests, and platform.billing, which holds the item catalogue, the
 * orders and the voided purchases. setUp installs the store app, registers two SKUs, starts the
 * platform and logs in. google() builds a Google and fetches the products; buy() starts a
 * purchase, has the store answer it and waits for the purchase listener. The tests cover catalogue
 * merging, verification and consumption, the custom billing GUID, subscriptions, the ONLY delivery
 * method, flushing a pending purchase and the repayment page for voided purchases.
 */
package com.fenvozo.iap

import android.app.Activity
import android.app.Application
import android.webkit.WebView
import com.fenvozo.auth.Auth
import com.fenvozo.auth.GuestProvider
import com.fenvozo.await
import com.fenvozo.base.result.Result
import com.fenvozo.example.PlayStoreApp
import com.fenvozo.iap.google.Google
import com.fenvozo.iap.google.RepaymentActivity
import com.fenvozo.platform
import com.fenvozo.setMetaData
import com.fenvozo.startPlatform
import com.fenvozo.stubs.PlayStore
import com.fenvozo.waitFor
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** In-app purchases through the real billing library, the Play Store stand-in and the billing gateway stand-in. */
@RunWith(RobolectricTestRunner::class)
class IapTest {
    /**
     * A Robolectric activity created for each test instance; its application hosts the store.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val store = PlayStore(activity.application)
    /**
     * Every update the purchase listener receives, in order; buy reads the last one.
     */
    private val updates = mutableListOf<Triple<Result, Product?, PurchaseDetail?>>()

    @Before
    fun setUp() {
        PlayStoreApp.install(activity.application as Application, store)
        // Prices are in micros: 990_000 is matched later by priceAmountMicros.
        store.addSku("gem100", "inapp", "$0.99", 990_000)
        store.addSku("vip", "subs", "$4.99", 4_990_000)
        // Items are added only while the catalogue is empty, so a later setUp does not add them
        // again.
        if (platform.billing.items.isEmpty()) {
            platform.billing.addItem("gem100", "GEM100")
            platform.billing.addItem("vip", "VIP", subscription = true)
        }
        startPlatform(activity)
        // Auth must be initialized and a guest logged in before Google.initialize, as
        // initializeNeedsALogin shows.
        assertTrue(await<Result> { Auth.initialize(activity, "1.0.0", it) }.isSuccessful)
        assertTrue(await<Result> { done -> Auth.login(activity, GuestProvider()) { r, _ -> done(r) } }.isSuccessful)
    }

    /** A started Google with its purchase listener, initialized and with the products fetched. */
    private fun google(): Pair<Google, List<Product>> {
        val google = Google(activity)
        google.setListener { r, p, d -> updates.add(Triple(r, p, d)) }
        assertTrue(await<Result> { google.initialize(it) }.isSuccessful)
        // Products come from the callback's list; its result is ignored.
        return google to await { done -> google.fetchProducts { _, list -> done(list) } }
    }

    private fun buy(google: Google, product: Product, paid: Boolean): Triple<Result, Product?, PurchaseDetail?> {
        // Without pay, the store answers the purchase as canceled, which the first buy in the
        // purchase test expects.
        if (paid) store.pay(product.productIdentifier)
        // The size is taken before starting, so waitFor reacts only to the update for this
        // purchase.
        val count = updates.size
        assertTrue(await<Result> { google.startPurchase(activity, product, it) }.isSuccessful)
        // startPurchase only opens the flow; the store answers here, and the outcome arrives later
        // through the listener.
        PlayStoreApp.answerPurchase(activity, store)
        waitFor { updates.size > count }
        return updates.last()
    }

    @Test
    fun initializeNeedsALogin() {
        // After logout, initialize must fail with the unauthorized result.
        Auth.logout(activity)
        assertEquals(Auth.unauthorizedErrorResult, await<Result> { Google(activity).initialize(it) })
        assertTrue(await<Result> { done -> Auth.login(activity, GuestProvider()) { r, _ -> done(r) } }.isSuccessful)
        assertTrue(await<Result> { Google(activity).initialize(it) }.isSuccessful)
    }

    @Test
    fun fetchProductsMergesTheCatalogueWithTheMarket() {
        val (_, products) = google()
        val gem = products.single { it.productIdentifier == "gem100" }
        // The expected order is inapp, then subs.
        assertEquals(listOf(ProductType.inapp, ProductType.subs), products.map { it.type })
        assertEquals("GEM100", gem.stoveProductId)
        assertEquals("gem100 title", gem.localizedTitle)
        // A delta of zero: the micros must match exactly.
        assertEquals(990_000.0, gem.priceAmountMicros, 0.0)
        assertEquals(ProductState.Available, gem.state)
        assertEquals("P1M", products.single { it.type == ProductType.subs }.subscriptionPeriod)
    }

    @Test
    fun startPurchaseUnpaidIsCanceledAndPaidIsVerifiedAndConsumed() {
        val (google, products) = google()
        val gem = products.single { it.productIdentifier == "gem100" }
        assertEquals(Result.canceledResult, buy(google, gem, paid = false).first)
        val (result, product, detail) = buy(google, gem, paid = true)
        assertTrue(result.toString(), result.isSuccessful)
        assertEquals("GEM100", product!!.stoveProductId)
        // Exactly one order on the billing side carries the market order id, and its tid and
        // service order id must equal those in the detail.
        val order = platform.billing.orders.values.single { it.marketOrderId == detail!!.marketOrderId }
        assertEquals(order.tid, detail!!.transactionId)
        assertEquals(order.serviceOrderId, detail.serviceOrderId)
        // Consumption can follow the listener update, so the test waits until the store holds no
        // owned purchase.
        waitFor { store.owned.isEmpty() }
    }

    @Test
    fun customBillingGuidStandsInForTheMemberNumberOnceEnabled() {
        val (google, products) = google()
        val gem = products.single { it.productIdentifier == "gem100" }
        // Setting a GUID before enabling the feature throws.
        assertThrows(UnsupportedOperationException::class.java) { google.setCustomBillingGUID("game-user-1") }
        google.enableCustomBillingGUID()
        // Once the feature is enabled, a purchase with no GUID set fails with 40009.
        assertEquals(40009, await<Result> { google.startPurchase(activity, gem, it) }.errorCode)
        google.setCustomBillingGUID("game-user-1")
        val (result, _, detail) = buy(google, gem, paid = true)
        assertTrue(result.toString(), result.isSuccessful)
        assertEquals("game-user-1", platform.billing.orders.values.single { it.marketOrderId == detail!!.marketOrderId }.guid)
        // The last verify request must carry guid and leave out member_no.
        val verify = JSONObject(platform.received.last { it.path.contains("/billing-iap/v3.0/verify/") }.body)
        assertEquals("game-user-1", verify.getString("guid"))
        assertFalse(verify.has("member_no"))
    }

    @Test
    fun aSubscriptionIsAcknowledgedNotConsumed() {
        val (google, products) = google()
        assertTrue(buy(google, products.single { it.type == ProductType.subs }, paid = true).first.isSuccessful)
        // A subscription stays owned and ends up acknowledged instead of consumed.
        waitFor { store.owned.values.singleOrNull()?.getBoolean("acknowledged") == true }
    }

    @Test
    fun aPurchaseOfAnUnfetchedProductIsRefused() {
        val google = Google(activity)
        google.setListener { _, _, _ -> }
        assertTrue(await<Result> { google.initialize(it) }.isSuccessful)
        // A product built by hand and never returned by fetchProducts, so startPurchase rejects it
        // with 40004.
        val unknown = Product(ProductType.inapp, "gold", "GOLD", "", "", "", "", 0.0, ProductState.Available, false, false, false, "", listOf())
        assertEquals(40004, await<Result> { google.startPurchase(activity, unknown, it) }.errorCode)
    }

    @Test
    fun consumeIsRefusedUnlessTheDeliveryMethodIsOnly() {
        val (google, products) = google()
        // Without the ONLY delivery method in the meta-data, consume fails with 40005.
        assertEquals(40005, await<Result> { google.consume(products[0], it) }.errorCode)
    }

    @Test
    fun consumeWithDeliveryMethodOnly() {
        // Set before google() creates and initializes the Google instance.
        setMetaData(activity, "com.fenvozo.iap.delivery_method", "ONLY")
        val (only, products) = google()
        val gem = products.single { it.productIdentifier == "gem100" }
        assertTrue(buy(only, gem, paid = true).first.isSuccessful)
        // With ONLY, the purchase stays owned after verification until consume is called.
        assertEquals(1, store.owned.size)
        // A second purchase of the item while it is still owned fails with 40006.
        assertEquals(40006, await<Result> { only.startPurchase(activity, gem, it) }.errorCode)
        assertTrue(await<Result> { only.consume(gem, it) }.isSuccessful)
        assertTrue(store.owned.isEmpty())
    }

    @Test
    fun flushVerifiesAPurchaseLeftUnconsumed() {
        val (google, _) = google()
        // The player paid, but the game stopped before the SDK heard of it.
        store.pay("gem100")
        // Completes a checkout directly in the store, bypassing startPurchase, which leaves an
        // owned purchase the SDK has not verified.
        store.buying = "gem100"
        store.checkout()
        // flush must return true, then verify and consume the pending purchase and report it
        // through the listener.
        assertTrue(google.flush())
        waitFor { store.owned.isEmpty() && updates.isNotEmpty() }
        val (result, _, detail) = updates.last()
        assertTrue(result.isSuccessful)
        // A single order for that market id shows the purchase was verified only once.
        assertEquals(1, platform.billing.orders.values.count { it.marketOrderId == detail!!.marketOrderId })
    }

    @Test
    fun voidedPurchasesOpenTheRepaymentPage() {
        val (google, products) = google()
        val (_, _, detail) = buy(google, products.single { it.productIdentifier == "gem100" }, paid = true)
        // Marks the order voided on the billing side, so fetchVoidedPurchases returns it.
        platform.billing.void(detail!!.marketOrderId!!)
        val voided = await<JSONArray> { done -> google.fetchVoidedPurchases { _, list -> done(list) } }
        assertEquals(detail.marketOrderId, voided.getJSONObject(0).getString("market_order_id"))

        var handled: Result? = null
        google.handleVoidedPurchases(activity) { handled = it }
        // handleVoidedPurchases starts RepaymentActivity; its intent is taken from the shadow and
        // the activity is built from it.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val page = Robolectric.buildActivity(RepaymentActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        val webView = page.get().window.decorView.findViewById<WebView>(com.fenvozo.R.id.web_view)
        assertTrue(shadowOf(webView).lastLoadedUrl.endsWith("/popup/GOOGLE_PLAY/voidedlist"))
        // The page's JavaScript bridge is called directly, in place of the page script.
        val bridge = shadowOf(webView).getJavascriptInterface("_StoveJSBridge") as com.fenvozo.iap.internal.JavaScriptInterface
        // Asking for the voided purchases makes the page load a url containing the market order
        // id.
        bridge("getVoidedPurchases", null, "1")
        waitFor { shadowOf(webView).lastLoadedUrl.contains(detail.marketOrderId!!) }
        // closeWebview with the data repaid finishes the page; destroying it delivers the callback
        // with received_data in userInfo.
        bridge("closeWebview", "repaid", null)
        waitFor { page.get().isFinishing }
        page.destroy()
        waitFor { handled != null }
        assertEquals(mapOf("received_data" to "repaid"), handled!!.userInfo)
    }
}
