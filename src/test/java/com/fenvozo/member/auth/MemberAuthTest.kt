/*
 * Exercises Auth against the shared platform set up by startPlatform: initialize and heartbeat,
 * guest, email and platform-app logins, registration with terms, token refresh, login histories,
 * withdrawal and dormancy, linking, terms, notices and captchas. Each test starts signed out. The
 * tests drive the callback APIs through await and then check three things: the returned Result and
 * token, what the platform recorded (received requests, accounts) and what the SDK kept
 * (LocalStorage, Log's user info, Auth's private jobs read by reflection).
 */
package com.fenvozo.member.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import com.fenvozo.await
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.network.Network
import com.fenvozo.base.result.Result
import com.fenvozo.example.EmailSignIn
import com.fenvozo.log.Log
import com.fenvozo.member.auth.captcha.Captcha
import com.fenvozo.member.auth.operation.Operation
import com.fenvozo.member.auth.termsofservice.TermsOfService
import com.fenvozo.member.auth.termsofservice.TermsOfServiceData
import com.fenvozo.platform
import com.fenvozo.startPlatform
import com.fenvozo.waitFor
import java.io.File
import kotlinx.coroutines.Job
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MemberAuthTest {
    /**
     * Robolectric builds and resumes a real Activity, because login and linking need one; calls
     * that only need a Context get the application context.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val context: Context = activity.applicationContext

    @Before
    fun setUp() {
        startPlatform(context)
        // Logging out after startPlatform makes sure no token from an earlier test is current or
        // stored.
        Auth.logout(context)
    }

    /**
     * Turns Auth.login's two-argument callback into one Pair, so await can return both the Result
     * and the possibly null token.
     */
    private fun login(provider: Provider) = await<Pair<Result, AccessToken?>> { done -> Auth.login(activity, provider) { r, t -> done(r to t) } }

    /**
     * Registers a new email member and returns its token. Only the required terms are marked
     * agreed. The password is always the same, so later logins in a test can reuse it, and a
     * failed registration fails the test with the Result's text.
     */
    private fun register(email: String): AccessToken {
        val terms = await<List<TermsOfServiceData?>?> { done -> TermsOfService.fetchForRegister(context) { _, list -> done(list) } }!!.filterNotNull()
        terms.forEach { it.isAgreed = it.isRequired }
        val (result, token) = await<Pair<Result, AccessToken?>> { done ->
            Auth.register(activity, EmailSignIn(email, "secret"), terms) { r, t -> done(r to t) }
        }
        assertTrue(result.toString(), result.isSuccessful)
        return token!!
    }

    /**
     * Reads a private Job field of the Auth object by name through reflection. It is null while
     * nothing has been scheduled, and the cast fails if the field does not hold a Job.
     */
    private fun job(name: String) = Auth::class.java.getDeclaredField(name).apply { isAccessible = true }.get(Auth) as Job?

    @Test
    fun initializeFetchesThePublicKeyAndStartsTheHeartbeat() {
        // A one-second interval lets at least one beat happen within the 1.5-second sleep below;
        // the finally block restores 300 and cancels the job so later tests do not keep receiving
        // beats.
        platform.heartbeatSec = 1
        try {
            startPlatform(context)
            assertTrue(await<Result> { Auth.initialize(activity, it) }.isSuccessful)
            assertTrue(job("heartbeatJob")!!.isActive)
            assertTrue(platform.received.any { it.path == "/game/v4.0/mo/init" })
            // The first beat passes with no one signed in; a login after it still gets the heartbeat.
            Thread.sleep(1500)
            // Beats are counted before the login, so the wait below proves that a beat arrives
            // after the sign-in from the same job.
            val beats = platform.received.count { it.path == "/mauth/v3/heartbeat" }
            val (result, token) = login(GuestProvider())
            assertTrue(result.isSuccessful)
            assertTrue(token!!.user.isGuest)
            waitFor { platform.received.count { it.path == "/mauth/v3/heartbeat" } > beats }
        } finally {
            platform.heartbeatSec = 300
            job("heartbeatJob")?.cancel()
        }
    }

    @Test
    fun guestLoginSavesTheTokenSchedulesItsRefreshAndTellsTheObservers() {
        var told = 0
        // The counter is polled with waitFor below, so the observer may be told after login's
        // callback has returned.
        AuthObserver.observe { told++ }
        val token = login(GuestProvider()).second!!
        assertEquals(token, Auth.getAccessToken())
        // The stored value only has to contain the token string, not equal it.
        assertTrue(LocalStorage.get(context, "accessToken", null)!!.contains(token.token))
        assertTrue(job("refreshJob")!!.isActive)
        waitFor { told > 0 }
        assertEquals(token.user.userId, Log.getUserInfo(context).getString("user_id"))
    }

    @Test
    fun platformAppLoginExchangesItsAuthCode() {
        // The package manager is made to resolve the platform app's scheme, so Auth.login takes
        // the app path and starts an activity instead of failing to find the app.
        val scheme = Intent(Intent.ACTION_VIEW, Uri.parse(StoveAppProvider.StoveAppScheme))
        shadowOf(context.packageManager).addResolveInfoForIntent(scheme, ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "app"; name = "Login" } })
        val login = StoveAppProvider()
        var outcome: Pair<Result, AccessToken?>? = null
        Auth.login(activity, login) { r, t -> outcome = r to t }
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        // The platform app's part: it approves the temp code and answers with an auth code.
        val launch = Robolectric.buildActivity(AuthActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        val request = shadowOf(launch.get()).nextStartedActivityForResult
        val tempCode = JSONObject(request.intent.data!!.getQueryParameter("authorization")!!).getString("tempcode")
        val authCode = platform.accounts.approveTempCode(tempCode, "player-on-app")
        shadowOf(launch.get()).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("return_code", 0).putExtra("authcode", authCode))
        // Destroying the activity after the result comes back is part of the flow the login
        // callback waits on.
        launch.destroy()
        waitFor { outcome != null }
        assertTrue(outcome!!.first.toString(), outcome!!.first.isSuccessful)
        assertEquals(100, outcome!!.second!!.user.providerUsers.single().type)
        assertTrue(login.map.containsKey("refresh_token"))
    }

    @Test
    fun registerSendsTheAgreedTermsAndTheMemberLogsInAgain() {
        val token = register("register@example.com")
        val member = platform.accounts.member(token.user.memberNumber)
        assertEquals(4, member.agreements.size)
        assertEquals(token.user.memberNumber, login(EmailSignIn("register@example.com", "secret")).second!!.user.memberNumber)
        // An email with no account fails with error code 41007.
        assertEquals(41007, login(EmailSignIn("nobody@example.com", "secret")).first.errorCode)
    }

    @Test
    fun refreshRenewsMemberAndGuestTokensAndReportsARefusal() {
        val member = register("refresh@example.com")
        val old = member.token
        // A refresh replaces the token in place and rewrites the stored copy, so the same
        // AccessToken object is compared before and after.
        assertTrue(await<Result> { member.refresh(context, it) }.isSuccessful)
        assertNotEquals(old, member.token)
        assertTrue(LocalStorage.get(context, "accessToken", null)!!.contains(member.token))
        val guest = login(GuestProvider()).second!!
        val oldGuest = guest.token
        assertTrue(await<Result> { guest.refresh(context, it) }.isSuccessful)
        assertNotEquals(oldGuest, guest.token)
        // With a refused refresh token, a guest still gets Result.successResult, while a member
        // below gets a server error with code 40102.
        guest.refreshToken = "refused"
        assertEquals(Result.successResult, await { guest.refresh(context, it) })
        member.refreshToken = "refused"
        val refused = await<Result> { member.refresh(context, it) }
        assertTrue(refused.isServerError)
        assertEquals(40102, refused.errorCode)
    }

    @Test
    fun aLoginHistoryLogsInAgainAndLogoutClearsTheToken() {
        val token = register("history@example.com")
        // The registration above left a history entry of provider type 1, the same type a linked
        // email sign-in shows in the link test.
        val history = AccessToken.getLoginHistories(context).first()
        assertEquals(1, history.providerType)
        Auth.logout(context)
        assertNull(Auth.getAccessToken())
        assertNull(LocalStorage.get(context, "accessToken", null))
        // Logging in from the history entry makes the returned token the current one, with the
        // same member number as before the logout.
        val (result, again) = await<Pair<Result, AccessToken?>> { done -> history.login(context) { r, t -> done(r to t) } }
        assertTrue(result.isSuccessful)
        assertEquals(token.user.memberNumber, again!!.user.memberNumber)
        assertEquals(again, Auth.getAccessToken())
        AccessToken.deleteLoginHistories(context, listOf(history))
        assertTrue(AccessToken.getLoginHistories(context).isEmpty())
    }

    @Test
    fun withdrawalBlocksTheLoginUntilCanceledAndADormantAccountIsActivated() {
        val token = register("withdraw@example.com")
        // The sequence is: withdraw, then login fails with 44001; cancel with the token string
        // kept from before, then login works. Mark the member dormant on the platform, then login
        // fails with 44000; activate, then login works again.
        assertTrue(await<Result> { Auth.withdraw(context, it) }.isSuccessful)
        assertEquals(44001, login(EmailSignIn("withdraw@example.com", "secret")).first.errorCode)
        assertTrue(await<Result> { Auth.cancelWithdrawal(context, token.token, it) }.isSuccessful)
        assertTrue(login(EmailSignIn("withdraw@example.com", "secret")).first.isSuccessful)
        platform.accounts.member(token.user.memberNumber).dormant = true
        assertEquals(44000, login(EmailSignIn("withdraw@example.com", "secret")).first.errorCode)
        assertTrue(await<Result> { Auth.activateAccount(context, token.user.memberNumber, token.token, it) }.isSuccessful)
        assertTrue(login(EmailSignIn("withdraw@example.com", "secret")).first.isSuccessful)
    }

    @Test
    fun linkAddsTheProviderAndTheGameProfileIsKept() {
        val token = login(GuestProvider()).second!!
        assertTrue(await<Result> { token.user.link(activity, EmailSignIn("link@example.com", "secret"), it) }.isSuccessful)
        assertEquals("link@example.com", platform.accounts.member(token.user.memberNumber).providerUsers.single().getString("userId"))
        // After linking, the current token's user shows the one linked provider, so the link
        // updates Auth's token and not only the platform's account.
        assertEquals(1, Auth.getAccessToken()!!.user.providerUsers.single().type)
        Auth.getAccessToken()!!.user.setGameProfile(context, GameProfile(7L, "world-1"))
        assertEquals(GameProfile(7L, "world-1"), GameProfile.getGameProfileFromStorage(context))
        // Setting the game profile both stores it and puts its number 7 into Log's user info as
        // character_no.
        assertEquals(7L, Log.getUserInfo(context).getLong("character_no"))
    }

    @Test
    fun termsAreFetchedAndSavedForTheMember() {
        // Registering first gives fetch below a signed-in member whose agreements exist.
        register("terms@example.com")
        val serviceId = Constants.get("service_id", "")
        // distinct keeps the order of first appearance, so the register terms list those of
        // service "10" before the game's service_id.
        assertEquals(listOf("10", serviceId), await<List<TermsOfServiceData?>?> { d -> TermsOfService.fetchForRegister(context) { _, l -> d(l) } }!!.map { it!!.serviceId }.distinct())
        val game = await<List<TermsOfServiceData?>?> { d -> TermsOfService.fetchForRegisterGame(context) { _, l -> d(l) } }!!
        assertEquals(setOf(serviceId), game.map { it!!.serviceId }.toSet())
        val mine = await<List<TermsOfServiceData?>?> { d -> TermsOfService.fetch(context) { _, l -> d(l) } }!!.filterNotNull()
        // The member's three terms come back agreed, agreed and not agreed; saving just the last
        // one as agreed makes all three agreed on the next fetch.
        assertEquals(listOf(true, true, false), mine.map { it.isAgreed })
        mine.last().isAgreed = true
        assertTrue(await<Result> { TermsOfService.save(context, listOf(mine.last()), it) }.isSuccessful)
        assertTrue(await<List<TermsOfServiceData?>?> { d -> TermsOfService.fetch(context) { _, l -> d(l) } }!!.all { it!!.isAgreed })
    }

    @Test
    fun operationNoticesAndCaptchasAreFetched() {
        assertTrue(await<Result> { Operation.fetch(context, it) }.isSuccessful)
        platform.gameNotice = JSONObject().put("notice_title", "Maintenance")
        try {
            val notice = await<Result> { Operation.fetch(context, it) }
            // A posted game notice turns a successful fetch into MaintenanceError; the notice goes
            // back to the caller as a JSON string under maintenance_config in userInfo. The
            // finally block clears the notice for later tests.
            assertEquals(Auth.MaintenanceError, notice.errorCode)
            assertEquals("Maintenance", JSONObject(notice.userInfo!!["maintenance_config"]!!).getString("notice_title"))
        } finally {
            platform.gameNotice = null
        }
        val (key, image) = await<Pair<String?, String?>> { d -> Captcha.fetch(context) { _, k, i -> d(k to i) } }
        val (reloadedKey, reloaded) = await<Pair<String?, String?>> { d -> Captcha.reload(context) { _, k, i -> d(k to i) } }
        // A reload keeps the key but writes a new image file whose bytes differ from the first.
        assertEquals(key, reloadedKey)
        assertTrue(File(image!!).length() > 0)
        assertFalse(File(image).readBytes().contentEquals(File(reloaded!!).readBytes()))
    }
}
