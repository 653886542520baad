/*
 * Exposes each SDK entry point as one Activity method. Each method passes the activity as its
 * context and hands the caller's listener on unchanged, so results arrive only through those
 * callbacks. Two sign-in layers sit side by side: the com.fenvozo.member.auth calls from
 * initialize to reloadCaptcha, and the com.fenvozo.auth facade calls from startSdk on, each with
 * its own token and terms types. Many methods read the current token with !!, so they need a
 * finished sign-in on the matching layer first. The store methods need openStore first, because
 * store is lateinit.
 */
package com.fenvozo.example

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.fenvozo.auth.AuthObserver
import com.fenvozo.auth.InitializeObserver
import com.fenvozo.auth.SdkInfo
import com.fenvozo.auth.googleplaygames.GPGProvider
import com.fenvozo.auth.ui.AuthUI
import com.fenvozo.auth.ui.captcha.CaptchaUI
import com.fenvozo.auth.ui.email.Email
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.auth.ui.termsofservice.TermsOfServiceUI
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.resources.Resources
import com.fenvozo.base.result.Result
import com.fenvozo.iap.Product
import com.fenvozo.iap.PurchaseDetail
import com.fenvozo.iap.google.Google
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import com.fenvozo.member.auth.AccessToken
import com.fenvozo.member.auth.Auth
import com.fenvozo.member.auth.GameProfile
import com.fenvozo.member.auth.Provider
import com.fenvozo.member.auth.captcha.Captcha
import com.fenvozo.member.auth.operation.Operation
import com.fenvozo.member.auth.termsofservice.TermsOfService
import com.fenvozo.member.auth.termsofservice.TermsOfServiceData
import com.fenvozo.push.PushSettings
import com.fenvozo.push.firebase.Firebase
import com.fenvozo.view.BR
import com.fenvozo.view.R
import com.fenvozo.view.View
import com.fenvozo.view.ViewRequest
import org.json.JSONArray
import org.json.JSONObject

/**
 * A short game screen that calls the SDK's public entry points, one step a job.
 */
class GameActivity : Activity() {
    /**
     * Hands the activity's package name and the fixed strings "live" and "1.0.0" to
     * Constants.init; the outcome reaches only the listener.
     */
    fun loadConstants(listener: (Result) -> Unit) {
        Constants.init(this, packageName, "live", "1.0.0", listener)
    }

    /**
     * load and update each build a fresh Resources and pass the same "View" and "2.7.0" pair;
     * load's listener also gets a Result, while update's gets only the string map.
     */
    fun loadStrings(language: String, listener: (Result, Map<String, String>) -> Unit) {
        Resources().load(this, "View", "2.7.0", language, listener)
    }

    fun updateStrings(language: String, listener: (Map<String, String>) -> Unit) {
        Resources().update(this, "View", "2.7.0", language, listener)
    }

    /**
     * The event carries one JSON number parameter, so clearing stage 3 sends {"stage":3}, with
     * "stage_clear" and "game" as the LogEvent's first two arguments.
     */
    fun logStageClear(stage: Int, listener: (Result) -> Unit) {
        Log.add(this, LogEvent("stage_clear", "game", parameters = JSONObject().put("stage", stage)), listener)
    }

    /**
     * Log.add reports through a listener, but flush takes none, so sendLogs gives the caller no
     * outcome.
     */
    fun sendLogs() {
        Log.flush(this)
    }

    fun initialize(listener: (Result) -> Unit) = Auth.initialize(this, listener)

    fun login(provider: Provider, listener: (Result, AccessToken?) -> Unit) = Auth.login(this, provider, listener)

    /** Fetches the terms to show, agrees to the required ones and registers. */
    fun register(provider: Provider, listener: (Result, AccessToken?) -> Unit) {
        // The fetch Result is ignored, so registration goes ahead even if the fetch failed. A null
        // list becomes empty and null entries are dropped, so Auth.register may get no terms at
        // all.
        TermsOfService.fetchForRegister(this) { _, list ->
            val terms = list.orEmpty().filterNotNull().onEach { it.isAgreed = it.isRequired }
            // Each term's isAgreed has just been overwritten with isRequired. With a required term
            // A and an optional term B, A is sent agreed and B is sent not agreed, whatever either
            // held before.
            Auth.register(this, provider, terms, listener)
        }
    }

    /**
     * Needs a current member.auth token: if Auth.getAccessToken() returns null, !! throws
     * NullPointerException before refresh runs.
     */
    fun refresh(listener: (Result) -> Unit) = Auth.getAccessToken()!!.refresh(this, listener)

    /**
     * first() throws NoSuchElementException when there are no saved login histories; otherwise the
     * first history entry signs in.
     */
    fun loginFromHistory(listener: (Result, AccessToken?) -> Unit) = AccessToken.getLoginHistories(this).first().login(this, listener)

    fun logout() = Auth.logout(this)

    fun withdraw(listener: (Result) -> Unit) = Auth.withdraw(this, listener)

    fun cancelWithdrawal(token: String, listener: (Result) -> Unit) = Auth.cancelWithdrawal(this, token, listener)

    fun activateAccount(memberNumber: Long, token: String, listener: (Result) -> Unit) = Auth.activateAccount(this, memberNumber, token, listener)

    /**
     * Same token rule as refresh; the link acts on that token's user.
     */
    fun link(provider: Provider, listener: (Result) -> Unit) = Auth.getAccessToken()!!.user.link(this, provider, listener)

    /**
     * Builds a GameProfile from the character number and world; no listener is passed, so nothing
     * here reports the outcome.
     */
    fun chooseCharacter(characterNumber: Long, world: String) = Auth.getAccessToken()!!.user.setGameProfile(this, GameProfile(characterNumber, world))

    /**
     * member.auth terms arrive as a nullable list of nullable entries, unlike the facade's
     * myTerms, whose list type is non-null.
     */
    fun fetchTerms(listener: (Result, List<TermsOfServiceData?>?) -> Unit) = TermsOfService.fetch(this, listener)

    fun saveTerms(list: List<TermsOfServiceData>, listener: (Result) -> Unit) = TermsOfService.save(this, list, listener)

    fun fetchOperation(listener: (Result) -> Unit) = Operation.fetch(this, listener)

    fun fetchCaptcha(listener: (Result, String?, String?) -> Unit) = Captcha.fetch(this, listener)

    fun reloadCaptcha(listener: (Result, String?, String?) -> Unit) = Captcha.reload(this, listener)

    // The public facade (com.fenvozo.auth), which does the work itself in GUID mode.
    fun startSdk(listener: (Result) -> Unit) = com.fenvozo.auth.Auth.initialize(this, "1.0.0", listener)

    fun whenStarted(observer: (Activity) -> Unit) = InitializeObserver.observe(observer)

    /**
     * whenStarted's observer receives an Activity, while this observer receives nothing, so it has
     * to read any token itself, for example from com.fenvozo.auth.Auth.accessToken.
     */
    fun whenTokenChanges(observer: () -> Unit) = AuthObserver.observe(observer)

    /**
     * Takes the same Provider type as login, but the token it yields is
     * com.fenvozo.auth.AccessToken, not member.auth's.
     */
    fun signIn(provider: Provider, listener: (Result, com.fenvozo.auth.AccessToken?) -> Unit) = com.fenvozo.auth.Auth.login(this, provider, listener)

    fun signUp(provider: Provider, listener: (Result, com.fenvozo.auth.AccessToken?) -> Unit) {
        // Unlike register, this path ignores the fetch Result and does no null filtering. onEach
        // sets each term's isAgreed from isRequired and returns the same list, which the facade's
        // register then receives.
        com.fenvozo.auth.termsofservice.TermsOfService.fetchForRegister(this) { _, list ->
            com.fenvozo.auth.Auth.register(this, provider, list.onEach { it.isAgreed = it.isRequired }, listener)
        }
    }

    /**
     * Reads the facade's Auth.accessToken, not member.auth's getAccessToken(); a null there makes
     * !! throw before refresh runs.
     */
    fun renewToken(listener: (Result) -> Unit) = com.fenvozo.auth.Auth.accessToken!!.refresh(this, listener)

    /**
     * Reads every saved facade login history and passes that whole list to deleteLoginHistories;
     * with no histories, an empty list is passed.
     */
    fun forgetHistories() = com.fenvozo.auth.AccessToken.deleteLoginHistories(this, com.fenvozo.auth.AccessToken.getLoginHistories(this))

    fun signOut() = com.fenvozo.auth.Auth.logout(this)

    fun leave(listener: (Result) -> Unit) = com.fenvozo.auth.Auth.withdraw(this, listener)

    fun stay(token: String, listener: (Result) -> Unit) = com.fenvozo.auth.Auth.cancelWithdrawal(this, token, listener)

    fun wakeAccount(memberNumber: Long, token: String, listener: (Result) -> Unit) = com.fenvozo.auth.Auth.activateAccount(this, memberNumber, token, listener)

    /**
     * connect, disconnect and pickCharacter all act on the facade token's user, so each throws
     * through !! when no facade token is held.
     */
    fun connect(provider: Provider, listener: (Result) -> Unit) = com.fenvozo.auth.Auth.accessToken!!.user.link(this, provider, listener)

    fun disconnect(provider: Provider, listener: (Result) -> Unit) = com.fenvozo.auth.Auth.accessToken!!.user.unlink(this, provider, listener)

    /**
     * Reuses the member.auth GameProfile type, so both layers set the same profile shape.
     */
    fun pickCharacter(characterNumber: Long, world: String) = com.fenvozo.auth.Auth.accessToken!!.user.setGameProfile(this, GameProfile(characterNumber, world))

    fun myTerms(listener: (Result, List<com.fenvozo.auth.termsofservice.TermsOfServiceData>) -> Unit) = com.fenvozo.auth.termsofservice.TermsOfService.fetch(this, listener)

    /**
     * Differs from myTerms only in calling fetchForRegisterGame; both listeners get a non-null
     * list.
     */
    fun gameTerms(listener: (Result, List<com.fenvozo.auth.termsofservice.TermsOfServiceData>) -> Unit) = com.fenvozo.auth.termsofservice.TermsOfService.fetchForRegisterGame(this, listener)

    fun agree(list: List<com.fenvozo.auth.termsofservice.TermsOfServiceData>, listener: (Result) -> Unit) = com.fenvozo.auth.termsofservice.TermsOfService.save(this, list, listener)

    fun notices(listener: (Result) -> Unit) = com.fenvozo.auth.operation.Operation.fetch(this, listener)

    fun captcha(listener: (Result, String?, String?) -> Unit) = com.fenvozo.auth.captcha.Captcha.fetch(this, listener)

    fun newCaptcha(listener: (Result, String?, String?) -> Unit) = com.fenvozo.auth.captcha.Captcha.reload(this, listener)

    /**
     * Takes no listener and returns SdkInfo.getAllValue's value directly.
     */
    fun webBridgeValues() = SdkInfo.getAllValue(this)

    // Push (Firebase): made with the screen, it registers the token on each sign-in once the SDK has started.
    private val push = Firebase(this)

    /**
     * Every push call goes through the one Firebase instance built with the activity, and each
     * passes the activity in again.
     */
    fun pushToken(listener: (Result, String?) -> Unit) = push.fetchToken(this, listener)

    fun registerPushToken(token: String, listener: (Result) -> Unit) = push.registerPush(this, token, listener)

    fun pushSettings(listener: (Result, PushSettings?) -> Unit) = push.fetchPushSettings(this, listener)

    fun changePushSettings(settings: PushSettings, listener: (Result, PushSettings?) -> Unit) = push.updatePushSettings(this, settings, listener)

    fun onPushMessage(listener: (Map<String, String>) -> Unit) = push.setMessageListener(this, listener)

    /**
     * A null intent is accepted here and forwarded as is.
     */
    fun openedFromPush(intent: Intent?) = push.handleIntent(this, intent)
    // In-app purchases (com.fenvozo.iap): Google Play billing through the platform's billing gateway.
    lateinit var store: Google

    /**
     * The order is needed: build a new Google store, set its purchase listener, then initialize. A
     * second call replaces store, so later calls use the newest one. Any store method called
     * before the first openStore throws UninitializedPropertyAccessException.
     */
    fun openStore(onPurchase: (Result, Product?, PurchaseDetail?) -> Unit, listener: (Result) -> Unit) {
        store = Google(this)
        store.setListener(onPurchase)
        store.initialize(listener)
    }

    fun products(listener: (Result, List<Product>) -> Unit) = store.fetchProducts(listener)

    fun buy(product: Product, listener: (Result) -> Unit) = store.startPurchase(this, product, listener)

    /**
     * Consumes the product; unlike buy, consume is not given the activity.
     */
    fun deliver(product: Product, listener: (Result) -> Unit) = store.consume(product, listener)

    fun flushPurchases() = store.flush()

    /**
     * Only fetches the voided purchases as a JSONArray; settleVoidedPurchases is the call that
     * hands the activity to handleVoidedPurchases.
     */
    fun voidedPurchases(listener: (Result, JSONArray) -> Unit) = store.fetchVoidedPurchases(listener)

    fun settleVoidedPurchases(listener: (Result) -> Unit) = store.handleVoidedPurchases(this, listener)

    /** Bills the game's own user ids (guid) in place of member numbers. */
    fun billGameUsers() = store.enableCustomBillingGUID()

    /**
     * Only sets the guid. The shown code never calls setGameUser and billGameUsers from each
     * other.
     */
    fun setGameUser(guid: String) = store.setCustomBillingGUID(guid)
    // View: news, popups, coupons, the platform's web addresses and the SDK's page layouts.
    fun news(listener: (Result, List<ViewRequest>) -> Unit) = View.fetchNews(this, listener)

    fun popups(location: Int, listener: (Result, List<ViewRequest>) -> Unit) = View.fetchPopup(this, location, listener)

    /**
     * Uses the fetchPopup overload without a location; popups passes its location to the other
     * overload.
     */
    fun openingPopups(listener: (Result, List<ViewRequest>) -> Unit) = View.fetchPopup(this, listener)

    fun redeem(code: String, listener: (Result) -> Unit) = View.useCoupon(this, code, listener)

    fun webAddresses(): List<String> {
        // Needs a facade token. Its token string, plus the "refresh_token" field of its JSON form,
        // go into the support address. getString throws JSONException if that field is missing.
        val token = com.fenvozo.auth.Auth.accessToken!!
        // The order is fixed as community, coupon, customer support, so index 2 is the only
        // address built from the token.
        return listOf(View.getCommunityUrl(), View.getCouponUrl(), View.getCustomerSupportUrl(this, token.token, token.toJSONObject().getString("refresh_token")))
    }

    /** Shows a page in the SDK's popup layout or its full-screen one; gives the close button's text. */
    fun showPage(page: ViewRequest, popup: Boolean): CharSequence {
        // true picks the popup layout and false the full one. Either layout must contain the
        // web_view and close ids, or the !! calls below throw.
        val layout = if (popup) R.layout.stove_view_fragment_popup else R.layout.stove_view_fragment_full
        val binding = DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, layout, null, false)
        // The page config and current orientation are bound before the root is shown;
        // executePendingBindings then applies them at once instead of on the next frame.
        binding.setVariable(BR.config, page.viewConfiguration)
        binding.setVariable(BR.orientation, resources.configuration.orientation)
        setContentView(binding.root)
        binding.executePendingBindings()
        // The page's headers are sent along with the URL request.
        binding.root.findViewById<WebView>(R.id.web_view)!!.loadUrl(page.url, page.headers)
        // Read after executePendingBindings, so the text reflects what the binding set.
        return binding.root.findViewById<TextView>(R.id.close)!!.text
    }
    // Sign-in providers: each is passed to signIn, signUp or connect above; Play Games adds these.

    fun playGamesAccounts(provider: GPGProvider, listener: (Result, JSONArray) -> Unit) = provider.fetch(this, listener)

    /**
     * Takes one JSONObject out of the array from playGamesAccounts; the listener gets back a
     * GPGProvider.
     */
    fun choosePlayGamesAccount(provider: GPGProvider, account: JSONObject, listener: (Result, GPGProvider) -> Unit) = provider.load(this, account, listener)
    // auth.ui: the SDK's own screens
    fun useProviders(providers: List<Provider>) = AuthUI.setProviders(this, providers)

    /**
     * Yields a facade token, like signIn.
     */
    fun loginScreen(listener: (Result, com.fenvozo.auth.AccessToken?) -> Unit) = AuthUI.login(this, listener)

    fun accountScreen(listener: (Result) -> Unit) = AuthUI.manageAccount(this, listener)

    fun withdrawScreen(listener: (Result) -> Unit) = AuthUI.withdraw(this, listener)

    fun linkScreen(listener: (Result) -> Unit) = AuthUI.link(this, listener)

    fun devicesScreen(listener: (Result) -> Unit) = AuthUI.manageDevices(this, listener)

    fun termsScreen(listener: (Result, List<com.fenvozo.auth.termsofservice.TermsOfServiceData>) -> Unit) = TermsOfServiceUI.agreeForRegister(this, listener)

    fun emailLoginScreen(listener: (Result, Map<String, String>) -> Unit) = EmailUI.login(this, listener)

    /**
     * Registers with an empty terms list and null as the fifth argument; the listener gets a
     * string map.
     */
    fun registerEmail(email: String, password: String, listener: (Result, Map<String, String>) -> Unit) =
        Email.register(this, email, password, emptyList(), null, listener)

    /**
     * Overload without userInfo; the other changePassword passes a userInfo map after the same
     * null.
     */
    fun changePassword(current: String, new: String, listener: (Result) -> Unit) = Email.changePassword(this, current, new, null, listener)

    /**
     * Takes a Result from any earlier call and gives the listener a Result back.
     */
    fun showError(result: Result, listener: (Result) -> Unit) = OperationUI.handleResult(this, result, listener)

    /**
     * Passes the listener by name, so CaptchaUI.show's other parameters keep their defaults.
     */
    fun captchaScreen(listener: (Result, String?, String?) -> Unit) = CaptchaUI.show(this, listener = listener)

    fun agreedTerms(listener: (Result, List<com.fenvozo.auth.termsofservice.TermsOfServiceData>) -> Unit) = TermsOfServiceUI.agree(this, listener)

    fun gameTermsScreen(provider: Provider, listener: (Result, List<com.fenvozo.auth.termsofservice.TermsOfServiceData>) -> Unit) =
        TermsOfServiceUI.agreeForRegisterGame(this, provider, listener)

    /**
     * The terms can come from termsScreen or gameTermsScreen; null is passed between them and the
     * listener.
     */
    fun registerScreen(terms: List<com.fenvozo.auth.termsofservice.TermsOfServiceData>, listener: (Result, Map<String, String>) -> Unit) =
        EmailUI.register(this, terms, null, listener)

    fun findPasswordScreen(listener: (Result, Map<String, String>) -> Unit) = EmailUI.findPassword(this, listener)

    fun changePassword(current: String, new: String, userInfo: Map<String, Any>, listener: (Result) -> Unit) =
        Email.changePassword(this, current, new, null, userInfo, listener)

    fun confirmPassword(password: String, listener: (Result) -> Unit) = Email.confirmPassword(this, password, listener)

    fun resetPassword(password: String, listener: (Result) -> Unit) = Email.resetPassword(this, password, null, listener)

    fun findPassword(email: String, listener: (Result) -> Unit) = Email.findPassword(this, email, listener)

    fun verifyEmail(listener: (Result) -> Unit) = Email.verify(this, listener)

    fun verifyAnotherEmail(email: String, listener: (Result) -> Unit) = Email.verifyAnother(this, email, listener)

    /**
     * Besides the Result, the listener gets a Boolean and a String.
     */
    fun emailVerified(listener: (Result, Boolean, String) -> Unit) = Email.fetchVerified(this, listener)

    fun signOutEverywhere(listener: (Result) -> Unit) = Email.removeAllSession(this, listener)
}
