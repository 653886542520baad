/*
 * Runs the SDK end to end inside one Robolectric test, with a PlatformServer answering the SDK's
 * network calls and GameActivity's methods starting each job. step waits for each job's callback
 * while idling the paused main looper, then prints the value it got. screen, platformAppLogin,
 * repaymentPage and signInProviders play the other apps and pages the SDK hands work to, inside
 * the same step, so the job they answer is already waiting. run keeps an order later steps rely
 * on: manifest settings before initialize, sign-ins before calls that need a token, tokens
 * captured before withdraw or sign-out, server switches such as enableGuid before the next
 * initialize.
 */
package com.fenvozo.example

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.webkit.WebView
import com.fenvozo.auth.apple.AppleLoginActivity
import com.fenvozo.auth.apple.AppleProvider
import com.fenvozo.auth.facebook.FacebookLoginActivity
import com.fenvozo.auth.facebook.FacebookProvider
import com.fenvozo.auth.google.GoogleProvider
import com.fenvozo.auth.google.GoogleSignInActivity
import com.fenvozo.auth.google.GoogleWebSignInActivity
import com.fenvozo.auth.googleplaygames.GPGActivity
import com.fenvozo.auth.googleplaygames.GPGProvider
import com.fenvozo.base.result.Result
import com.fenvozo.iap.Product
import com.fenvozo.iap.google.RepaymentActivity
import com.fenvozo.iap.internal.JavaScriptInterface
import androidx.recyclerview.widget.RecyclerView
import com.fenvozo.auth.ui.AuthUiActivity
import com.fenvozo.auth.ui.EmailScreen
import com.fenvozo.member.auth.Provider
import com.fenvozo.member.auth.Auth
import com.fenvozo.member.auth.AuthActivity
import com.fenvozo.member.auth.GuestProvider
import com.fenvozo.member.auth.StoveAppProvider
import com.fenvozo.member.auth.termsofservice.TermsOfServiceData
import com.fenvozo.push.PushSettings
import com.fenvozo.stubs.FirebaseServer
import com.fenvozo.stubs.PlatformServer
import com.fenvozo.stubs.PlayStore
import com.fenvozo.view.ViewRequest
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Starts the platform stand-in, points the SDK at it through the manifest setting, launches the
 * game screen and prints each job's Result.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServices::class])
class ExampleRun {
    /**
     * Turns a callback job into a blocking call: start gets a one-shot callback that stores its
     * argument and releases the latch. Work the SDK posts to the main thread only runs when this
     * loop idles the looper, so a bare latch.await() would hang; the 10 ms sleep lets background
     * threads, such as the server's, answer in between. If the callback never comes the loop never
     * ends; if it comes during start itself the loop is skipped.
     */
    private fun <T> step(name: String, start: ((T) -> Unit) -> Unit): T {
        // One count, so only the first callback releases the loop; a later call can still
        // overwrite value before it is read.
        val latch = CountDownLatch(1)
        var value: T? = null
        start { value = it; latch.countDown() }
        while (latch.count > 0) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The value is printed through its toString, which is why many steps hand done a string
        // built from the Result and the user.
        println("$name: $value")
        // The cast is unchecked: a callback that passes null makes step return null even for a
        // non-null T, which fails only later where the caller uses the value.
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    /** Starts a job that opens one of the SDK's screens, plays the screen, closes it and prints the Result. */
    private fun <T> screen(name: String, activity: GameActivity, start: ((T) -> Unit) -> Unit, play: (AuthUiActivity) -> Unit): T =
        step<T>(name) { done ->
            start(done)
            // Runs after start, so the SDK has already been asked to open its screen; the
            // controller's get() is the AuthUiActivity that play drives.
            val controller = ScreenPlayer.openedScreen(activity)
            play(controller.get())
            // play's taps may finish the screen only once posted work runs, so this loop idles
            // until isFinishing; a screen that never finishes keeps the loop going forever.
            while (!controller.get().isFinishing) ScreenPlayer.idle()
            // The controller is destroyed inside the start lambda, before step begins polling, so
            // each screen is torn down before the next job starts.
            controller.destroy()
        }

    /** Types into the email screen's address and password fields and taps its button. */
    private fun typeAndTap(screen: AuthUiActivity, email: String, password: String) {
        ScreenPlayer.find(screen, android.widget.EditText::class.java)
        // last() picks the most recently added EmailScreen, the one on top when a second email
        // form is stacked; with none present it throws NoSuchElementException.
        val views = screen.supportFragmentManager.fragments.filterIsInstance<EmailScreen>().last().views
        views.email.setText(email)
        // password and passwordConfirm are null on forms without those fields; on register forms
        // both get the same text so they match. Callers pass an empty password for forms that only
        // take an address.
        views.password?.setText(password)
        views.passwordConfirm?.setText(password)
        views.button.performClick()
    }

    /** M3. The platform app's part: it approves the temp code of the launch and answers with an auth code. */
    private fun platformAppLogin(activity: GameActivity, server: PlatformServer) {
        // Adding a resolver for the scheme intent makes package manager queries for it find an
        // activity, the installed platform app in this run.
        val scheme = Intent(Intent.ACTION_VIEW, Uri.parse(StoveAppProvider.StoveAppScheme))
        shadowOf(activity.packageManager).addResolveInfoForIntent(scheme, ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "app"; name = "Login" } })
        // The whole exchange runs inside the step's start lambda: login only starts the job, and
        // done is reached after the activity result is delivered and the looper idled.
        step<Any>("M3. Platform app login") { done ->
            activity.login(StoveAppProvider()) { r, t -> done("$r ${t?.user}") }
            // Polls until the game activity has started its next activity; peek leaves it queued
            // for nextStartedActivity below.
            while (shadowOf(activity).peekNextStartedActivity() == null) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            // AuthActivity is built from the intent the game activity started, and setup() takes
            // it through create, start and resume, where it asks for the app's result.
            val launch = Robolectric.buildActivity(AuthActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
            val request = shadowOf(launch.get()).nextStartedActivityForResult
            // The request URI's authorization parameter carries JSON, and its tempcode is what the
            // server must approve; either !! throws if the URI lacks data or that parameter.
            val tempCode = JSONObject(request.intent.data!!.getQueryParameter("authorization")!!).getString("tempcode")
            // approveTempCode yields the auth code the app would send back; return_code 0 travels
            // with it as an extra of the answer.
            val result = Intent().putExtra("return_code", 0).putExtra("authcode", server.accounts.approveTempCode(tempCode, "player-on-app"))
            // Delivers RESULT_OK to the request AuthActivity made, which is how the auth code
            // reaches the SDK.
            shadowOf(launch.get()).receiveResult(request.intent, Activity.RESULT_OK, result)
            launch.destroy()
        }
    }

    /** I1 to I7, signed in, with the game's manifest asking for delivery method ONLY (the game consumes). */
    private fun purchases(activity: GameActivity, server: PlatformServer) {
        // The store is installed on the application before any billing call, so it is in place
        // when I1 opens the store.
        val store = PlayStore(activity.application)
        PlayStoreApp.install(activity.application, store)
        store.addSku("gem100", "inapp", "$0.99", 990_000)
        server.billing.addItem("gem100", "GEM100")
        val info = shadowOf(activity.packageManager).getInternalMutablePackageInfo(activity.packageName).applicationInfo!!
        // Written into the live ApplicationInfo's metaData before the store opens; run has already
        // made sure metaData is not null.
        info.metaData.putString("com.fenvozo.iap.delivery_method", "ONLY")
        // Purchase updates arrive on the listener given to openStore, not on a step callback, so
        // they are queued as text (Result, product id, third argument) and read one at a time by
        // awaitUpdate.
        val updates = LinkedBlockingQueue<String>()
        step<Result>("I1. Open the store") { activity.openStore({ r, p, d -> updates.add("$r ${p?.stoveProductId} $d") }, it) }
        val products = step<List<Product>>("I2. Fetch products") { done -> activity.products { _, list -> done(list) } }
        // This first purchase starts before store.pay, so the listener reports it unpaid; paying
        // and buying again gives the verified one.
        step<Result>("I3. Start a purchase") { activity.buy(products[0], it) }
        PlayStoreApp.answerPurchase(activity, store)
        step<String>("I3. Purchase listener (unpaid)") { done -> done(awaitUpdate(updates)) }
        store.pay("gem100")
        step<Result>("I3. Start a purchase") { activity.buy(products[0], it) }
        PlayStoreApp.answerPurchase(activity, store)
        step<String>("I3. Purchase listener (paid, verified)") { done -> done(awaitUpdate(updates)) }
        step<Result>("I4. Consume") { activity.deliver(products[0], it) }
        // The player pays in the store, but the game stops before the SDK hears of it.
        store.pay("gem100")
        // buying plus checkout completes a purchase in the store directly, with no buy call, so
        // the SDK only hears of it when flushPurchases asks.
        store.buying = "gem100"
        store.checkout()
        println("I5. Flush: ${activity.flushPurchases()}")
        step<String>("I5. Purchase listener (verified again)") { done -> done(awaitUpdate(updates)) }
        step<Result>("I4. Consume") { activity.deliver(products[0], it) }
        // Voids the first gateway order that has a market order id; first throws
        // NoSuchElementException if none has one, and the !! cannot fail after that filter.
        server.billing.void(server.billing.orders.values.first { it.marketOrderId != null }.marketOrderId!!)
        step<Any>("I6. Voided purchases") { done -> activity.voidedPurchases { r, list -> done("$r $list") } }
        // settleVoidedPurchases opens the repayment page, so repaymentPage plays it in the same
        // start lambda before step waits for done.
        step<Result>("I6. Handle voided purchases") { done ->
            activity.settleVoidedPurchases(done)
            repaymentPage(activity)
        }
        // From here purchases are billed under a game user; the buy before setGameUser prints the
        // Result given when no guid is set.
        activity.billGameUsers()
        step<Result>("I7. Start a purchase before the guid is set") { activity.buy(products[0], it) }
        activity.setGameUser("game-user-7")
        store.pay("gem100")
        step<Result>("I7. Start a purchase") { activity.buy(products[0], it) }
        PlayStoreApp.answerPurchase(activity, store)
        step<String>("I7. Purchase listener (paid, verified under the guid)") { done -> done(awaitUpdate(updates)) }
        // Lists each gateway order that carries a guid as a guid to service order id pair.
        println("I7. The gateway's orders under a guid: ${server.billing.orders.values.filter { it.guid != null }.map { it.guid to it.serviceOrderId }}")
    }

    /**
     * Polls instead of calling take() alone because the listener runs on the main looper, which
     * only this loop idles; take() is reached only once an entry is there, so it never blocks.
     */
    private fun awaitUpdate(updates: LinkedBlockingQueue<String>): String {
        while (updates.isEmpty()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return updates.take()
    }

    /** I6. The repayment page's part: it asks the SDK for the voided purchases through its bridge, then closes. */
    private fun repaymentPage(activity: GameActivity) {
        // Same wait as in platformAppLogin: the page is only reachable once the SDK has started
        // its activity.
        while (shadowOf(activity).peekNextStartedActivity() == null) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val page = Robolectric.buildActivity(RepaymentActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        val webView = page.get().findViewById<WebView>(com.fenvozo.R.id.web_view)
        // Fetches the object registered under _StoveJSBridge, the name the page's script uses; the
        // cast throws if another type is registered there.
        val bridge = shadowOf(webView).getJavascriptInterface("_StoveJSBridge") as JavaScriptInterface
        // Calls the bridge as the page's script would: a method name, no argument and callback id
        // 1.
        bridge("getVoidedPurchases", null, "1")
        // The SDK answers the page by loading a javascript: URL into the web view, so the loop
        // waits for that load; the printed URL shows what the page was sent.
        while (!shadowOf(webView).lastLoadedUrl.startsWith("javascript:")) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        println("I6. The page got: ${shadowOf(webView).lastLoadedUrl}")
        // closeWebview with repaid ends the page; idling lets the SDK run the close and report the
        // handling's Result to the waiting step.
        bridge("closeWebview", "repaid", null)
        shadowOf(Looper.getMainLooper()).idle()
        page.destroy()
    }

    private fun signInProviders(activity: GameActivity, server: PlatformServer) {
        // Each provider reads its settings from the manifest's metaData, so all are written before
        // the first sign-in; the Google web client id here is the same string passed to
        // answerGoogleSignIn below.
        for ((key, value) in mapOf(
            "com.facebook.sdk.ApplicationId" to "1234567890", "com.fenvozo.auth.google.web_client_id" to "web-client.apps.example",
            "com.fenvozo.auth.google.web_client_secret" to "web-secret", "com.fenvozo.auth.twitter.client_id" to "twitter-key",
            "com.fenvozo.auth.twitter.client_secret" to "twitter-secret", "com.fenvozo.auth.twitter.scheme" to "FenvozoGame"
        )) {
            // Fetched on each pass, but it is the same live ApplicationInfo every time.
            val info = shadowOf(activity.packageManager).getInternalMutablePackageInfo(activity.packageName).applicationInfo!!
            info.metaData.putString(key, value)
        }
        // The same temp code exchange as platformAppLogin, this time for com.fenvozo.auth's
        // StoveAppProvider and AuthActivity, with OtherParties.started yielding the AuthActivity
        // controller.
        step<Any>("S1. Platform app login") { done ->
            activity.signIn(com.fenvozo.auth.StoveAppProvider()) { r, t -> done("$r ${t?.user}") }
            val launch = OtherParties.started(activity, com.fenvozo.auth.AuthActivity::class.java)
            val request = shadowOf(launch.get()).nextStartedActivityForResult
            val tempCode = JSONObject(request.intent.data!!.getQueryParameter("authorization")!!).getString("tempcode")
            val result = Intent().putExtra("return_code", 0).putExtra("authcode", server.accounts.approveTempCode(tempCode, "player-on-app-2"))
            shadowOf(launch.get()).receiveResult(request.intent, Activity.RESULT_OK, result)
            launch.destroy()
        }
        step<Any>("S2. Facebook register and login") { done ->
            activity.signUp(FacebookProvider()) { r, t -> done("$r ${t?.user}") }
            OtherParties.destroyWhenFinished(OtherParties.started(activity, FacebookLoginActivity::class.java))
        }
        // PlayServices.available picks the Google path: true leads here to GoogleSignInActivity,
        // false in the next step to GoogleWebSignInActivity.
        step<Any>("S3. Google register (Play services)") { done ->
            PlayServices.available = true
            activity.signUp(GoogleProvider()) { r, t -> done("$r ${t?.user}") }
            OtherParties.answerGoogleSignIn(OtherParties.started(activity, GoogleSignInActivity::class.java), "web-client.apps.example", "player@gmail.example")
        }
        // Google's code exchange and Twitter's token calls go to third-party addresses nothing here answers:
        // the example stops before them (the player leaves Google's page; Twitter's login is not started).
        step<Any>("S3. Google login (web, the player leaves Google's page)") { done ->
            PlayServices.available = false
            activity.signIn(GoogleProvider()) { r, t -> done("$r ${t?.user}") }
            val web = OtherParties.started(activity, GoogleWebSignInActivity::class.java)
            println("S3. Web sign-in page: ${shadowOf(OtherParties.webView(web.get())).lastLoadedUrl}")
            // The redirect target is the redirect_uri of the loaded sign-in URL with
            // error=access_denied appended, the answer of a player who leaves Google's page.
            OtherParties.redirect(web, Uri.parse(shadowOf(OtherParties.webView(web.get())).lastLoadedUrl).getQueryParameter("redirect_uri") + "?error=access_denied")
        }
        step<Any>("S4. Guest login") { done -> activity.signIn(GuestProvider()) { r, t -> done("$r ${t?.user}") } }
        // Links Play Games to the guest signed in just before; the same session string is used for
        // the lookup and the choice that follow.
        step<Result>("S4. Link Play Games") { activity.connect(GPGProvider("recall-session-1"), it) }
        val accounts = step<JSONArray>("S4. Play Games accounts") { done -> activity.playGamesAccounts(GPGProvider("recall-session-1")) { _, a -> done(a) } }
        // The first account of the returned array is chosen and the dialog confirmed with
        // BUTTON_POSITIVE; the GPGProvider handed to done is the one S4's login then uses.
        val chosen = step<GPGProvider>("S4. Existing account chosen") { done ->
            activity.choosePlayGamesAccount(GPGProvider("recall-session-1"), accounts.getJSONObject(0)) { _, p -> done(p) }
            OtherParties.choose(OtherParties.started(activity, GPGActivity::class.java), AlertDialog.BUTTON_POSITIVE)
        }
        step<Any>("S4. Play Games login") { done -> activity.signIn(chosen) { r, t -> done("$r ${t?.user}") } }
        step<Any>("S5. Apple register") { done ->
            activity.signUp(AppleProvider()) { r, t -> done("$r ${t?.user}") }
            val apple = OtherParties.started(activity, AppleLoginActivity::class.java)
            println("S5. Apple page: ${shadowOf(OtherParties.webView(apple.get())).lastLoadedUrl}")
            // The Apple answer is a JSON string with user_id, password and token fields, handed to
            // the login page as its result.
            OtherParties.appleIdResult(apple, JSONObject().put("user_id", "apple-user-1").put("password", "apple-user-1").put("token", "apple-id-token").toString())
        }
    }

    @Test
    fun run() {
        // use closes the server when run ends, including when a step throws.
        PlatformServer().use { server ->
            server.putStrings("View", "en", mapOf("stove_view_close" to "Close"))
            val activity = Robolectric.buildActivity(GameActivity::class.java).setup().get()
            val info = shadowOf(activity.packageManager).getInternalMutablePackageInfo(activity.packageName).applicationInfo!!
            // metaData may be null on a fresh package, so a new Bundle is made; the constants URL
            // points the SDK's constants load at this server.
            info.metaData = (info.metaData ?: Bundle()).apply { putString("com.fenvozo.config.constants_url", server.url) }
            // Confirms that a package manager lookup with GET_META_DATA sees the edited metaData;
            // check throws IllegalStateException if not.
            check(activity.packageManager.getApplicationInfo(activity.packageName, PackageManager.GET_META_DATA).metaData != null)
            Settings.Secure.putString(activity.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
            FirebaseServer.start(activity)
            PushDelivery.declareGame(activity)
            // Android creates the manifest's providers (ViewInitializer) when the process starts; Robolectric only on first use.
            activity.contentResolver.acquireContentProviderClient("com.fenvozo.view.ViewInitializer")!!.close()

            step<Result>("1. Load server constants") { activity.loadConstants(it) }
            step<Pair<Result, Map<String, String>>>("3. Load strings") { done -> activity.loadStrings("en") { r, s -> done(r to s) } }
            step<Map<String, String>>("3. Update strings") { activity.updateStrings("en", it) }
            step<Result>("4. Add log event") { activity.logStageClear(1, it) }
            step<Result>("4. Add log event") { activity.logStageClear(2, it) }
            activity.sendLogs()
            // sendLogs reports nothing back, so a separate thread waits for the first batch to
            // reach the server and passes its event count to done while step keeps idling the
            // looper.
            step<Int>("4. Flush: events the server received") { done ->
                Thread { while (server.logs.isEmpty()) Thread.sleep(10); done(server.logs[0].getJSONArray("logs").length()) }.start()
            }

            // member.auth (the server's enable_guid is false)
            step<Result>("M1. Initialize") { activity.initialize(it) }
            step<Any>("M2. Guest login") { done -> activity.login(GuestProvider()) { r, t -> done("$r ${t?.user}") } }
            // M3 runs against the same server, whose accounts approve the temp code.
            platformAppLogin(activity, server)
            val email = EmailSignIn("player@example.com", "secret")
            step<Any>("M4. Register with agreed terms") { done -> activity.register(email) { r, t -> done("$r ${t?.user}") } }
            step<Result>("M5. Refresh") { activity.refresh(it) }
            activity.logout()
            // Printed right after logout, before M6 signs in again from the stored history.
            println("M7. Logout: token ${Auth.getAccessToken()}")
            step<Any>("M6. Login from history") { done -> activity.loginFromHistory { r, t -> done("$r ${t?.user}") } }
            // Captured now because the token text and member number are needed to cancel the
            // withdrawal and to reactivate the account.
            val token = Auth.getAccessToken()!!
            step<Result>("M8. Withdraw") { activity.withdraw(it) }
            step<Result>("M8. Cancel the withdrawal") { activity.cancelWithdrawal(token.token, it) }
            // Sets the dormant state on the server that the activation call then acts on.
            server.accounts.member(token.user.memberNumber).dormant = true
            step<Result>("M8. Activate the dormant account") { activity.activateAccount(token.user.memberNumber, token.token, it) }
            step<Any>("M2. Guest login") { done -> activity.login(GuestProvider()) { r, t -> done("$r ${t?.user}") } }
            step<Result>("M9. Link an email to the guest") { activity.link(EmailSignIn("guest@example.com", "secret"), it) }
            activity.chooseCharacter(7L, "world-1")
            println("M9. Game profile: ${Auth.getAccessToken()!!.user.gameProfile}")
            val terms = step<List<TermsOfServiceData?>?>("M10. Fetch terms") { done -> activity.fetchTerms { _, l -> done(l) } }
            // Null entries are dropped and each remaining term is flagged agreed before saving; a
            // null list saves an empty one.
            step<Result>("M10. Save terms") { activity.saveTerms(terms.orEmpty().filterNotNull().onEach { it.isAgreed = true }, it) }
            step<Result>("M11. Operation notices") { activity.fetchOperation(it) }
            step<Any>("M12. Captcha") { done -> activity.fetchCaptcha { r, k, i -> done("$r $k $i") } }
            step<Any>("M12. Captcha reload") { done -> activity.reloadCaptcha { r, k, i -> done("$r $k $i") } }

            // The public facade in GUID mode (the server's enable_guid is true)
            server.enableGuid = true
            // V5: the constants now ask View to load its strings after initialize.
            server.putStrings("View", "en", mapOf("stove_view_do_not_show_never" to "Never show again"))
            server.putStrings("View", "ko", mapOf("stove_view_do_not_show_never" to "다시 보지 않기"))
            server.loadResources = true
            // Observers are registered before startSdk so the G1 start is reported; the token
            // observer then sees each sign-in from G2 on.
            activity.whenStarted { println("G1. InitializeObserver: started by $it") }
            step<Result>("G1. Initialize") { activity.startSdk(it) }
            activity.whenTokenChanges { println("G10. AuthObserver: token changed") }
            step<Any>("G2. Guest login") { done -> activity.signIn(GuestProvider()) { r, t -> done("$r ${t?.user}") } }
            step<Any>("G2. Register with agreed terms") { done -> activity.signUp(EmailSignIn("guid@example.com", "secret")) { r, t -> done("$r ${t?.user}") } }
            step<Result>("G3. Refresh") { activity.renewToken(it) }
            // Taken before leave and signOut clear Auth.accessToken, so stay and wakeAccount still
            // have the token and member number.
            val guidToken = com.fenvozo.auth.Auth.accessToken!!
            println("G4. Login histories: ${com.fenvozo.auth.AccessToken.getLoginHistories(activity)}")
            // The histories are printed before and after, showing what forgetHistories removed.
            activity.forgetHistories()
            println("G4. Deleted: ${com.fenvozo.auth.AccessToken.getLoginHistories(activity)}")
            step<Result>("G6. Withdraw") { activity.leave(it) }
            activity.signOut()
            println("G5. Logout: token ${com.fenvozo.auth.Auth.accessToken}")
            step<Result>("G6. Cancel the withdrawal") { activity.stay(guidToken.token, it) }
            server.accounts.member(guidToken.user.memberNumber).dormant = true
            step<Result>("G6. Activate the dormant account") { activity.wakeAccount(guidToken.user.memberNumber, guidToken.token, it) }
            step<Any>("G2. Guest login") { done -> activity.signIn(GuestProvider()) { r, t -> done("$r ${t?.user}") } }
            step<Result>("G7. Link") { activity.connect(EmailSignIn("guid-link@example.com", "secret"), it) }
            step<Result>("G7. Unlink") { activity.disconnect(EmailSignIn("guid-link@example.com", "secret"), it) }
            activity.pickCharacter(9L, "world-2")
            println("G7. Game profile: ${com.fenvozo.auth.Auth.accessToken!!.user.gameProfile}")
            val mine = step<List<com.fenvozo.auth.termsofservice.TermsOfServiceData>>("G8. Fetch terms") { done -> activity.myTerms { _, l -> done(l) } }
            step<Any>("G8. Fetch terms for register game") { done -> activity.gameTerms { _, l -> done(l.size) } }
            step<Result>("G8. Save terms") { activity.agree(mine.onEach { it.isAgreed = true }, it) }
            step<Result>("G9. Operation notices") { activity.notices(it) }
            step<Any>("G9. Captcha") { done -> activity.captcha { r, k, _ -> done("$r $k") } }
            step<Any>("G9. Captcha reload") { done -> activity.newCaptcha { r, k, _ -> done("$r $k") } }
            println("G10. SdkInfo.getAllValue: ${activity.webBridgeValues()}")

            // Push (Firebase): the screen's provider hooked sign-ins at G1, so the sign-ins since registered the token.
            val (_, pushToken) = step<Pair<Result, String?>>("P1. Fetch the token") { done -> activity.pushToken { r, t -> done(r to t) } }
            // The member of the current sign-in; the thread below waits until the server holds a
            // recipient under that number.
            val member = com.fenvozo.auth.Auth.accessToken!!.user.memberNumber
            step<Any>("P1. Registered for the member") { done ->
                Thread { while (server.push.recipientsOf(member).isEmpty()) Thread.sleep(10); done(server.push.recipientsOf(member).values) }.start()
            }
            // pushToken!! throws if P1 returned no token.
            step<Result>("P1. Register the token again") { activity.registerPushToken(pushToken!!, it) }
            step<Any>("P2. Fetch push settings") { done -> activity.pushSettings { r, s -> done("$r $s") } }
            step<Any>("P2. Update push settings") { done -> activity.changePushSettings(PushSettings(isAllowed = true, isNightAllowed = true)) { r, s -> done("$r $s") } }
            activity.onPushMessage { println("P3. Message listener: $it") }
            // The image addresses are on this server so the notification's images can be
            // downloaded.
            val images = "${server.url}/mobile-push/images"
            PushDelivery.deliver(mapOf("pid" to "31:${activity.packageName}:world-1:KR:en", "T" to "Double XP", "M" to "All weekend",
                "I" to "$images/64x64.png", "expandImage" to "$images/256x128.png", "L" to "https://game.example/event"))
            // last() is the notification posted for the message just delivered; it throws if none
            // was posted.
            val notification = shadowOf(activity.getSystemService(NotificationManager::class.java)).allNotifications.last()
            println("P3. Notification: ${notification.extras.getString(Notification.EXTRA_TITLE)} / ${notification.extras.getString(Notification.EXTRA_TEXT)}" +
                ", collapsed image ${notification.contentView != null}, big picture ${notification.extras.containsKey(Notification.EXTRA_PICTURE)}")
            PushDelivery.deliver(mapOf("P" to "G", "pid" to "32:${activity.packageName}:world-1:KR:en", "reward" to "gold"))
            // clickIntent gives the intent the notification's tap would send; after openedFromPush
            // the steps wait for a read on the server and print the started activity's data.
            activity.openedFromPush(PushDelivery.clickIntent(notification))
            step<Any>("P4. Click: read on the server") { done ->
                Thread { while (server.push.reads.isEmpty()) Thread.sleep(10); done(server.push.reads.last()) }.start()
            }
            println("P4. Click: opened ${shadowOf(activity).nextStartedActivity?.data}")
            PushDelivery.dismiss(notification)
            // The dismiss event is only seen once logs are sent, so the thread calls sendLogs
            // every 100 ms and scans every batch received so far; it ends only when a Push.dismiss
            // event appears.
            step<Any>("P5. Dismiss logged") { done ->
                Thread {
                    while (true) {
                        activity.sendLogs()
                        val events = server.logs.flatMap { e -> e.getJSONArray("logs").let { l -> (0 until l.length()).map { l.getJSONObject(it) } } }
                        // return@Thread leaves the thread's lambda right after done gets the
                        // newest matching event.
                        events.lastOrNull { it.getString("name") == "Push.dismiss" }?.let { return@Thread done(it) }
                        Thread.sleep(100)
                    }
                }.start()
            }
            // Purchases run while signed in, after the push steps.
            purchases(activity, server)
            // View: the operator posts pages and issues a coupon
            val navigation = JSONObject().put("back", true).put("forward", true).put("home", false).put("refresh", true)
            server.views.post("EVENT_NEWS", "${server.url}/news/1", config = JSONObject().put("enableTopCloseButton", true).put("enableNavigation", true).put("navigation", navigation))
            server.views.post("OPENING", "${server.url}/welcome", config = JSONObject().put("bottomCloseButtonType", "DoNotShowNeverText").put("enableNavigation", true))
            // resourceKey 1 places the shop page where popups(1) looks.
            server.views.post("MANUAL", "${server.url}/shop", resourceKey = 1, config = JSONObject().put("bottomCloseButtonType", "Text").put("disallowedDay", 3).put("enableNavigation", true))
            server.views.issueCoupon("WELCOME")
            // .second keeps only the list; step has already printed the Result with it.
            val news = step<Pair<Result, List<ViewRequest>>>("V1. News") { done -> activity.news { r, l -> done(r to l) } }.second
            val shop = step<Pair<Result, List<ViewRequest>>>("V2. Popups at location 1") { done -> activity.popups(1) { r, l -> done(r to l) } }.second
            val opening = step<Pair<Result, List<ViewRequest>>>("V2. Opening popups") { done -> activity.openingPopups { r, l -> done(r to l) } }.second
            step<Result>("V3. Use a coupon") { activity.redeem("WELCOME", it) }
            // Redeeming the same coupon twice prints the Result of a repeat.
            step<Result>("V3. Use it again") { activity.redeem("WELCOME", it) }
            println("V4. Community, coupon and customer support addresses: ${activity.webAddresses()}")
            println("V5. View strings loaded after initialize, in the opening popup: ${activity.showPage(opening[0], popup = true)}")
            println("V6. Full page close button: '${activity.showPage(news[0], popup = false)}'; popup: '${activity.showPage(shop[0], popup = true)}'")
            // L1: the player switches the phone to Korean while the game runs, and back; Android tells the application.
            for ((language, shown) in listOf("ko" to "View strings updated", "en" to "Back to English")) {
                // setQualifiers switches the resources' locale; the application's
                // onConfigurationChanged is then called with the new configuration.
                RuntimeEnvironment.setQualifiers(language)
                activity.application.onConfigurationChanged(activity.application.resources.configuration)
                println("L1. $shown, in the opening popup: ${activity.showPage(opening[0], popup = true)}")
                val signedIn = com.fenvozo.auth.Auth.accessToken!!.user.memberNumber
                // Waits until the server holds a registration for the member whose language field
                // equals the new language.
                step<Any>("L1. Push registration sent again in '$language'") { done ->
                    Thread { while (server.push.recipientsOf(signedIn).values.none { it.optString("language") == language }) Thread.sleep(10); done(server.push.recipientsOf(signedIn).values) }.start()
                }
            }
            // Sign-in providers, in GUID mode; the other apps and pages are played by OtherParties.
            signInProviders(activity, server)
            // auth.ui's screens, in member mode; the runner taps the buttons and plays the web pages
            server.enableGuid = false
            // startSdk again after enableGuid is turned off so the SDK reinitializes in member
            // mode; logout starts the screens signed out.
            step<Result>("U0. Initialize (member mode)") { activity.startSdk(it) }
            activity.logout()
            // useProviders sets the rows the picker lists; U1 taps position 1 of this list, U4
            // position 0 of its own list.
            activity.useProviders(listOf(GuestProvider(), EmailSignIn("ui-new@example.com", "secret")))
            screen<Any>("U1. AuthUI.login: tap the new email, agree to the terms, registered", activity, { done -> activity.loginScreen { r, t -> done("$r ${t?.user}") } }) {
                ScreenPlayer.find(it, RecyclerView::class.java).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
                ScreenPlayer.agreeToAllTerms(it)
            }
            step<Any>("U1. AuthUI.login again: the stored login skips the picker") { done -> activity.loginScreen { r, _ -> done(r) } }
            step<Any>("U4. Guest login") { done -> activity.login(GuestProvider()) { r, t -> done("$r ${t?.user}") } }
            activity.useProviders(listOf(GuestProvider(), EmailSignIn("ui-link@example.com", "secret")))
            screen<Result>("U4. AuthUI.link: tap the email row", activity, { activity.linkScreen(it) }) {
                ScreenPlayer.find(it, RecyclerView::class.java).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            }
            // Filled by the terms screen's callback and passed to registerScreen in U7, so U6 must
            // run first.
            var agreed = emptyList<com.fenvozo.auth.termsofservice.TermsOfServiceData>()
            screen<Any>("U6. TermsOfServiceUI.agreeForRegister: the page agrees", activity, { done -> activity.termsScreen { r, l -> agreed = l; done("$r ${l.size} terms") } }) {
                ScreenPlayer.agreeToAllTerms(it)
            }
            screen<Any>("U6. TermsOfServiceUI.agreeForRegisterGame: the page agrees", activity, { done -> activity.gameTermsScreen(com.fenvozo.auth.ui.email.EmailProvider()) { r, l -> done("$r ${l.size} terms") } }) {
                ScreenPlayer.agreeToAllTerms(it)
            }
            // Two rounds on one screen: the malformed address raises an alert, which is dismissed
            // before the valid address is typed.
            screen<Any>("U7. EmailUI.register: a malformed address is stopped, then the new one registers", activity, { done -> activity.registerScreen(agreed) { r, m -> done("$r ${m[Provider.UserIdKey]}") } }) {
                typeAndTap(it, "not-an-address", "secret")
                ScreenPlayer.answerAlert(it, DialogInterface.BUTTON_POSITIVE)
                typeAndTap(it, "ui-register@example.com", "secret")
            }
            val address = "ui-player@example.com"
            step<Any>("U7. Email.register") { done -> activity.registerEmail(address, "secret") { r, _ -> done(r) } }
            screen<Any>("U7. EmailUI.login: type the address and password, Sign in", activity, { done -> activity.emailLoginScreen { r, m -> done("$r ${m[Provider.UserIdKey]}") } }) {
                typeAndTap(it, address, "secret")
            }
            step<Any>("U7. EmailProvider through Auth.login") { done -> activity.signIn(com.fenvozo.auth.ui.email.EmailProvider().apply { map = mapOf(Provider.UserIdKey to address, Provider.PasswordKey to "secret") }) { r, t -> done("$r ${t?.user}") } }
            step<Result>("U7. Email.changePassword") { activity.changePassword("secret", "secret2", it) }
            // The four-argument form also passes captcha userInfo, here an empty map.
            step<Result>("U7. Email.changePassword (captcha's userInfo)") { activity.changePassword("secret2", "secret3", emptyMap(), it) }
            step<Result>("U7. Email.confirmPassword") { activity.confirmPassword("secret3", it) }
            step<Result>("U7. Email.resetPassword") { activity.resetPassword("secret", it) }
            step<Result>("U7. Email.findPassword") { activity.findPassword(address, it) }
            step<Result>("U7. Email.verify") { activity.verifyEmail(it) }
            step<Result>("U7. Email.verifyAnother") { activity.verifyAnotherEmail("ui-other@example.com", it) }
            // Opens the link in the mail the server sent last, so fetchVerified runs after a
            // verification.
            server.emailAccounts.openVerifyLink(server.emailAccounts.mails.last())
            step<Any>("U7. Email.fetchVerified, the mail's link opened") { done -> activity.emailVerified { r, v, e -> done("$r $v $e") } }
            screen<Any>("U7. EmailUI.findPassword: type the address, Send, OK", activity, { done -> activity.findPasswordScreen { r, m -> done("$r $m") } }) {
                typeAndTap(it, address, "")
                ScreenPlayer.answerAlert(it, DialogInterface.BUTTON_POSITIVE)
            }
            // The presses run in this order on one screen; each answerAlert dismisses the alert
            // raised by the form just sent.
            screen<Result>("U2. AuthUI.manageAccount: verify another email, change password, close", activity, { activity.accountScreen(it) }) {
                ScreenPlayer.press(it, "Verify email")
                ScreenPlayer.press(it, "Verify another email")
                typeAndTap(it, "ui-second@example.com", "")
                ScreenPlayer.answerAlert(it, DialogInterface.BUTTON_POSITIVE)
                ScreenPlayer.press(it, "Change password")
                typeAndTap(it, address, "")
                ScreenPlayer.answerAlert(it, DialogInterface.BUTTON_POSITIVE)
                ScreenPlayer.tap(it, com.fenvozo.auth.ui.R.id.close_button)
            }
            println("U2. Mails sent: ${server.emailAccounts.mails.takeLast(3)}")
            // pageSends delivers setDeviceVerified with an empty JSON object as if from the page.
            screen<Result>("U5. AuthUI.manageDevices: the page verifies the device", activity, { activity.devicesScreen(it) }) {
                ScreenPlayer.pageSends(it, "setDeviceVerified", "{}")
            }
            // The error's userInfo url is on this server; BUTTON_NEUTRAL is the link button that
            // opens the web view.
            screen<Result>("U8. OperationUI.handleResult(43101): the link button opens the web view, close", activity, {
                activity.showError(Result.makeServerErrorResult(43101, "Login blocked", mapOf("url" to "${server.url}/mobile-sdk")), it)
            }) {
                ScreenPlayer.answerAlert(it, DialogInterface.BUTTON_NEUTRAL)
                ScreenPlayer.tap(it, com.fenvozo.auth.ui.R.id.close_button)
            }
            val update = JSONObject().put("update_type", "NORMAL_UPDATE").put("update_version", "1.1.0").put("update_url", "market://details?id=${activity.packageName}")
            screen<Result>("U8. OperationUI.handleResult(update_config): Update now opens the store, Cancel", activity, {
                activity.showError(Result.successResult.copy(userInfo = mapOf("update_config" to update.toString())), it)
            }) {
                ScreenPlayer.press(it, "Update now")
                println("U8. Store opened: ${shadowOf(it).nextStartedActivity?.data}")
                ScreenPlayer.press(it, "Cancel")
            }
            screen<Result>("U8. OperationUI.handleResult(43104): the sanction notice, OK", activity, {
                activity.showError(Result.makeServerErrorResult(43104, "Sanctioned", mapOf("restrict" to JSONObject().put("notice_message", "0|abuse|7 days").toString())), it)
            }) { ScreenPlayer.press(it, "OK") }
            val maintenance = JSONObject().put("notice_title", "Maintenance").put("notice_start_dt", 1_800_000_000_000).put("notice_end_dt", 253402268399000)
                .put("notice_message", "Back soon").put("notice_url", "${server.url}/notice")
            // A step rather than screen: the player leaves, so the controller is destroyed without
            // waiting for the screen to finish.
            step<Result>("U8. OperationUI.handleResult(30003): the maintenance notice; View notices opens it, the player leaves") { done ->
                activity.showError(Result("com.fenvozo.auth", 30003, "Maintenance", mapOf("maintenance_config" to maintenance.toString())), done)
                val controller = ScreenPlayer.openedScreen(activity)
                ScreenPlayer.press(controller.get(), "View notices")
                println("U8. Notice opened: ${shadowOf(controller.get()).nextStartedActivity?.data}")
                controller.destroy()
            }
            // The fragment forms, from a game screen made of fragments
            val game = GameFragment.open()
            // The fragment forms show their views in the fragment's host activity, so ScreenPlayer
            // acts on host, inside each step's start lambda.
            val host = game.requireActivity()
            step<Any>("U6. TermsOfServiceUI.agree (fragment)") { done -> game.agreedTerms { r, l -> done("$r ${l.size} terms") } }
            step<Any>("U6. TermsOfServiceUI.agreeForRegister (fragment): the page agrees") { done ->
                game.termsScreen { r, l -> done("$r ${l.size} terms") }
                ScreenPlayer.agreeToAllTerms(host)
            }
            // Tapping back closes the link screen and gives its Result to done.
            step<Result>("U4. AuthUI.link (fragment): back") { done -> game.linkScreen(done); ScreenPlayer.tap(host, com.fenvozo.auth.ui.R.id.back_button) }
            step<Result>("U5. AuthUI.manageDevices (fragment): the page verifies the device") { done ->
                game.devicesScreen(done)
                ScreenPlayer.pageSends(host, "setDeviceVerified", "{}")
            }
            // The fragment's showError opens the SDK's own screen, so openedScreen is asked of
            // host.
            step<Result>("U8. OperationUI.handleResult (fragment, update_config): the SDK's screen shows it, Cancel") { done ->
                game.showError(Result.successResult.copy(userInfo = mapOf("update_config" to update.toString())), done)
                val controller = ScreenPlayer.openedScreen(host)
                ScreenPlayer.press(controller.get(), "Cancel")
                controller.destroy()
            }
            // captcha_refresh_text reloads the captcha before the answer is typed into the
            // EditText.
            screen<Any>("U9. CaptchaUI.show: reload, type the answer, OK", activity, { done -> activity.captchaScreen { r, c, _ -> done("$r answer=$c") } }) {
                ScreenPlayer.tap(it, com.fenvozo.auth.ui.R.id.captcha_refresh_text)
                ScreenPlayer.find(it, android.widget.EditText::class.java).setText("12345")
                ScreenPlayer.press(it, "OK")
            }
            screen<Result>("U3. AuthUI.withdraw: check, Withdraw, OK on the completed screen", activity, { activity.withdrawScreen(it) }) {
                ScreenPlayer.find(it, android.widget.CheckBox::class.java).performClick()
                ScreenPlayer.press(it, "Withdraw")
                ScreenPlayer.press(it, "OK")
            }
            // The GUID screens
            server.enableGuid = true
            // Reinitializes after enableGuid is turned on so the GUID screens follow.
            step<Result>("U0. Initialize (GUID mode)") { activity.startSdk(it) }
            step<Any>("U2. Guest login") { done -> activity.signIn(GuestProvider()) { r, t -> done("$r ${t?.user?.memberNumber}") } }
            screen<Result>("U4. AuthUI.link (GUID): back", activity, { activity.linkScreen(it) }) { ScreenPlayer.tap(it, com.fenvozo.auth.ui.R.id.back_button) }
            screen<Result>("U2. AuthUI.manageAccount (GUID, guest): copy the member number, Upgrade to member, back, close", activity, { activity.accountScreen(it) }) {
                ScreenPlayer.press(it, "Copy")
                // Reads the clipboard after Copy to show the member number it holds.
                println("U2. Copied: ${it.getSystemService(android.content.ClipboardManager::class.java)!!.primaryClip?.getItemAt(0)?.text}")
                ScreenPlayer.press(it, "Upgrade to member")
                ScreenPlayer.tap(it, com.fenvozo.auth.ui.R.id.back_button)
                ScreenPlayer.tap(it, com.fenvozo.auth.ui.R.id.close_button)
            }
            step<Result>("U3. AuthUI.withdraw (fragment): check, Withdraw, OK") { done ->
                game.withdrawScreen(done)
                ScreenPlayer.find(host, android.widget.CheckBox::class.java).performClick()
                ScreenPlayer.press(host, "Withdraw")
                ScreenPlayer.press(host, "OK")
            }
            // Registers with email so the next account screen shows the withdraw path of an email
            // member.
            step<Any>("U2. Email register (GUID)") { done -> activity.signUp(EmailSignIn("ui-guid@example.com", "secret")) { r, t -> done("$r ${t?.user?.memberNumber}") } }
            screen<Result>("U2. AuthUI.manageAccount (GUID, email): Withdraw, check, Withdraw, OK", activity, { activity.accountScreen(it) }) {
                ScreenPlayer.press(it, "Withdraw")
                ScreenPlayer.find(it, android.widget.CheckBox::class.java).performClick()
                ScreenPlayer.press(it, "Withdraw")
                ScreenPlayer.press(it, "OK")
            }
        }
    }
}
