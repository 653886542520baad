package com.fenvozo.example

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import androidx.recyclerview.widget.RecyclerView
import com.fenvozo.auth.ui.AuthUiActivity
import com.fenvozo.auth.ui.EmailScreen
import com.fenvozo.base.result.Result
import com.fenvozo.member.auth.Provider
import com.fenvozo.member.auth.Auth
import com.fenvozo.member.auth.AuthActivity
import com.fenvozo.member.auth.GuestProvider
import com.fenvozo.member.auth.StoveAppProvider
import com.fenvozo.member.auth.termsofservice.TermsOfServiceData
import com.fenvozo.stubs.PlatformServer
import java.util.concurrent.CountDownLatch
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Starts the platform stand-in, points the SDK at it through the manifest setting, launches the
 * game screen and prints each job's Result.
 */
@RunWith(RobolectricTestRunner::class)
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

    /** Starts a job that opens one of the SDK's screens, plays the screen, closes it and prints the Result. */
    private fun <T> screen(name: String, activity: GameActivity, start: ((T) -> Unit) -> Unit, play: (AuthUiActivity) -> Unit) {
        step<T>(name) { done ->
            start(done)
            val controller = ScreenPlayer.openedScreen(activity)
            play(controller.get())
            while (!controller.get().isFinishing) ScreenPlayer.idle()
            controller.destroy()
        }
    }

    /** Types into the email screen's address and password fields and taps its button. */
    private fun typeAndTap(screen: AuthUiActivity, email: String, password: String) {
        ScreenPlayer.find(screen, android.widget.EditText::class.java)
        val views = screen.supportFragmentManager.fragments.filterIsInstance<EmailScreen>().last().views
        views.email.setText(email)
        views.password?.setText(password)
        views.button.performClick()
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

            // auth.ui's screens, in member mode; the runner taps the buttons and plays the web pages
            server.enableGuid = false
            step<Result>("U0. Initialize (member mode)") { activity.startSdk(it) }
            activity.logout()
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
            screen<Any>("U6. TermsOfServiceUI.agreeForRegister: the page agrees", activity, { done -> activity.termsScreen { r, l -> done("$r ${l.size} terms") } }) {
                ScreenPlayer.agreeToAllTerms(it)
            }
            val address = "ui-player@example.com"
            step<Any>("U7. Email.register") { done -> activity.registerEmail(address, "secret") { r, _ -> done(r) } }
            screen<Any>("U7. EmailUI.login: type the address and password, Sign in", activity, { done -> activity.emailLoginScreen { r, m -> done("$r ${m[Provider.UserIdKey]}") } }) {
                typeAndTap(it, address, "secret")
            }
            step<Any>("U7. EmailProvider through Auth.login") { done -> activity.signIn(com.fenvozo.auth.ui.email.EmailProvider().apply { map = mapOf(Provider.UserIdKey to address, Provider.PasswordKey to "secret") }) { r, t -> done("$r ${t?.user}") } }
            step<Result>("U7. Email.changePassword") { activity.changePassword("secret", "secret2", it) }
            screen<Result>("U2. AuthUI.manageAccount: close", activity, { activity.accountScreen(it) }) { ScreenPlayer.tap(it, com.fenvozo.auth.ui.R.id.close_button) }
            screen<Result>("U5. AuthUI.manageDevices: the page verifies the device", activity, { activity.devicesScreen(it) }) {
                ScreenPlayer.pageSends(it, "setDeviceVerified", "{}")
            }
            screen<Result>("U8. OperationUI.handleResult(43101): the link button opens the web view, close", activity, {
                activity.showError(Result.makeServerErrorResult(43101, "Login blocked", mapOf("url" to "${server.url}/mobile-sdk")), it)
            }) {
                val alert = it.supportFragmentManager.findFragmentByTag("alertFragment") as androidx.fragment.app.DialogFragment
                (alert.dialog as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_NEUTRAL).performClick()
                ScreenPlayer.idle()
                ScreenPlayer.tap(it, com.fenvozo.auth.ui.R.id.close_button)
            }
            screen<Any>("U9. CaptchaUI.show: reload, type the answer, OK", activity, { done -> activity.captchaScreen { r, c, _ -> done("$r answer=$c") } }) {
                ScreenPlayer.tap(it, com.fenvozo.auth.ui.R.id.captcha_refresh_text)
                ScreenPlayer.find(it, android.widget.EditText::class.java).setText("12345")
                ScreenPlayer.find(it, android.widget.Button::class.java) { b -> b.isShown && b.text == "OK" }.performClick()
            }
            screen<Result>("U3. AuthUI.withdraw: check, Withdraw, OK on the completed screen", activity, { activity.withdrawScreen(it) }) {
                ScreenPlayer.find(it, android.widget.CheckBox::class.java).performClick()
                ScreenPlayer.find(it, android.widget.Button::class.java) { b -> b.isShown && b.isEnabled && b.text == "Withdraw" }.performClick()
                ScreenPlayer.find(it, android.widget.Button::class.java) { b -> b.isShown && b.text == "OK" }.performClick()
            }
        }
    }
}
