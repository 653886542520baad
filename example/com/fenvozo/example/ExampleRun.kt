package com.fenvozo.example

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import com.fenvozo.auth.apple.AppleLoginActivity
import com.fenvozo.auth.apple.AppleProvider
import com.fenvozo.auth.facebook.FacebookLoginActivity
import com.fenvozo.auth.facebook.FacebookProvider
import com.fenvozo.auth.google.GoogleProvider
import com.fenvozo.auth.google.GoogleSignInActivity
import com.fenvozo.auth.google.GoogleWebSignInActivity
import com.fenvozo.auth.googleplaygames.GPGActivity
import com.fenvozo.auth.googleplaygames.GPGProvider
import com.fenvozo.auth.twitter.TwitterProvider
import com.fenvozo.base.result.Result
import com.fenvozo.member.auth.Auth
import com.fenvozo.member.auth.AuthActivity
import com.fenvozo.member.auth.GuestProvider
import com.fenvozo.member.auth.StoveAppProvider
import com.fenvozo.member.auth.termsofservice.TermsOfServiceData
import com.fenvozo.stubs.PlatformServer
import java.util.concurrent.CountDownLatch
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Starts the platform stand-in, points the SDK at it through the manifest setting, launches the
 * game screen and prints each job's Result.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServices::class])
class ExampleRun {
    private fun <T> step(name: String, start: ((T) -> Unit) -> Unit): T {
        val latch = CountDownLatch(1)
        var value: T? = null
        start { value = it; latch.countDown() }
        while (latch.count > 0) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        println("$name: $value")
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    /** M3. The platform app's part: it approves the temp code of the launch and answers with an auth code. */
    private fun platformAppLogin(activity: GameActivity, server: PlatformServer) {
        val scheme = Intent(Intent.ACTION_VIEW, Uri.parse(StoveAppProvider.StoveAppScheme))
        shadowOf(activity.packageManager).addResolveInfoForIntent(scheme, ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "app"; name = "Login" } })
        step<Any>("M3. Platform app login") { done ->
            activity.login(StoveAppProvider()) { r, t -> done("$r ${t?.user}") }
            while (shadowOf(activity).peekNextStartedActivity() == null) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            val launch = Robolectric.buildActivity(AuthActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
            val request = shadowOf(launch.get()).nextStartedActivityForResult
            val tempCode = JSONObject(request.intent.data!!.getQueryParameter("authorization")!!).getString("tempcode")
            val result = Intent().putExtra("return_code", 0).putExtra("authcode", server.accounts.approveTempCode(tempCode, "player-on-app"))
            shadowOf(launch.get()).receiveResult(request.intent, Activity.RESULT_OK, result)
            launch.destroy()
        }
    }

    private fun signInProviders(activity: GameActivity, server: PlatformServer) {
        for ((key, value) in mapOf(
            "com.facebook.sdk.ApplicationId" to "1234567890", "com.fenvozo.auth.google.web_client_id" to "web-client.apps.example",
            "com.fenvozo.auth.google.web_client_secret" to "web-secret", "com.fenvozo.auth.twitter.client_id" to "twitter-key",
            "com.fenvozo.auth.twitter.client_secret" to "twitter-secret", "com.fenvozo.auth.twitter.scheme" to "FenvozoGame"
        )) {
            val info = shadowOf(activity.packageManager).getInternalMutablePackageInfo(activity.packageName).applicationInfo!!
            info.metaData.putString(key, value)
        }
        step<Any>("P1. Platform app login") { done ->
            activity.signIn(com.fenvozo.auth.StoveAppProvider()) { r, t -> done("$r ${t?.user}") }
            val launch = OtherParties.started(activity, com.fenvozo.auth.AuthActivity::class.java)
            val request = shadowOf(launch.get()).nextStartedActivityForResult
            val tempCode = JSONObject(request.intent.data!!.getQueryParameter("authorization")!!).getString("tempcode")
            val result = Intent().putExtra("return_code", 0).putExtra("authcode", server.accounts.approveTempCode(tempCode, "player-on-app-2"))
            shadowOf(launch.get()).receiveResult(request.intent, Activity.RESULT_OK, result)
            launch.destroy()
        }
        step<Any>("P2. Facebook register and login") { done ->
            activity.signUp(FacebookProvider()) { r, t -> done("$r ${t?.user}") }
            OtherParties.destroyWhenFinished(OtherParties.started(activity, FacebookLoginActivity::class.java))
        }
        step<Any>("P3. Google register (Play services)") { done ->
            PlayServices.available = true
            activity.signUp(GoogleProvider()) { r, t -> done("$r ${t?.user}") }
            OtherParties.answerGoogleSignIn(OtherParties.started(activity, GoogleSignInActivity::class.java), "web-client.apps.example", "player@gmail.example")
        }
        step<Any>("P3. Google login (web, up to Google's code exchange)") { done ->
            PlayServices.available = false
            activity.signIn(GoogleProvider()) { r, t -> done("$r ${t?.user}") }
            val web = OtherParties.started(activity, GoogleWebSignInActivity::class.java)
            println("P3. Web sign-in page: ${shadowOf(OtherParties.webView(web.get())).lastLoadedUrl}")
            OtherParties.redirect(web, "https://member.example/google/redirect?code=4/code-from-google")
        }
        step<Any>("P4. Guest login") { done -> activity.signIn(GuestProvider()) { r, t -> done("$r ${t?.user}") } }
        step<Result>("P4. Link Play Games") { activity.connect(GPGProvider("recall-session-1"), it) }
        val accounts = step<JSONArray>("P4. Play Games accounts") { done -> activity.playGamesAccounts(GPGProvider("recall-session-1")) { _, a -> done(a) } }
        val chosen = step<GPGProvider>("P4. Existing account chosen") { done ->
            activity.choosePlayGamesAccount(GPGProvider("recall-session-1"), accounts.getJSONObject(0)) { _, p -> done(p) }
            OtherParties.choose(OtherParties.started(activity, GPGActivity::class.java), AlertDialog.BUTTON_POSITIVE)
        }
        step<Any>("P4. Play Games login") { done -> activity.signIn(chosen) { r, t -> done("$r ${t?.user}") } }
        step<Any>("P5. Apple register") { done ->
            activity.signUp(AppleProvider()) { r, t -> done("$r ${t?.user}") }
            val apple = OtherParties.started(activity, AppleLoginActivity::class.java)
            println("P5. Apple page: ${shadowOf(OtherParties.webView(apple.get())).lastLoadedUrl}")
            OtherParties.appleIdResult(apple, JSONObject().put("user_id", "apple-user-1").put("password", "apple-user-1").put("token", "apple-id-token").toString())
        }
        step<Any>("P6. Twitter login (up to Twitter's request token)") { done -> activity.signIn(TwitterProvider()) { r, t -> done("$r ${t?.user}") } }
    }

    @Test
    fun run() {
        PlatformServer().use { server ->
            server.putStrings("View", "en", mapOf("stove_view_close" to "Close"))
            val activity = Robolectric.buildActivity(GameActivity::class.java).setup().get()
            val info = shadowOf(activity.packageManager).getInternalMutablePackageInfo(activity.packageName).applicationInfo!!
            info.metaData = (info.metaData ?: Bundle()).apply { putString("com.fenvozo.config.constants_url", server.url) }
            check(activity.packageManager.getApplicationInfo(activity.packageName, PackageManager.GET_META_DATA).metaData != null)
            Settings.Secure.putString(activity.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")

            step<Result>("1. Load server constants") { activity.loadConstants(it) }
            step<Pair<Result, Map<String, String>>>("3. Load strings") { done -> activity.loadStrings("en") { r, s -> done(r to s) } }
            step<Map<String, String>>("3. Update strings") { activity.updateStrings("en", it) }
            step<Result>("4. Add log event") { activity.logStageClear(1, it) }
            step<Result>("4. Add log event") { activity.logStageClear(2, it) }
            activity.sendLogs()
            step<Int>("4. Flush: events the server received") { done ->
                Thread { while (server.logs.isEmpty()) Thread.sleep(10); done(server.logs[0].getJSONArray("logs").length()) }.start()
            }

            // member.auth (the server's enable_guid is false)
            step<Result>("M1. Initialize") { activity.initialize(it) }
            step<Any>("M2. Guest login") { done -> activity.login(GuestProvider()) { r, t -> done("$r ${t?.user}") } }
            platformAppLogin(activity, server)
            val email = EmailSignIn("player@example.com", "secret")
            step<Any>("M4. Register with agreed terms") { done -> activity.register(email) { r, t -> done("$r ${t?.user}") } }
            step<Result>("M5. Refresh") { activity.refresh(it) }
            activity.logout()
            println("M7. Logout: token ${Auth.getAccessToken()}")
            step<Any>("M6. Login from history") { done -> activity.loginFromHistory { r, t -> done("$r ${t?.user}") } }
            val token = Auth.getAccessToken()!!
            step<Result>("M8. Withdraw") { activity.withdraw(it) }
            step<Result>("M8. Cancel the withdrawal") { activity.cancelWithdrawal(token.token, it) }
            server.accounts.member(token.user.memberNumber).dormant = true
            step<Result>("M8. Activate the dormant account") { activity.activateAccount(token.user.memberNumber, token.token, it) }
            step<Any>("M2. Guest login") { done -> activity.login(GuestProvider()) { r, t -> done("$r ${t?.user}") } }
            step<Result>("M9. Link an email to the guest") { activity.link(EmailSignIn("guest@example.com", "secret"), it) }
            activity.chooseCharacter(7L, "world-1")
            println("M9. Game profile: ${Auth.getAccessToken()!!.user.gameProfile}")
            val terms = step<List<TermsOfServiceData?>?>("M10. Fetch terms") { done -> activity.fetchTerms { _, l -> done(l) } }
            step<Result>("M10. Save terms") { activity.saveTerms(terms.orEmpty().filterNotNull().onEach { it.isAgreed = true }, it) }
            step<Result>("M11. Operation notices") { activity.fetchOperation(it) }
            step<Any>("M12. Captcha") { done -> activity.fetchCaptcha { r, k, i -> done("$r $k $i") } }
            step<Any>("M12. Captcha reload") { done -> activity.reloadCaptcha { r, k, i -> done("$r $k $i") } }

            // The public facade in GUID mode (the server's enable_guid is true)
            server.enableGuid = true
            activity.whenStarted { println("G1. InitializeObserver: started by $it") }
            step<Result>("G1. Initialize") { activity.startSdk(it) }
            activity.whenTokenChanges { println("G10. AuthObserver: token changed") }
            step<Any>("G2. Guest login") { done -> activity.signIn(GuestProvider()) { r, t -> done("$r ${t?.user}") } }
            step<Any>("G2. Register with agreed terms") { done -> activity.signUp(EmailSignIn("guid@example.com", "secret")) { r, t -> done("$r ${t?.user}") } }
            step<Result>("G3. Refresh") { activity.renewToken(it) }
            val guidToken = com.fenvozo.auth.Auth.accessToken!!
            println("G4. Login histories: ${com.fenvozo.auth.AccessToken.getLoginHistories(activity)}")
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

            // Sign-in providers, in GUID mode; the other apps and pages are played by OtherParties.
            signInProviders(activity, server)
        }
    }
}
