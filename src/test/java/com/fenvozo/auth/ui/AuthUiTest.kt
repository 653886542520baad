/*
 * Opens each auth.ui screen through its public call in member mode and plays it as a user would.
 * ScreenPlayer finds the opened screen, taps its views and answers its alerts, while the shared
 * PlatformServer records accounts, mails and sign-outs. Most tests keep one order: start the call
 * with a callback that stores its outcome, take the opened screen's controller, act on it, destroy
 * the controller, and only then wait for the outcome. setUp initializes Auth, logs out and sets
 * Guest and Email as the providers the picker lists. The last two tests show the same forms inside
 * a game's fragment rather than the SDK's own screen, including after that screen has stopped or
 * been destroyed.
 */
package com.fenvozo.auth.ui

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.fenvozo.auth.AccessToken
import com.fenvozo.auth.Auth
import com.fenvozo.auth.GuestProvider
import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.auth.ui.captcha.CaptchaUI
import com.fenvozo.auth.ui.termsofservice.TermsOfServiceUI
import com.fenvozo.example.EmailSignIn
import com.fenvozo.example.GameFragment
import org.json.JSONObject
import com.fenvozo.auth.ui.email.Email
import com.fenvozo.auth.ui.email.EmailProvider
import com.fenvozo.auth.ui.email.JavaScriptInterface
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.await
import com.fenvozo.base.result.Result
import com.fenvozo.example.ScreenPlayer
import com.fenvozo.platform
import com.fenvozo.startPlatform
import com.fenvozo.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** auth.ui's screens in member mode, each from its public call, played by tapping. */
@RunWith(RobolectricTestRunner::class)
class AuthUiTest {
    /**
     * A new resumed Activity for each test, since JUnit builds a fresh instance per method.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Before
    fun setUp() {
        startPlatform(activity)
        assertTrue(await<Result> { Auth.initialize(activity, "1.0.0", it) }.isSuccessful)
        Auth.logout(activity)
        // These two providers are why the login picker shows two rows.
        // linkAddsTheTappedProviderToAGuest sets its own list instead.
        AuthUI.setProviders(activity, listOf(GuestProvider(), EmailProvider()))
    }

    /** Registers a new email member (the address made unique on the shared server) and logs in. */
    private fun emailMember(name: String): AccessToken {
        // The nanoTime suffix keeps the address from clashing with members that earlier tests left
        // on the same server.
        val email = "$name-${System.nanoTime()}@example.com"
        val registered = await<Pair<Result, Map<String, String>>> { done -> Email.register(activity, email, "secret", emptyList(), null) { r, m -> done(r to m) } }
        assertTrue(registered.first.toString(), registered.first.isSuccessful)
        // The map returned by Email.register, put on an EmailProvider, lets Auth.login sign in
        // with no screen.
        val provider = EmailProvider().apply { map = registered.second }
        return await<Pair<Result, AccessToken?>> { done -> Auth.login(activity, provider) { r, t -> done(r to t) } }.second!!
    }

    @Test
    fun loginPicksAProviderAgreesToTheTermsAndAStoredLoginSkipsThePicker() {
        var outcome: Pair<Result, AccessToken?>? = null
        AuthUI.login(activity) { r, t -> outcome = r to t }
        // Tapping the first of the two rows leads to the terms page. Once all terms are agreed the
        // screen finishes, and the outcome's member number matches the current token.
        val controller = ScreenPlayer.openedScreen(activity)
        val screen = controller.get()
        val list = ScreenPlayer.find(screen, RecyclerView::class.java)
        assertEquals(2, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ScreenPlayer.agreeToAllTerms(screen)
        waitFor { screen.isFinishing }
        controller.destroy()
        waitFor { outcome != null }
        assertTrue(outcome.toString(), outcome!!.first.isSuccessful)
        assertEquals(Auth.accessToken!!.user.memberNumber, outcome!!.second!!.user.memberNumber)

        outcome = null
        // The second login finds the stored token and answers without launching any Activity,
        // which a null nextStartedActivity confirms.
        AuthUI.login(activity) { r, t -> outcome = r to t }
        waitFor { outcome != null }
        assertTrue(outcome!!.first.isSuccessful)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun manageAccountSendsTheResetMailAndClosesWithACancel() {
        val member = emailMember("manage")
        var result: Result? = null
        AuthUI.manageAccount(activity) { result = it }
        val controller = ScreenPlayer.openedScreen(activity)
        val screen = controller.get()
        // Change password leads to a Send email button. The test waits until the server holds a
        // reset mail for this member, then answers the confirm alert positively.
        ScreenPlayer.press(screen, "Change password")
        ScreenPlayer.press(screen, "Send email")
        waitFor { platform.emailAccounts.mails.any { it.memberNumber == member.user.memberNumber && it.kind == "reset" } }
        ScreenPlayer.answerAlert(screen, DialogInterface.BUTTON_POSITIVE)
        // Closing with the close button ends with a canceled Result, even though the reset mail
        // was already sent.
        ScreenPlayer.tap(screen, R.id.close_button)
        assertTrue(screen.isFinishing)
        controller.destroy()
        waitFor { result != null }
        assertTrue(result!!.isCanceled)
    }

    @Test
    fun withdrawGoesThroughTheCompletedScreen() {
        emailMember("withdraw")
        var result: Result? = null
        AuthUI.withdraw(activity) { result = it }
        val controller = ScreenPlayer.openedScreen(activity)
        val screen = controller.get()
        // The checkbox must be ticked before Withdraw is pressed. After OK on the completed
        // screen, the Result's userInfo is AuthUI.Withdrawal.
        ScreenPlayer.find(screen, CheckBox::class.java).performClick()
        ScreenPlayer.press(screen, "Withdraw")
        ScreenPlayer.press(screen, "OK")
        controller.destroy()
        waitFor { result != null }
        assertEquals(AuthUI.Withdrawal, result!!.userInfo)
    }

    @Test
    fun emailLoginChecksTheAddressThenHandsOnTheProvidersMap() {
        val email = emailMember("login").user.providerUsers.first().email!!
        // The member stays registered but no one is signed in, so the provider has to show its
        // login screen.
        Auth.logout(activity)
        var outcome: Pair<Result, Map<String, String>>? = null
        val provider = EmailProvider()
        provider.login(activity) { r, m -> outcome = r to m }
        val controller = ScreenPlayer.openedScreen(activity)
        val screen = controller.get()
        ScreenPlayer.find(screen, EditText::class.java)
        // The first EmailLoginFragment on the screen; its views give direct access to the email
        // and password fields and the button.
        val login = screen.supportFragmentManager.fragments.filterIsInstance<EmailLoginFragment>().first()
        // A malformed address is refused on the screen itself. Once the looper has run, an alert
        // fragment tagged alertFragment is shown.
        login.views.email.setText("not-an-address")
        login.views.button.performClick()
        ScreenPlayer.idle()
        assertNotNull(screen.supportFragmentManager.findFragmentByTag("alertFragment"))
        // With the real address and the password "secret", the screen finishes and the map's
        // user_id is the email.
        login.views.email.setText(email)
        login.views.password!!.setText("secret")
        login.views.button.performClick()
        waitFor { screen.isFinishing }
        controller.destroy()
        waitFor { outcome != null }
        assertTrue(outcome.toString(), outcome!!.first.isSuccessful)
        assertEquals(email, outcome!!.second["user_id"])
        // The provider keeps the login's map: a later login answers at once, with no screen.
        assertEquals(outcome!!.second, await<Map<String, String>> { done -> provider.login(activity) { _, m -> done(m) } })
    }

    @Test
    fun operationAlertsOpenTheLoginFailedLinkInTheWebView() {
        var result: Result? = null
        // Error 43101 with a url in userInfo shows an alert. Its neutral button opens that link in
        // the web view, and closing the web view ends with success.
        OperationUI.handleResult(activity, Result.makeServerErrorResult(43101, "Blocked", mapOf("url" to "${platform.url}/mobile-sdk"))) { result = it }
        val controller = ScreenPlayer.openedScreen(activity)
        val screen = controller.get()
        ScreenPlayer.answerAlert(screen, DialogInterface.BUTTON_NEUTRAL)
        ScreenPlayer.tap(screen, R.id.close_button)
        waitFor { screen.isFinishing }
        controller.destroy()
        waitFor { result != null }
        assertTrue(result!!.isSuccessful)
    }

    @Test
    fun agreeForRegisterReturnsTheTermsAgreedOnThePage() {
        var outcome: Pair<Result, List<TermsOfServiceData>>? = null
        // Agreeing to every term on the page gives back a non-empty list in which every term is
        // agreed.
        TermsOfServiceUI.agreeForRegister(activity) { r, l -> outcome = r to l }
        val controller = ScreenPlayer.openedScreen(activity)
        ScreenPlayer.agreeToAllTerms(controller.get())
        controller.destroy()
        waitFor { outcome != null }
        assertTrue(outcome!!.first.isSuccessful)
        assertTrue(outcome!!.second.isNotEmpty() && outcome!!.second.all { it.isAgreed })
    }

    @Test
    fun linkAddsTheTappedProviderToAGuest() {
        val guest = await<AccessToken?> { done -> Auth.login(activity, GuestProvider()) { _, t -> done(t) } }!!
        val email = EmailSignIn("link-${System.nanoTime()}@example.com", "secret")
        // The picker is given Guest and an EmailSignIn, and for the signed-in guest it lists a
        // single row.
        AuthUI.setProviders(activity, listOf(GuestProvider(), email))
        var result: Result? = null
        AuthUI.link(activity) { result = it }
        val controller = ScreenPlayer.openedScreen(activity)
        val list = ScreenPlayer.find(controller.get(), RecyclerView::class.java)
        assertEquals(1, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { controller.get().isFinishing }
        controller.destroy()
        waitFor { result != null }
        assertTrue(result.toString(), result!!.isSuccessful)
        // The link is checked on the server: the guest member now has a provider user coded SM.
        assertTrue(platform.accounts.member(guest.user.memberNumber).providerUsers.any { it.getString("code") == "SM" })
    }

    @Test
    fun emailsHeadlessCallsChangeFindVerifyAndSignOut() {
        val member = emailMember("headless")
        val number = member.user.memberNumber
        // Changing the password with the right current one updates the server's record. A wrong
        // current password fails with error 10101.
        assertTrue(await<Result> { Email.changePassword(activity, "secret", "secret2", null, it) }.isSuccessful)
        assertEquals("secret2", platform.accounts.member(number).password)
        assertEquals(10101, await<Result> { Email.changePassword(activity, "wrong", "secret3", null, it) }.errorCode)
        // findPassword succeeds even with an empty address while a member is signed in.
        assertTrue(await<Result> { Email.findPassword(activity, "", it) }.isSuccessful)
        // verifyAnother sends a mail for another address. Opening the verify link of the member's
        // latest mail makes fetchVerified answer true with that mail's address.
        assertTrue(await<Result> { Email.verifyAnother(activity, "other-$number@example.com", it) }.isSuccessful)
        val mail = platform.emailAccounts.mails.last { it.memberNumber == number }
        platform.emailAccounts.openVerifyLink(mail)
        val verified = await<Pair<Boolean, String>> { done -> Email.fetchVerified(activity) { _, v, e -> done(v to e) } }
        assertEquals(true to mail.to, verified)
        // removeAllSession is checked on the server: the member's number appears in the signedOut
        // set.
        assertTrue(await<Result> { Email.removeAllSession(activity, it) }.isSuccessful)
        assertTrue(number in platform.emailAccounts.signedOut)
    }

    @Test
    fun captchaScreenReloadsAndSubmitsTheAnswer() {
        var outcome: Triple<Result, String?, String?>? = null
        CaptchaUI.show(activity) { r, c, u -> outcome = Triple(r, c, u) }
        val controller = ScreenPlayer.openedScreen(activity)
        val screen = controller.get()
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<CaptchaFragment>().first()
        // The key of the first captcha is read before the refresh. After the refresh the answer
        // field is empty, and the submitted answer "12345" comes back with the first key under
        // Captcha-Key in userInfo.
        val firstKey = fragment.captchaKey
        ScreenPlayer.tap(screen, R.id.captcha_refresh_text)
        waitFor { fragment.url.isNotEmpty() }
        val answer = ScreenPlayer.find(screen, EditText::class.java)
        assertEquals("", answer.text.toString())
        answer.setText("12345")
        ScreenPlayer.press(screen, "OK")
        controller.destroy()
        waitFor { outcome != null }
        assertEquals("12345", outcome!!.second)
        assertEquals(firstKey, outcome!!.first.userInfo!!["Captcha-Key"])
    }

    @Test
    fun manageDevicesReportsTheDeviceVerifiedByThePage() {
        emailMember("devices")
        var result: Result? = null
        AuthUI.manageDevices(activity) { result = it }
        val controller = ScreenPlayer.openedScreen(activity)
        // The page sends setDeviceVerified with an empty JSON object, which makes manageDevices
        // end with success.
        ScreenPlayer.pageSends(controller.get(), "setDeviceVerified", "{}")
        controller.destroy()
        waitFor { result != null }
        assertTrue(result!!.isSuccessful)
    }

    @Test
    fun sanctionNoticeConfirmReportsSanctioned() {
        var result: Result? = null
        // Error 43104 with a restrict JSON holding a notice_message shows the sanction notice.
        // Confirming it with OK ends with userInfo AuthUI.Sanctioned.
        val restrict = JSONObject().put("notice_message", "0|abuse|7 days").toString()
        OperationUI.handleResult(activity, Result.makeServerErrorResult(43104, "Sanctioned", mapOf("restrict" to restrict))) { result = it }
        val controller = ScreenPlayer.openedScreen(activity)
        ScreenPlayer.press(controller.get(), "OK")
        controller.destroy()
        waitFor { result != null }
        assertEquals(AuthUI.Sanctioned, result!!.userInfo)

        // Without the restrict data there is no notice to show: the caller goes on with success.
        result = null
        OperationUI.handleResult(activity, Result.makeServerErrorResult(43104, "Sanctioned")) { result = it }
        // The screen still opens for a moment and finishes by itself, so the test waits for it
        // before destroying it.
        val empty = ScreenPlayer.openedScreen(activity)
        waitFor { empty.get().isFinishing }
        empty.destroy()
        waitFor { result != null }
        assertTrue(result!!.isSuccessful)
    }

    @Test
    fun anOptionalUpdateGoesOnWithCancelARequiredOneOffersOnlyTheStore() {
        // Builds a success Result whose userInfo holds update_config JSON with the given type,
        // version 2.0.0 and a store URL.
        fun update(type: String) = Result.successResult.copy(userInfo = mapOf("update_config" to
            JSONObject().put("update_type", type).put("update_version", "2.0.0").put("update_url", "market://details?id=game").toString()))
        var result: Result? = null
        // A NORMAL_UPDATE dialog can be dismissed with Cancel, and the caller then continues with
        // success.
        OperationUI.handleResult(activity, update("NORMAL_UPDATE")) { result = it }
        var controller = ScreenPlayer.openedScreen(activity)
        ScreenPlayer.press(controller.get(), "Cancel")
        waitFor { controller.get().isFinishing }
        controller.destroy()
        waitFor { result != null }
        assertTrue(result!!.isSuccessful)

        // An ENFORCE_UPDATE dialog starts the update_url when Update now is pressed. No view with
        // the text Cancel exists anywhere in its window.
        OperationUI.handleResult(activity, update("ENFORCE_UPDATE")) { }
        controller = ScreenPlayer.openedScreen(activity)
        ScreenPlayer.press(controller.get(), "Update now")
        assertEquals("market://details?id=game", shadowOf(controller.get()).nextStartedActivity.dataString)
        val shown = ArrayList<View>().also { controller.get().window.decorView.findViewsWithText(it, "Cancel", View.FIND_VIEWS_WITH_TEXT) }
        assertTrue(shown.isEmpty())
    }

    @Test
    fun fragmentFormsShowInTheGamesContainerOrInTheSdksOwnScreen() {
        emailMember("fragment")
        // GameFragment.open puts the game's fragment into a host Activity. The withdraw form is
        // played inside that host, and the game fragment is still visible after it completes.
        val game = GameFragment.open()
        var result: Result? = null
        game.withdrawScreen { result = it }
        val host = game.requireActivity()
        ScreenPlayer.find(host, CheckBox::class.java).performClick()
        ScreenPlayer.press(host, "Withdraw")
        ScreenPlayer.press(host, "OK")
        waitFor { result != null }
        assertEquals(AuthUI.Withdrawal, result!!.userInfo)
        assertTrue(game.isVisible)

        result = null
        val restrict = JSONObject().put("notice_message", "0|abuse|7 days").toString()
        // handleResult is given the fragment itself, yet its notice opens as a separate screen,
        // found from the host through openedScreen.
        OperationUI.handleResult(game, Result.makeServerErrorResult(43104, "Sanctioned", mapOf("restrict" to restrict))) { result = it }
        val controller = ScreenPlayer.openedScreen(host)
        ScreenPlayer.press(controller.get(), "OK")
        controller.destroy()
        waitFor { result != null }
        assertEquals(AuthUI.Sanctioned, result!!.userInfo)
    }

    @Test
    fun fragmentFormsAnswerAfterTheGamesScreenHasStoppedOrGone() {
        emailMember("gone")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val game = GameFragment.open(host)
        val shown = mutableListOf<WebView>()
        // Finds a WebView in the host that hasn't been seen yet, records it, and returns its
        // JavaScript bridge. Each call to page() therefore picks up the page just opened and lets
        // the test send messages as that page would.
        fun page() = ScreenPlayer.find(host.get(), WebView::class.java) { it !in shown }.also { shown.add(it) }
            .let { shadowOf(it).getJavascriptInterface(JavaScriptInterface.InterfaceName) as JavaScriptInterface }
        val results = mutableListOf<Result>()
        // Both terms pages open in the game's container while the host is running; their callbacks
        // add to results.
        TermsOfServiceUI.agreeForRegister(game, EmailProvider()) { r, _ -> results.add(r) }
        val terms = page()
        TermsOfServiceUI.agreeForRegisterGame(game, EmailProvider()) { r, _ -> results.add(r) }
        val gameTerms = page()

        // Stopped, the game's screen can't take another terms page: the request is canceled.
        host.pause().stop()
        var stopped: Result? = null
        // While the host is stopped, a further agreeForRegister answers canceled without opening a
        // page.
        TermsOfServiceUI.agreeForRegister(game, EmailProvider()) { r, _ -> stopped = r }
        waitFor { stopped != null }
        assertTrue(stopped!!.isCanceled)
        // After a restart and resume, the devices page can open in the container again.
        host.restart().resume()
        game.devicesScreen { results.add(it) }
        val devices = page()

        // Gone: the pages still answer their callers.
        host.pause().stop().destroy()
        // After the host is destroyed, the bridges are called directly. Closing both terms pages
        // answers canceled, and setDeviceVerified answers success, so results read canceled,
        // canceled, success.
        terms("closeWebview", null, null)
        gameTerms("closeWebview", null, null)
        devices("setDeviceVerified", "{}", null)
        waitFor { results.size == 3 }
        assertEquals(listOf(true, true, false), results.map { it.isCanceled })
        assertTrue(results.last().isSuccessful)
    }
}
