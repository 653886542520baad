/*
 * Connects the app to Google Play Billing and to a backend gateway: it loads product data, starts
 * purchases, verifies completed purchases with the server, and then consumes or acknowledges them.
 * Control flows mostly through chains of asynchronous queries. Each callback starts the next
 * query, and the last one reports a Result either to a caller lambda or to every registered
 * listener, usually on the UI thread. Several pieces of state are shared across these chains: the
 * SKU-keyed maps and product list filled when products are fetched, the initialized flag set by
 * billing setup, and the listener set. initialize must succeed and a listener must be registered
 * before checkReady lets purchase, consume or flush run.
 */
package com.fenvozo.iap.google

import android.app.Activity
import android.content.Context
import android.util.Base64
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.fenvozo.auth.Auth
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.log.Logger
import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import com.fenvozo.base.util.Utils
import com.fenvozo.iap.Optional
import com.fenvozo.iap.Product
import com.fenvozo.iap.ProductState
import com.fenvozo.iap.ProductType
import com.fenvozo.iap.PurchaseDetail
import com.fenvozo.iap.internal.DeliveryMethod
import com.fenvozo.iap.internal.Gateway
import com.fenvozo.iap.internal.IAP
import com.fenvozo.iap.internal.Ooap
import com.fenvozo.iap.internal.Receipt
import com.fenvozo.iap.internal.TransactionManager
import com.fenvozo.iap.internal.VerifyType
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import org.json.JSONArray
import org.json.JSONObject
import java.security.MessageDigest
import java.util.HashSet

class Google(internal val gameActivity: Activity) : IAP, PurchasesUpdatedListener,
    BillingClientStateListener {

    companion object {
        const val MARKET_CODE = "GOOGLE_PLAY"

        /**
         * init overwrites this, so it always refers to the most recently constructed Google.
         */
        var instance: Google? = null
        var resultListener: ((Result) -> Unit)? = null
    }

    /**
     * Starts as ALL and is replaced in init only when a non-empty configured value is found.
     * handlePurchase uses it to decide who hears about verification results, and consume is
     * allowed only when it is ONLY.
     */
    internal var deliveryMethod: DeliveryMethod = DeliveryMethod.ALL

    /**
     * Being a set, adding the same function object twice keeps one entry, and checkReady refuses
     * to work while it is empty. setListener stores a logging, UI-thread wrapper here, while
     * addListener stores the lambda exactly as given.
     */
    internal val listeners = mutableSetOf<(Result, Product?, PurchaseDetail?) -> Unit>()

    /**
     * Holds a transaction id per SKU. Entries are read whenever a purchase is handled and are
     * removed only after a successful consume or acknowledge.
     */
    internal val transactionManager = TransactionManager(gameActivity, MARKET_CODE)

    /**
     * Server product JSON keyed by SKU. The detail callbacks call getValue on these maps, so every
     * SKU that Play returns must have an entry. consumeOrAcknowledge treats any SKU found in
     * subsJsonMap as a subscription.
     */
    internal var inAppJsonMap: Map<String, JSONObject> = emptyMap()
    internal var subsJsonMap: Map<String, JSONObject> = emptyMap()
    /**
     * Replaced as a whole by InAppDetailsCallback and SubsDetailsCallback. purchaseProduct accepts
     * only products whose SKU is present here, so products must be fetched before purchasing.
     */
    internal var inAppSkuDetailsMap: Map<String, SkuDetails> = emptyMap()
    internal var subsSkuDetailsMap: Map<String, SkuDetails> = emptyMap()
    /**
     * Searched by findProductForPurchase. While it is empty, purchase results carry a null
     * Product, and receipts fall back to default type and price values.
     */
    internal var products: List<Product> = emptyList()

    internal val billingClient: BillingClient

    /**
     * Custom GUID mode only ever switches on in the shown code. Once enabled, getUserUniqueId
     * returns customBillingGuid instead of the member number.
     */
    private var customBillingGuid: String? = null
    private var customBillingGUIDEnabled = false
    /**
     * Set only while a connection started by initialize is pending. onBillingSetupFinished clears
     * it before calling it, so it fires at most once; a second initialize made during connection
     * replaces it.
     */
    private var initializeListener: ((Result) -> Unit)? = null

    /**
     * Becomes true only after a successful billing setup, and checkReady reports NotInitialized
     * until then.
     */
    private var initialized = false

    init {
        instance = this
        // Purchase updates come back to onPurchasesUpdated on this object. enablePendingPurchases
        // lets PENDING purchases arrive there, where they are reported as Waiting.
        billingClient = BillingClient.newBuilder(gameActivity.applicationContext)
            .setListener(this)
            .enablePendingPurchases()
            .build()

        // Manifest meta-data takes priority, and Constants is consulted only when the meta-data
        // lookup returns null. An empty string from either source leaves ALL in place.
        val deliveryMethod = Utils.getStringFromMetaData(
            gameActivity.applicationContext,
            "com.fenvozo.iap.delivery_method"
        ) ?: Constants.get("iap_delivery_method", "")

        if (deliveryMethod.isNotEmpty()) {
            // If DeliveryMethod.from yields null for the given string, ALL is kept rather than
            // failing construction.
            this.deliveryMethod = DeliveryMethod.from(deliveryMethod) ?: DeliveryMethod.ALL
        }
    }

    /**
     * Runs after startConnection is called from initialize. On OK, the pending initialize callback
     * is answered only after fetchProducts finishes, and SuccessResultCallback turns that into
     * success whatever the fetch returned. On any other code, the callback receives
     * InitializeError on the UI thread.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        Logger.d("onBillingSetupFinished ${billingResult.responseCode}")
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            initialized = true
            initializeListener?.let {
                initializeListener = null
                fetchProducts(SuccessResultCallback(it))
            }
        } else {
            initializeListener?.let {
                initializeListener = null
                ThreadHelper.runOnUiThread(InitializeErrorCallback(billingResult, it))
            }
        }
    }

    override fun onBillingServiceDisconnected() {
        Logger.d("onBillingServiceDisconnected")
    }

    /**
     * Non-OK codes are broadcast to every listener: USER_CANCELED as the canceled result, and
     * anything else as MarketError carrying the code and debug message. With OK, each PURCHASED
     * item is verified through handlePurchase as a live purchase (not a flush), and every other
     * state is broadcast as Waiting with its transaction id. OK with a null list does nothing.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        Logger.d("onPurchasesUpdated ${billingResult.responseCode} ${billingResult.debugMessage}\n$purchases")
        val responseCode = billingResult.responseCode
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            if (responseCode != BillingClient.BillingResponseCode.USER_CANCELED) {
                listeners.forEach { listener ->
                    val info = mapOf(
                        "responseCode" to billingResult.responseCode.toString(),
                        "debugMessage" to billingResult.debugMessage
                    )
                    listener.invoke(Result("com.fenvozo.iap", 40002, "MarketError", info), null, null)
                }
            } else {
                listeners.forEach { listener ->
                    listener.invoke(Result.canceledResult, null, null)
                }
            }
        } else if (purchases != null) {
            for (purchase in purchases) {
                // Only the first SKU of a purchase is used throughout this code, and a purchase
                // with no SKU maps to the empty string.
                val skuDetailId = purchase.skus.firstOrNull() ?: ""
                val transactionId =
                    transactionManager.getTransactionId(gameActivity.applicationContext, skuDetailId)
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    handlePurchase(purchase, transactionId, getOoapType(purchase.orderId, skuDetailId), false)
                    continue
                }
                // Each listener receives a fresh product copy whose state comes from
                // resolveProductState, together with the stored transaction id and Play's order
                // id.
                listeners.forEach { listener ->
                    val product = findProductForPurchase(purchase)
                    listener.invoke(
                        Result("com.fenvozo.iap", 40001, "Waiting"),
                        product,
                        PurchaseDetail(transactionId, purchase.orderId, null)
                    )
                }
            }
        }
    }

    /**
     * Second half of the pre-purchase check. A subscription with this SKU that is still
     * unacknowledged blocks the purchase with PurchasedNeedFlush. An acknowledged or absent
     * subscription, or a failed query, lets the purchase proceed with success.
     */
    private fun checkSubsPurchaseFlushed(
        product: Product,
        function: (Result) -> Unit,
        billingResult: BillingResult,
        purchases: MutableList<Purchase>
    ) {
        val result = if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            val skuPurchaseMap = skuMap(purchases)
            if (skuPurchaseMap.containsKey(product.productIdentifier) &&
                !skuPurchaseMap.getValue(product.productIdentifier).isAcknowledged
            ) {
                Result("com.fenvozo.iap", 40006, "PurchasedNeedFlush")
            } else {
                Result.successResult
            }
        } else {
            Result.successResult
        }
        function.invoke(result)
    }

    /**
     * First half of the pre-purchase check. Any in-app purchase of this SKU, whatever its state,
     * yields PurchasedNeedFlush immediately. Otherwise, including when the query failed,
     * subscriptions are queried next. Example: a SKU bought earlier but never consumed stops here,
     * while a fresh SKU continues to checkSubsPurchaseFlushed.
     */
    private fun checkInAppPurchaseFlushed(
        product: Product,
        function: (Result) -> Unit,
        billingResult: BillingResult,
        purchases: MutableList<Purchase>
    ) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            val purchaseMap = skuMap(purchases)
            if (purchaseMap.containsKey(product.productIdentifier)) {
                val result = Result("com.fenvozo.iap", 40006, "PurchasedNeedFlush")
                function.invoke(result)
                return
            }
        }

        val function2 = PurchasesResponseListener { br, pl ->
            checkSubsPurchaseFlushed(product, function, br, pl)
        }
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, function2)
    }

    /**
     * Keys each purchase by its first SKU, or '' when it has none. When two purchases share a key,
     * the later one in the list replaces the earlier one.
     */
    private fun skuMap(purchases: MutableList<Purchase>): MutableMap<String, Purchase> {
        val map = mutableMapOf<String, Purchase>()

        purchases.forEach { purchase ->
            val key = purchase.skus.firstOrNull() ?: ""
            map[key] = purchase
        }

        return map
    }

    override fun addListener(listener: (Result, Product?, PurchaseDetail?) -> Unit) {
        listeners.add(listener)
    }

    /**
     * JSON parameters are built only when a result is given, and product and purchase detail are
     * added only alongside a result. Calls without a result therefore log just the event name.
     */
    private fun logEvent(
        context: Context,
        eventName: String,
        result: Result? = null,
        product: Product? = null,
        purchaseDetail: PurchaseDetail? = null
    ) {
        val json = if (result != null) {
            JSONObject().apply {
                putIgnoreException("result", result.toJSONObject())
                if (product != null) {
                    putIgnoreException("product", product.toJSONObject())
                }
                if (purchaseDetail != null) {
                    putIgnoreException("purchaseDetail", purchaseDetail.toJSONObject())
                }
            }
        } else {
            null
        }
        val event = LogEvent(eventName, parameters = json, isCustomAction = false)
        Log.add(context, event)
    }

    /**
     * Shared ending for acknowledge calls. The stored transaction entry for the SKU is dropped
     * only on OK, so a failed acknowledge keeps it. The caller's function runs in either case with
     * the raw BillingResult.
     */
    private fun onPurchaseAcknowledged(
        skuDetailId: String,
        function: (BillingResult) -> Unit,
        result: BillingResult
    ) {
        Logger.d("acknowledgePurchase | ${result.responseCode} : ${result.debugMessage}")
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            transactionManager.removeTransactionInfo(gameActivity.applicationContext, skuDetailId)
        }
        function.invoke(result)
    }

    /**
     * Does the same job as onPurchaseAcknowledged, but for consumeAsync, and also logs the
     * purchase token.
     */
    private fun onPurchaseConsumed(
        skuDetailId: String,
        function: (BillingResult) -> Unit,
        result: BillingResult,
        token: String
    ) {
        Logger.d("consumeAsync | ${result.responseCode} : ${result.debugMessage}\n$token")
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            transactionManager.removeTransactionInfo(gameActivity.applicationContext, skuDetailId)
        }
        function.invoke(result)
    }

    // SHA-512 digest of the value, formatted as hex digits.
    internal fun getSha512Hex(value: String?): String? {
        // A null input returns null without any hashing.
        if (value == null) {
            return null
        }
        val digest = MessageDigest.getInstance("SHA-512").digest(value.toByteArray(Charsets.UTF_8))
        val builder = StringBuilder()
        for (byte in digest) {
            builder.append((byte + 256).toString(16).substring(1))
        }
        return builder.toString()
    }

    /**
     * Builds the SDK Product from Play's SkuDetails plus the server JSON. The server id is read
     * from 'product_id' in the type's JSON map. Only a missing map entry falls back to the SKU,
     * because optString returns an empty string for a missing key. The gift and limit flags are
     * true for any value except 'N', and absent keys count as 'N'. An empty freeTrialPeriod
     * becomes an empty list.
     */
    internal fun mergeProduct(
        type: ProductType,
        state: ProductState,
        skuDetails: SkuDetails,
        stoveProduct: JSONObject
    ): Product {
        val stoveProductId = if (type.name == ProductType.inapp.name) {
            inAppJsonMap[skuDetails.sku]?.optString("product_id") ?: skuDetails.sku
        } else {
            subsJsonMap[skuDetails.sku]?.optString("product_id") ?: skuDetails.sku
        }
        val freeTrialPeriods = if (skuDetails.freeTrialPeriod.isEmpty()) {
            emptyList()
        } else {
            listOf(skuDetails.freeTrialPeriod)
        }
        return Product(
            type,
            skuDetails.sku,
            stoveProductId,
            skuDetails.title,
            skuDetails.description,
            skuDetails.price,
            skuDetails.priceCurrencyCode,
            skuDetails.priceAmountMicros.toDouble(),
            state,
            stoveProduct.optString("gift_yn", "N") != "N",
            stoveProduct.optString("limit_yn", "N") != "N",
            false,
            skuDetails.subscriptionPeriod,
            freeTrialPeriods
        )
    }

    /**
     * Runs on the default thread via ProcessPurchasesTask at the end of a flush. Each purchase is
     * verified with isFlush set to true, so handlePurchase uses the delayed verify type.
     */
    internal fun processPurchases(purchases: HashSet<Purchase>) {
        purchases.forEach { purchase ->
            val skuDetailId = purchase.skus.firstOrNull() ?: ""
            handlePurchase(
                purchase,
                transactionManager.getTransactionId(gameActivity.applicationContext, skuDetailId),
                getOoapType(purchase.orderId, skuDetailId),
                true
            )
        }
    }

    /**
     * Returns null when the purchase has no SKU or its SKU is not in products. Otherwise it
     * returns a copy, leaving the state in the cached list unchanged.
     */
    private fun findProductForPurchase(purchase: Purchase): Product? {
        val skuDetailId = purchase.skus.firstOrNull() ?: return null
        val product = products.firstOrNull { it.productIdentifier == skuDetailId }
            ?: return null
        return product.copy(
            state = resolveProductState(product.type, purchase)
        )
    }

    /**
     * The branch order matters: null means Available, PENDING means Waiting, an acknowledged
     * subscription counts as Available again, and anything else is Purchased. Example: a
     * subscription with isAcknowledged true gives Available, while an in-app purchase in the same
     * state gives Purchased.
     */
    internal fun resolveProductState(type: ProductType, purchase: Purchase?): ProductState {
        return when {
            purchase == null -> ProductState.Available
            purchase.purchaseState == Purchase.PurchaseState.PENDING -> ProductState.Waiting
            type == ProductType.subs && purchase.isAcknowledged -> ProductState.Available
            else -> ProductState.Purchased
        }
    }

    /**
     * Starts the in-app leg of product loading. Purchases are queried first so each product's
     * state can be resolved; SKU details are then fetched in onInAppProductsFetched.
     */
    internal fun queryInAppPurchasesForList(products: List<Product>, function: (Result, List<Product>) -> Unit) {
        val purchasesResponseListener = PurchasesResponseListener { billingResult, purchases ->
            onInAppProductsFetched(products, function, billingResult, purchases)
        }
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, purchasesResponseListener)
    }

    /**
     * Subscription counterpart of queryInAppPurchasesForList, ending in SubsDetailsCallback.
     */
    internal fun querySubsPurchases(products: List<Product>, function: (Result, List<Product>) -> Unit) {
        val purchasesResponseListener = PurchasesResponseListener { billingResult, purchases ->
            onSubsProductsFetched(products, function, billingResult, purchases)
        }
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, purchasesResponseListener)
    }

    /**
     * The response code is only logged, and a null list becomes an empty one. A failed query
     * therefore looks like "no details" to the callbacks, which report InvalidProduct when SKUs
     * were requested.
     */
    private fun onSkuDetailsResult(
        skuType: String,
        function: (List<SkuDetails>) -> Unit,
        billingResult: BillingResult,
        skuDetailsList: MutableList<SkuDetails>?
    ) {
        Logger.d("querySkuDetailsAsync($skuType) : ${billingResult.responseCode} ${billingResult.debugMessage}")
        function.invoke(skuDetailsList ?: listOf())
    }

    internal fun querySkuDetails(skuType: String, skuList: List<String>, function: (List<SkuDetails>) -> Unit) {
        Logger.d("querySkuDetailsAsync skuList($skuList)")
        // For an empty SKU list the billing call is skipped and an empty list is returned
        // synchronously; the detail callbacks accept that as success.
        if (skuList.isEmpty()) {
            function.invoke(listOf())
            return
        }

        val params = SkuDetailsParams
            .newBuilder()
            .setSkusList(skuList)
            .setType(skuType)
            .build()

        val skuDetailsResponseListener = SkuDetailsResponseListener { billingResult, skuDetailsList ->
            onSkuDetailsResult(skuType, function, billingResult, skuDetailsList)
        }
        billingClient.querySkuDetailsAsync(params, skuDetailsResponseListener)
    }

    /**
     * In custom GUID mode, the GUID is returned as set, possibly null. Otherwise it returns the
     * member number from the access token, or null when there is no token or user.
     */
    private fun getUserUniqueId(): String? {
        return if (useCustomBillingGUID()) {
            customBillingGuid
        } else {
            Auth.accessToken?.user?.memberNumber?.toString()
        }
    }

    /**
     * Keeps only the in-app products, maps their purchases by SKU, and asks Play for their
     * details. InAppDetailsCallback then stores the details map and builds the merged products. A
     * failed purchase query ends with MarketError and an empty list.
     */
    private fun onInAppProductsFetched(
        products: List<Product>,
        function: (Result, List<Product>) -> Unit,
        billingResult: BillingResult,
        inAppPurchaseList: MutableList<Purchase>
    ) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            val purchaseMap = skuMap(inAppPurchaseList)
            val inAppFromStove = products.filter { it.type == ProductType.inapp }
            val skuArray = inAppFromStove.map { it.productIdentifier }

            val inAppDetailsCallback: (List<SkuDetails>) -> Unit = { skuList ->
                InAppDetailsCallback(skuArray, this, function, purchaseMap).invoke(skuList)
            }
            querySkuDetails(BillingClient.SkuType.INAPP, skuArray, inAppDetailsCallback)
        } else {
            function.invoke(Result("com.fenvozo.iap", 40002, "MarketError"), listOf())
        }
    }

    private fun onSubsProductsFetched(
        products: List<Product>,
        function: (Result, List<Product>) -> Unit,
        billingResult: BillingResult,
        subsPurchaseList: MutableList<Purchase>
    ) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            val purchaseMap = skuMap(subsPurchaseList)
            val subsFromStove = products.filter { it.type == ProductType.subs }
            val skuArray = subsFromStove.map { it.productIdentifier }

            val subsDetailsCallback: (List<SkuDetails>) -> Unit = { skuList ->
                SubsDetailsCallback(skuArray, this, function, purchaseMap).invoke(skuList)
            }
            querySkuDetails(BillingClient.SkuType.SUBS, skuArray, subsDetailsCallback)
        } else {
            function.invoke(Result("com.fenvozo.iap", 40002, "MarketError"), listOf())
        }
    }

    /**
     * First step of a flush: PURCHASED in-app items are added to the shared set, while pending
     * ones are only counted in the log. Subscriptions are queried next, but only if the feature is
     * supported.
     */
    private fun onInAppPurchasesQueried(
        waitingPurchases: HashSet<Purchase>,
        br: BillingResult,
        inAppPurchaseList: MutableList<Purchase>
    ) {
        if (br.responseCode == BillingClient.BillingResponseCode.OK) {
            val purchased = mutableListOf<Purchase>()
            val waiting = mutableListOf<Purchase>()
            inAppPurchaseList.forEach {
                if (it.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    purchased.add(it)
                } else {
                    waiting.add(it)
                }
            }
            Logger.d("inapp queryPurchasesAsync purchased(${purchased.size}) waiting(${waiting.size})")
            waitingPurchases.addAll(purchased)
        }

        if (isSubscriptionSupported()) {
            val purchasesResponseListener = PurchasesResponseListener { br2, pl ->
                onSubsPurchasesQueried(waitingPurchases, br2, pl)
            }
            billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, purchasesResponseListener)
        }
    }

    /**
     * Adds subscriptions that are PURCHASED and not yet acknowledged. Processing is scheduled even
     * when this query failed, so in-app purchases collected earlier are still handled.
     */
    private fun onSubsPurchasesQueried(
        waitingPurchases: HashSet<Purchase>,
        br: BillingResult,
        subsPurchaseList: MutableList<Purchase>
    ) {
        if (br.responseCode == BillingClient.BillingResponseCode.OK) {
            val purchased = mutableListOf<Purchase>()
            val waiting = mutableListOf<Purchase>()
            subsPurchaseList.forEach {
                if (it.purchaseState == Purchase.PurchaseState.PURCHASED && !it.isAcknowledged) {
                    purchased.add(it)
                } else {
                    waiting.add(it)
                }
            }
            Logger.d("subs queryPurchasesAsync purchased(${purchased.size}) waiting(${waiting.size})")
            waitingPurchases.addAll(purchased)
        }

        ThreadHelper.runOnDefaultThread(ProcessPurchasesTask(this, waitingPurchases))
    }

    /**
     * Consume path after the in-app query. The in-app purchases are kept by SKU and subscriptions
     * are queried as well, so onSubsPurchasesForStart can match the product in either list. A
     * failed query is reported as InvalidProduct.
     */
    private fun onInAppPurchasesForConsume(
        listener: (Result) -> Unit,
        product: Product,
        br: BillingResult,
        inAppPurchaseList: MutableList<Purchase>
    ) {
        if (br.responseCode == BillingClient.BillingResponseCode.OK) {
            val inAppPurchases = skuMap(inAppPurchaseList)
            val purchasesResponseListener = PurchasesResponseListener { br2, pl ->
                onSubsPurchasesForStart(inAppPurchases, product, listener, br2, pl)
            }

            billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, purchasesResponseListener)
        } else {
            listener.invoke(Result("com.fenvozo.iap", 40004, "InvalidProduct"))
        }
    }

    /**
     * An in-app purchase with the product's SKU takes precedence over a subscription purchase. If
     * neither list matches, or the query failed, the listener receives InvalidProduct. A match is
     * consumed or acknowledged, and PurchaseResultCallback maps the resulting BillingResult to a
     * Result.
     */
    private fun onSubsPurchasesForStart(
        inAppPurchases: Map<String, Purchase>,
        product: Product,
        listener: (Result) -> Unit,
        br: BillingResult,
        subsPurchaseList: MutableList<Purchase>
    ) {
        if (br.responseCode == BillingClient.BillingResponseCode.OK) {
            val subsPurchases = skuMap(subsPurchaseList)
            val purchase = if (inAppPurchases.containsKey(product.productIdentifier)) {
                inAppPurchases[product.productIdentifier]
            } else {
                subsPurchases[product.productIdentifier]
            }

            if (purchase == null) {
                listener.invoke(Result("com.fenvozo.iap", 40004, "InvalidProduct"))
                return
            }

            consumeOrAcknowledge(purchase, PurchaseResultCallback(listener))
        } else {
            listener.invoke(Result("com.fenvozo.iap", 40004, "InvalidProduct"))
        }
    }

    /**
     * Checks run in order. A null or empty order id gives PC whatever the SKU; otherwise a SKU
     * containing '.rew' in any letter case gives GP; everything else gives NO. Example: with an
     * order id present, the SKU 'pack.REW1' gives GP.
     */
    private fun getOoapType(orderId: String?, productId: String): Ooap.OoapType {
        return if (orderId.isNullOrEmpty()) {
            Ooap.OoapType.PC
        } else if (productId.contains(".rew", ignoreCase = true)) {
            Ooap.OoapType.GP
        } else {
            Ooap.OoapType.NO
        }
    }

    /**
     * Verifies one PURCHASED purchase with the gateway, then either notifies the listeners or
     * finishes the purchase with Play. Other purchase states return immediately. A missing user id
     * only logs a warning: no listener is called and the purchase is left untouched.
     */
    private fun handlePurchase(
        purchase: Purchase,
        stoveTransactionId: String?,
        ooapType: Ooap.OoapType,
        isFlush: Boolean
    ) {
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
            return
        }

        val userUniqueId = getUserUniqueId()
        if (userUniqueId == null) {
            Logger.w("handlePurchase. userUniqueId is null")
            return
        }

        Logger.d("handlePurchase | purchase($purchase) userUniqueId($userUniqueId) tid($stoveTransactionId)")
        val product = findProductForPurchase(purchase)
        // Missing data gets defaults: transaction id '0', plus in-app type, empty currency and
        // price, and zero micros when the product is unknown. The original JSON is Base64-encoded
        // without line breaks.
        val receipt = Receipt(
            purchase.packageName,
            stoveTransactionId ?: "0",
            purchase.skus.firstOrNull() ?: "",
            product?.type?.name ?: ProductType.inapp.name,
            product?.priceCurrencyCode ?: "",
            product?.priceAmountMicros ?: 0.0,
            purchase.orderId ?: "",
            Base64.encodeToString(
                purchase.originalJson.toByteArray(Charsets.UTF_8),
                Base64.NO_WRAP
            ),
            purchase.signature,
            product?.price ?: ""
        )

        val verifyData = receipt.toPurchaseData()
        verifyData.putIgnoreException("ooap_type", ooapType.name)
        val header = getDefaultHeader(gameActivity)

        val parameter = getDefaultBody(MARKET_CODE, userUniqueId, deliveryMethod)
        parameter.putIgnoreException("market_service_id", receipt.serviceId)
        parameter.putIgnoreException("purchase_data", verifyData)

        // Flushes use the delayed verify type; purchases coming from onPurchasesUpdated use the
        // active one.
        Gateway.verify(
            gameActivity,
            if (isFlush) VerifyType.delay else VerifyType.active,
            receipt,
            header,
            parameter
        ) { result: Result, response: Response?, serviceOrderId: String?, purchaseData: String? ->

            val isErrorKONG = isKongError(result, response)
            // Either report the result to the listeners directly, or consume/acknowledge the purchase first.
            val shouldNotify = when (deliveryMethod) {
                // With ONLY, a live purchase always notifies, and a flush notifies unless the
                // result is a server error. Under ONLY, a purchase is therefore consumed here only
                // when a flush hit a server error.
                DeliveryMethod.ONLY -> {
                    if (isFlush) {
                        !result.isServerError
                    } else {
                        true
                    }
                }

                else -> {
                    // For any other method, listeners hear only about failures where isKongError
                    // is true, where the purchase is live, or where the domain is the network one.
                    // Successes, and other flush failures, go on to consume or acknowledge.
                    // Example: ALL, flush, verification succeeds → consumed; ALL, live purchase,
                    // verification fails → listeners notified and nothing consumed.
                    !result.isSuccessful && (isErrorKONG || !isFlush || result.domain == "com.fenvozo.base.network")
                }
            }

            if (shouldNotify) {
                // The detail id prefers the server's service order id and falls back to the stored
                // transaction id.
                listeners.forEach { listener ->
                    listener.invoke(
                        result,
                        product,
                        PurchaseDetail(serviceOrderId ?: stoveTransactionId, purchase.orderId, purchaseData)
                    )
                }
            } else {
                // The verification result and ids are handed to ConsumeVerifiedTask, which is
                // called with the BillingResult of the consume or acknowledge.
                consumeOrAcknowledge(
                    purchase = purchase,
                    function = ConsumeVerifiedTask(
                        product = product,
                        google = this,
                        result = result,
                        serviceOrderId = serviceOrderId,
                        stoveTransactionId = stoveTransactionId,
                        purchase = purchase,
                        purchaseData = purchaseData
                    )
                )
            }
        }
    }

    /**
     * A SKU is treated as a subscription if either the cached subscription SkuDetails or the
     * subscription server JSON contains it; otherwise it is consumed as in-app. While both maps
     * are empty, as they are before any product fetch, every purchase is consumed.
     */
    private fun consumeOrAcknowledge(purchase: Purchase, function: (BillingResult) -> Unit) {
        val skuDetailId = purchase.skus.firstOrNull() ?: ""

        val skuType = if (!subsSkuDetailsMap.containsKey(skuDetailId) && !subsJsonMap.containsKey(skuDetailId)) {
            BillingClient.SkuType.INAPP
        } else {
            BillingClient.SkuType.SUBS
        }

        if (skuType == BillingClient.SkuType.INAPP) {
            val params = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()

            val consumeResponseListener = ConsumeResponseListener { brc, token ->
                onPurchaseConsumed(skuDetailId, function, brc, token)
            }

            billingClient.consumeAsync(params, consumeResponseListener)
        } else {
            val params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()

            val acknowledgePurchaseResponseListener = AcknowledgePurchaseResponseListener { brc ->
                onPurchaseAcknowledged(skuDetailId, function, brc)
            }

            billingClient.acknowledgePurchase(params, acknowledgePurchaseResponseListener)
        }
    }

    /**
     * Works only when deliveryMethod is ONLY. The result is logged and delivered on the UI thread.
     */
    override fun consume(product: Product, listener: (Result) -> Unit) {
        Logger.d("product($product) listener($listener)")
        queryPurchaseForConsume(product) { result ->
            logEvent(gameActivity.applicationContext, "IAP.consume", result)
            Logger.d("result($result)")

            ThreadHelper.runOnUiThread(ConsumeUiTask(listener, result))
        }
    }

    /**
     * Readiness is checked before the delivery method, so an SDK that is not ready reports its
     * readiness error even when consume is unsupported.
     */
    private fun queryPurchaseForConsume(product: Product, function: (Result) -> Unit) {
        val result = checkReady()
        if (!result.isSuccessful) {
            function.invoke(result)
            return
        }

        if (deliveryMethod != DeliveryMethod.ONLY) {
            function.invoke(Result("com.fenvozo.iap", 40005, "NotSupportedAPI"))
            return
        }

        val purchasesResponseListener = PurchasesResponseListener { br, pl ->
            onInAppPurchasesForConsume(function, product, br, pl)
        }

        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, purchasesResponseListener)
    }

    /**
     * Delegates to the overload that takes the activity, then logs the result and posts it to the
     * UI thread together with the voided list.
     */
    override fun fetchVoidedPurchases(listener: (Result, JSONArray) -> Unit) {
        Logger.d("listener($listener)")
        fetchVoidedPurchases(gameActivity) { result, voidedPurchasesList ->
            logEvent(gameActivity.applicationContext, "IAP.fetchVoidedPurchases", result)
            Logger.d("result($result) voidedPurchasesList($voidedPurchasesList)")

            ThreadHelper.runOnUiThread(FetchVoidedUiTask(listener, result, voidedPurchasesList))
        }
    }

    /**
     * Wraps the caller's listener so each delivery is logged and posted to the UI thread. The
     * wrapper is added before checkOoapMode so that checkReady sees a non-empty set. In custom
     * GUID mode, the check waits for setCustomBillingGUID instead.
     */
    override fun setListener(listener: (Result, Product?, PurchaseDetail?) -> Unit) {
        Logger.d("listener($listener)")
        val resultListener: (Result, Product?, PurchaseDetail?) -> Unit = { result, product, purchaseDetail ->
            logEvent(gameActivity.applicationContext, "IAP.setListener", result, product, purchaseDetail)
            Logger.d("result($result) product($product) purchaseDetail($purchaseDetail)")
            ThreadHelper.runOnUiThread(ListenerUiTask(listener, result, product, purchaseDetail))
        }

        listeners.add(resultListener)

        if (!useCustomBillingGUID()) {
            checkOoapMode()
        }
    }

    override fun removeListener(listener: (Result, Product?, PurchaseDetail?) -> Unit) {
        listeners.remove(listener)
    }

    /**
     * Without an access token, it answers on the UI thread without touching billing. If the client
     * is not ready, the callback is parked in initializeListener and answered by
     * onBillingSetupFinished. If it is ready already, the callback is answered immediately without
     * refetching products.
     */
    override fun initialize(listener: (Result) -> Unit) {
        Logger.d("listener($listener)")
        val function: (Result) -> Unit = { result ->
            logEvent(gameActivity.applicationContext, "IAP.initialize", result)
            Logger.d("result($result)")
            ThreadHelper.runOnUiThread(InitializeUiTask(listener, result))
        }

        if (Auth.accessToken == null) {
            ThreadHelper.runOnUiThread(InitializeNoTokenTask(function))
            return
        }

        if (!billingClient.isReady) {
            initializeListener = function
            billingClient.startConnection(this)
        } else {
            ThreadHelper.runOnUiThread(InitializeReadyTask(function))
        }
    }

    override fun fetchProducts(listener: (Result, List<Product>) -> Unit) {
        Logger.d("listener($listener)")
        val function: (Result, List<Product>) -> Unit = { result, productList ->
            logEvent(gameActivity.applicationContext, "IAP.fetchProducts", result)
            Logger.d("result($result) list($productList)")

            ThreadHelper.runOnUiThread(FetchProductsUiTask(listener, result, productList))
        }

        // Server products are fetched first, and FetchStoveProductsCallback receives them together
        // with the in-app and subscription JSON maps.
        fetchStoveProducts(gameActivity, MARKET_CODE) { result, productList, inAppMap, subsMap ->
            FetchStoveProductsCallback(this, function).invoke(result, productList, inAppMap, subsMap)
        }
    }

    /**
     * Short form with no service order id and no options. Both startPurchase forms go through
     * purchaseProduct and differ only in the UI task that delivers the result.
     */
    override fun startPurchase(activity: Activity, product: Product, listener: (Result) -> Unit) {
        Logger.d("activity($activity) product($product) listener($listener)")
        purchaseProduct(activity, product, null, null) { result ->
            logEvent(gameActivity.applicationContext, "IAP.startPurchase", result)
            Logger.d("result($result)")
            ThreadHelper.runOnUiThread(PurchaseUiTask(listener, result))
        }
    }

    override fun startPurchase(
        activity: Activity,
        product: Product,
        serviceOrderId: String?,
        optional: Optional?,
        listener: (Result) -> Unit
    ) {
        Logger.d(
            "activity($activity) product($product) serviceOrderId($serviceOrderId)" +
                    " optional($optional) listener($listener)"
        )
        purchaseProduct(
            activity = activity,
            product = product,
            serviceOrderId = serviceOrderId,
            optional = optional
        ) { result ->
            logEvent(gameActivity.applicationContext, "IAP.startPurchase", result)
            Logger.d("result($result)")
            ThreadHelper.runOnUiThread(StartPurchaseUiTask(listener, result))
        }
    }

    /**
     * The checks run in a fixed order and the first failure wins: access token, billing setup, at
     * least one listener, and finally a non-empty GUID when custom GUID mode is on.
     */
    private fun checkReady(): Result {
        return if (Auth.accessToken == null) {
            Auth.unauthorizedErrorResult
        } else if (!initialized) {
            Result("com.fenvozo.iap", 40007, "NotInitialized")
        } else if (listeners.size == 0) {
            Result("com.fenvozo.iap", 40008, "ListenerError")
        } else if (useCustomBillingGUID() && customBillingGuid.isNullOrEmpty()) {
            Result("com.fenvozo.iap", 40009, "InvalidUser")
        } else {
            Result.successResult
        }
    }

    /**
     * Entry to the pre-purchase check chain: in-app query, then subscription query, then the given
     * callback with either success or PurchasedNeedFlush.
     */
    private fun queryInAppPurchases(product: Product, function: (Result) -> Unit) {
        val purchasesResponseListener = PurchasesResponseListener { br, pl ->
            checkInAppPurchaseFlushed(product, function, br, pl)
        }
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, purchasesResponseListener)
    }

    /**
     * Any response code other than OK is logged and counts as unsupported.
     */
    private fun isSubscriptionSupported(): Boolean {
        val billingResult = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        val responseCode = billingResult.responseCode

        if (responseCode != BillingClient.BillingResponseCode.OK) {
            Logger.d("isSubscriptionSupported() error: ${billingResult.debugMessage}")
            return false
        } else {
            return true
        }
    }

    /**
     * Returns false only when the client is not ready. True means the query chain has started, not
     * that any purchase has been processed.
     */
    private fun queryPurchases(): Boolean {
        if (!billingClient.isReady) {
            return false
        }

        Logger.d("queryPurchases called")
        val waitingPurchases = HashSet<Purchase>()
        val purchasesResponseListener = PurchasesResponseListener { br, pl ->
            onInAppPurchasesQueried(waitingPurchases, br, pl)
        }

        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, purchasesResponseListener)
        return true
    }

    /**
     * Steps, in order: readiness, cached SkuDetails for the product's type (so fetchProducts must
     * have run), a user id, then the pre-purchase check. StartPurchaseCallback2 takes over once
     * that check completes.
     */
    private fun purchaseProduct(
        activity: Activity,
        product: Product,
        serviceOrderId: String?,
        optional: Optional?,
        function: (Result) -> Unit
    ) {
        val readyResult = checkReady()
        if (!readyResult.isSuccessful) {
            function.invoke(readyResult)
            return
        }

        val skuDetails = if (product.type.name == ProductType.inapp.name) {
            inAppSkuDetailsMap[product.productIdentifier]
        } else {
            subsSkuDetailsMap[product.productIdentifier]
        }
        if (skuDetails == null) {
            function.invoke(Result("com.fenvozo.iap", 40004, "InvalidProduct"))
            return
        }

        val userUniqueId = getUserUniqueId()
        if (userUniqueId == null) {
            // A null id means an unset GUID in custom mode, or otherwise no logged-in member;
            // hence the two different errors.
            val result = if (useCustomBillingGUID()) Result(
                "com.fenvozo.iap",
                40009,
                "InvalidUser"
            ) else Auth.unauthorizedErrorResult
            function.invoke(result)
            return
        }

        val callback = StartPurchaseCallback2(
            product = product,
            google = this,
            activity = activity,
            userUniqueId = userUniqueId,
            serviceOrderId = serviceOrderId,
            optional = optional,
            function = function,
            skuDetails = skuDetails
        )
        queryInAppPurchases(product, callback)
    }

    /**
     * Starts a flush automatically only when the SDK is ready, the iap_ooap_mode constant equals
     * the A mode name (default N), and a non-empty user id exists.
     */
    private fun checkOoapMode() {
        if (checkReady().isSuccessful) {
            if (Constants.get("iap_ooap_mode", Ooap.OoapMode.N.name) == Ooap.OoapMode.A.name) {
                val userUniqueId = getUserUniqueId()
                if (userUniqueId == null || userUniqueId.isEmpty()) {
                    Logger.d("ooap status not allowed. useCustomBillingGUID(${useCustomBillingGUID()})" +
                            ", userUniqueId($userUniqueId)")
                    return
                }

                Logger.d("ooap checking...")
                queryPurchases()
            }
        }
    }

    override fun enableCustomBillingGUID() {
        customBillingGUIDEnabled = true
    }

    override fun useCustomBillingGUID() = customBillingGUIDEnabled

    /**
     * enableCustomBillingGUID must be called first; otherwise this throws
     * UnsupportedOperationException, after the event has already been logged. Each new GUID
     * triggers checkOoapMode.
     */
    override fun setCustomBillingGUID(guid: String) {
        Logger.d("guid($guid)")

        logEvent(gameActivity.applicationContext, "IAP.setCustomBillingGUID")

        if (!useCustomBillingGUID()) {
            throw UnsupportedOperationException("Custom billing guid is not enabled!! check api [enableCustomBillingGUID]")
        }

        customBillingGuid = guid
        if (useCustomBillingGUID()) {
            checkOoapMode()
        }
    }

    /**
     * Returns false when the SDK is not ready or the billing client is disconnected. Verification
     * results arrive later through the listeners.
     */
    override fun flush(): Boolean {
        val ready = checkReady().isSuccessful
        if (!ready) {
            return false
        }

        val result = queryPurchases()
        Logger.d("flushResult($result)")
        logEvent(gameActivity.applicationContext, "IAP.flush")

        return result
    }

    /**
     * fetchVoidedPurchases and VoidedPurchasesCallback do the work; this method only logs the
     * result and posts it to the UI thread.
     */
    override fun handleVoidedPurchases(activity: Activity, listener: (Result) -> Unit) {
        Logger.d("activity($activity) listener($listener)")
        val function: (Result) -> Unit = { result: Result ->
            logEvent(gameActivity.applicationContext, "IAP.handleVoidedPurchases", result)
            Logger.d("result($result)")

            ThreadHelper.runOnUiThread(HandleVoidedUiTask(listener, result))
        }

        fetchVoidedPurchases(activity, VoidedPurchasesCallback(function, activity, this))
    }
}
