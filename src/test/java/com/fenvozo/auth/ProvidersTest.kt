/*
 * Drives each sign-in provider through Auth.login, Auth.register, User.link or the provider's own
 * login call, in GUID mode. The test plays the other side of each exchange: the platform app, the
 * Facebook and Google sign-in screens, web pages, the Play Games choice dialog and Apple's web
 * bridge. Meanwhile the shared PlatformServer answers the network calls and records every request.
 * The run helper starts a call, runs an otherParty block that finds the launched Activity through
 * OtherParties and answers it, then waits through OtherParties.until for the callback. The Twitter
 * test calls no server at all; it checks the OAuth signature builder and the two token-reply
 * parsers directly.
 */
package com.fenvozo.auth

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.net.Uri
import com.fenvozo.auth.apple.AppleLoginActivity
import com.fenvozo.auth.apple.AppleProvider
import com.fenvozo.auth.facebook.FacebookLoginActivity
import com.fenvozo.auth.facebook.FacebookProvider
import com.fenvozo.auth.google.CustomTabActivity
import com.fenvozo.auth.google.GoogleProvider
import com.fenvozo.auth.google.GoogleSignInActivity
import com.fenvozo.auth.google.GoogleWebSignInActivity
import com.fenvozo.auth.googleplaygames.GPGActivity
import com.fenvozo.auth.googleplaygames.GPGProvider
import com.fenvozo.auth.twitter.AccessTokenCallback
import com.fenvozo.auth.twitter.OAuthHeaderBuilder
import com.fenvozo.auth.twitter.RequestTokenCallback
import com.fenvozo.await
import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import com.fenvozo.example.OtherParties
import com.fenvozo.example.PlayServices
import com.fenvozo.platform
import com.fenvozo.setMetaData
import com.fenvozo.startPlatform
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** The sign-in providers through Auth.login / register / User.link in GUID mode. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServices::class])
class ProvidersTest {
    /**
     * A new resumed Activity for each test, since JUnit builds a fresh instance per method.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Before
    fun setUp() {
        platform.enableGuid = true
        startPlatform(activity)
        assertTrue(await<Result> { Auth.initialize(activity, "1.0.0", it) }.isSuccessful)
        Auth.logout(activity)
    }

    @After
    fun tearDown() {
        platform.enableGuid = false
    }

    /** Starts the call and, while it waits, plays the other party; returns what the call answered. */
    private fun <T> run(start: ((T) -> Unit) -> Unit, otherParty: () -> Unit): T {
        // Unset marks "no answer yet", so a callback that answers null, such as a null token,
        // still ends the wait; checking for null instead would hang. otherParty runs only after
        // start, because the Activity it answers is launched by the call itself.
        var value: Any? = Unset
        start { value = it }
        otherParty()
        OtherParties.until { value !== Unset }
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    /**
     * A private singleton used only for its identity, so no value a callback can give is ever
     * equal to it.
     */
    private object Unset

    /**
     * Agrees to the required registration terms, then registers through the provider while
     * otherParty answers its screen. Both the Result and the token are returned, so a failure can
     * be printed.
     */
    private fun register(provider: Provider, otherParty: () -> Unit): Pair<Result, AccessToken?> {
        val terms = await<List<com.fenvozo.auth.termsofservice.TermsOfServiceData>> { done ->
            com.fenvozo.auth.termsofservice.TermsOfService.fetchForRegister(activity) { _, list -> done(list) }
        }.onEach { it.isAgreed = it.isRequired }
        return run({ done -> Auth.register(activity, provider, terms) { r, t -> done(r to t) } }, otherParty)
    }

    @Test
    fun platformAppLoginSignsInWithTheAuthCode() {
        // The platform app counts as installed only when some Activity resolves its scheme. The
        // test first checks that none does, then adds a resolver for exactly that intent.
        val scheme = Intent(Intent.ACTION_VIEW, Uri.parse(StoveAppProvider.StoveAppScheme))
        assertTrue(!StoveAppProvider.isInstalled(activity))
        shadowOf(activity.packageManager).addResolveInfoForIntent(scheme, ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "app"; name = "Login" } })
        val login = StoveAppProvider()
        val (result, token) = run<Pair<Result, AccessToken?>>({ done -> Auth.login(activity, login) { r, t -> done(r to t) } }) {
            // AuthActivity launches the app for a result, with the temp code inside the JSON of
            // the authorization query parameter. The server approves that temp code for a GUID,
            // and the result intent carries return_code 0 and the auth code back.
            val launch = OtherParties.started(activity, AuthActivity::class.java)
            val request = shadowOf(launch.get()).nextStartedActivityForResult
            val tempCode = JSONObject(request.intent.data!!.getQueryParameter("authorization")!!).getString("tempcode")
            val authCode = platform.accounts.approveTempCode(tempCode, "guid-player-on-app")
            shadowOf(launch.get()).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("return_code", 0).putExtra("authcode", authCode))
            launch.destroy()
        }
        assertTrue(result.toString(), result.isSuccessful)
        // The single provider user has type 100, and the provider keeps authcode in its map after
        // the login.
        assertEquals(100, token!!.user.providerUsers.single().type)
        assertTrue(login.map.containsKey("authcode"))
        // The temp-code request carries the platform headers.
        assertTrue(platform.received.last { it.path == "/mauth/v4/tempcode" }.headers.keys.any { it.equals("SDK-Version", true) })
    }

    @Test
    fun facebookRegisterSendsTheBusinessIds() {
        // The Facebook application id comes from the manifest meta-data. The sign-in request must
        // send it as fb_account_list[0].app_id, next to the provider user id as fb_id.
        setMetaData(activity, "com.facebook.sdk.ApplicationId", "1234567890")
        val (result, token) = register(FacebookProvider()) {
            OtherParties.destroyWhenFinished(OtherParties.started(activity, FacebookLoginActivity::class.java))
        }
        assertTrue(result.toString(), result.isSuccessful)
        assertEquals("FB", token!!.user.providerUsers.single().code)
        val signIn = JSONObject(platform.received.last { it.path == "/sign/v1.0/game/signin" }.body)
        assertEquals("1234567890", signIn.getJSONArray("fb_account_list").getJSONObject(0).getString("app_id"))
        assertEquals(token.user.providerUsers.single().userId, signIn.getJSONArray("fb_account_list").getJSONObject(0).getString("fb_id"))
    }

    @Test
    fun googleSignsInWithPlayServicesAndFallsBackToTheWebPage() {
        // With Play services available, the sign-in screen must be answered with the web client id
        // from the meta-data. The account name given becomes the provider user id.
        setMetaData(activity, "com.fenvozo.auth.google.web_client_id", "web-client.apps.example")
        PlayServices.available = true
        val (result, token) = register(GoogleProvider()) {
            OtherParties.answerGoogleSignIn(OtherParties.started(activity, GoogleSignInActivity::class.java), "web-client.apps.example", "player@gmail.example")
        }
        assertTrue(result.toString(), result.isSuccessful)
        assertEquals("player@gmail.example", token!!.user.providerUsers.single().userId)

        // Without Play services: no secret is a configuration error; with one, Google's page in a web view.
        PlayServices.available = false
        // The otherParty block is empty: with no Play services and no web_client_secret, login
        // fails before any screen opens, with GoogleConfigError.
        val configError = run<Result>({ done -> GoogleProvider().login(activity) { r, _ -> done(r) } }) {}
        assertEquals(GoogleProvider.GoogleConfigError, configError.errorCode)
        setMetaData(activity, "com.fenvozo.auth.google.web_client_secret", "web-secret")
        // Once a secret is set, the web view loads a page whose client_id is the configured web
        // client id. Redirecting to its redirect_uri with error=access_denied ends as canceled,
        // and the map reports loginEnvironment as DefaultBrowser.
        val denied = run<Pair<Result, Map<String, String>>>({ done -> GoogleProvider().login(activity) { r, m -> done(r to m) } }) {
            val web = OtherParties.started(activity, GoogleWebSignInActivity::class.java)
            val page = Uri.parse(shadowOf(OtherParties.webView(web.get())).lastLoadedUrl)
            assertEquals("web-client.apps.example", page.getQueryParameter("client_id"))
            OtherParties.redirect(web, page.getQueryParameter("redirect_uri") + "?error=access_denied")
        }
        assertTrue(denied.first.isCanceled)
        assertEquals("DefaultBrowser", denied.second["loginEnvironment"])

        // With a Custom Tabs browser each attempt sends its own state, and the redirect of an attempt the player left is refused.
        val tabs = ResolveInfo().apply { serviceInfo = ServiceInfo().apply { packageName = "com.android.chrome"; processName = packageName } }
        // Once a Custom Tabs service resolves, the provider opens CustomTabActivity instead of the
        // web view.
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent("android.support.customtabs.action.CustomTabsService"), tabs)
        // Reads the state query parameter of the page the tab went on to start.
        fun state(tab: ActivityController<CustomTabActivity>) = shadowOf(tab.get()).nextStartedActivity.data!!.getQueryParameter("state")
        var left = ""
        // The first attempt is abandoned: the tab is paused, stopped and resumed with no redirect,
        // and the attempt ends canceled. Its state is kept in left.
        assertTrue(run<Result>({ done -> GoogleProvider().login(activity) { r, _ -> done(r) } }) {
            val tab = OtherParties.started(activity, CustomTabActivity::class.java)
            left = state(tab)!!
            OtherParties.destroyWhenFinished(tab.pause().stop().resume())
        }.isCanceled)
        // The second attempt must send a different state. A redirect carrying the first attempt's
        // state and a code is delivered to a new CustomTabActivity, yet this login still ends
        // canceled.
        assertTrue(run<Result>({ done -> GoogleProvider().login(activity) { r, _ -> done(r) } }) {
            assertNotEquals(left, state(OtherParties.started(activity, CustomTabActivity::class.java)))
            val redirect = Intent(Intent.ACTION_VIEW, Uri.parse("https://member.example/google/redirect?state=$left&code=code-of-the-left-attempt"))
            OtherParties.destroyWhenFinished(Robolectric.buildActivity(CustomTabActivity::class.java, redirect).setup())
        }.isCanceled)
    }

    @Test
    fun playGamesLinksFetchesTheAccountAndSignsIn() {
        val guest = run<AccessToken?>({ done -> Auth.login(activity, GuestProvider()) { _, t -> done(t) } }) {}!!
        // The Play Games provider is built from a session string that includes the guest's member
        // number. Linking it to the guest must succeed.
        val session = "recall-session-${guest.user.memberNumber}"
        assertTrue(run<Result>({ done -> guest.user.link(activity, GPGProvider(session), done) }) {}.isSuccessful)
        // fetch lists the accounts known for that session, and exactly one is expected.
        val accounts = run<JSONArray>({ done -> GPGProvider(session).fetch(activity) { _, a -> done(a) } }) {}
        assertEquals(1, accounts.length())
        // load shows a GPGActivity dialog twice, answered once with the positive button and once
        // with the negative. Each answer gives back its own provider; the declined one has an
        // empty map.
        val (chosen, another) = listOf(AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE).map { button ->
            run<Pair<Result, GPGProvider>>({ done -> GPGProvider(session).load(activity, accounts.getJSONObject(0)) { r, p -> done(r to p) } }) {
                OtherParties.choose(OtherParties.started(activity, GPGActivity::class.java), button)
            }
        }
        assertTrue(another.second.map.isEmpty())
        // After logout, logging in with the provider from the accepted load returns the guest's
        // member number, so the earlier link is what signs in.
        Auth.logout(activity)
        val (result, token) = run<Pair<Result, AccessToken?>>({ done -> Auth.login(activity, chosen.second) { r, t -> done(r to t) } }) {}
        assertTrue(result.toString(), result.isSuccessful)
        assertEquals(guest.user.memberNumber, token!!.user.memberNumber)
    }

    @Test
    fun appleBridgeResultBecomesTheProviderMap() {
        val answers = listOf("""{"user_id":"apple-1","token":"id-token"}""", """{"error":"invalid_request"}""").map { args ->
            run<Pair<Result, Map<String, String>>>({ done -> AppleProvider().login(activity) { r, m -> done(r to m) } }) {
                // Each bridge answer goes to a new AppleLoginActivity. Its web view must have
                // loaded a URL whose client_id is the package name followed by .appleid.
                val apple = OtherParties.started(activity, AppleLoginActivity::class.java)
                assertTrue(shadowOf(OtherParties.webView(apple.get())).lastLoadedUrl.contains("client_id=${activity.packageName}.appleid"))
                OtherParties.appleIdResult(apple, args)
            }
        }
        // An answer with user_id and token becomes a success whose map holds exactly those two
        // entries. An answer with an error field becomes AppleServerError.
        assertEquals(Result.successResult to mapOf("user_id" to "apple-1", "token" to "id-token"), answers[0])
        assertEquals(AppleProvider.AppleServerError, answers[1].first.errorCode)
    }

    @Test
    fun twitterSignsWithHmacSha1AndReadsTheTokenReplies() {
        // The request-token example of Twitter's "Implementing Sign in with Twitter" guide.
        val header = OAuthHeaderBuilder({ "ea9ec8429b68d6b77cd5600adbbb0456" }, { 1318467427L }).buildAuthorizationHeader(
            "https://api.twitter.com/oauth/request_token", "http://localhost/sign-in-with-twitter/",
            "cChZNFj6T5R0TigYB9yd1w", "L8qq9PZyRg6ieKGEKhZolGC0vJWLw8iEJ88DRdyOg"
        )
        // The nonce and timestamp are passed in as fixed functions, which makes the header
        // deterministic. It must start with the OAuth prefix and carry the expected
        // percent-encoded signature.
        assertTrue(header, header.startsWith("OAuth ") && header.contains("oauth_signature=\"F1Li3tvehgcraF8DMJ7OyxO4w9Y%3D\""))

        // Wraps a body in a status-200 Response, so the callbacks can be fed replies with no
        // request made.
        val reply = { body: String -> Response(200, 0, emptyMap(), body.toByteArray()) }
        var token: String? = null
        // RequestTokenCallback parses the form-encoded reply and hands on only oauth_token.
        // AccessTokenCallback, fed the next reply, hands on every field as a map.
        RequestTokenCallback { _, t -> token = t }(Result.successResult, reply("oauth_token=NPjffvd4dR0X8lFaep8xWxpW3ipqsOozKDDbR3ljUd1&oauth_token_secret=veEUpWEa1etFdz5c6g2SGVHHhjcVIsUJ6TnG0TyOV&oauth_callback_confirmed=true"))
        assertEquals("NPjffvd4dR0X8lFaep8xWxpW3ipqsOozKDDbR3ljUd1", token)
        var fields: Map<String, String> = emptyMap()
        AccessTokenCallback { _, m -> fields = m }(Result.successResult, reply("oauth_token=7579673-aicWViStu9nJ1XqX5xvpPnQKQJXgmTT7Qe68c5m5&oauth_token_secret=PbAiQoVxrwkVJWx7fzpT3e1anJBI58ROaNVx1jReWk&user_id=7588892&screen_name=kurrik"))
        assertEquals("7588892", fields["user_id"])
        assertEquals("PbAiQoVxrwkVJWx7fzpT3e1anJBI58ROaNVx1jReWk", fields["oauth_token_secret"])
    }
}
