/*
 * Exercises the Auth facade against the shared PlatformServer in two modes. With GUID on, the
 * facade itself initializes, logs in, registers, refreshes, links and withdraws, and the tests
 * check both the returned tokens and what the server recorded. Without GUID, AuthMemberModeTest
 * checks that the facade's token matches the one held by com.fenvozo.member.auth. Each GUID test
 * starts from setUp, which turns GUID on before startPlatform loads the constants, then
 * initializes Auth and logs out so that no token is left over. Every asynchronous call becomes a
 * plain value through await, which idles the main looper until the callback fires.
 */
package com.fenvozo.auth

import android.app.Activity
import android.content.Context
import com.fenvozo.auth.captcha.Captcha
import com.fenvozo.auth.operation.Operation
import com.fenvozo.auth.termsofservice.TermsOfService
import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.await
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.result.Result
import com.fenvozo.example.EmailSignIn
import com.fenvozo.platform
import com.fenvozo.startPlatform
import com.fenvozo.waitFor
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The public facade in GUID mode, where it does the work itself. */
@RunWith(RobolectricTestRunner::class)
class AuthTest {
    /**
     * JUnit builds a new test instance for each method, so every test gets its own resumed
     * Activity. context is that Activity's application context, used for the calls that need no
     * Activity.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val context: Context = activity.applicationContext

    @Before
    fun setUp() {
        // Set before startPlatform, so the constants it loads come from a server with GUID on. The
        // initialize test later expects Constants.enableGUID to be true.
        platform.enableGuid = true
        startPlatform(context)
        assertTrue(await<Result> { Auth.initialize(activity, "1.0.0", it) }.isSuccessful)
        // Logging out after initialize clears any token a previous test stored, so every test
        // begins signed out.
        Auth.logout(context)
    }

    @After
    fun tearDown() {
        // platform is one lazily built object that other test classes also use, so GUID is
        // switched back off for them.
        platform.enableGuid = false
    }

    /**
     * Packs the two-argument login callback into a Pair, because await takes a one-argument
     * callback. This lets one call return both the Result and the token.
     */
    private fun login(provider: Provider) = await<Pair<Result, AccessToken?>> { done -> Auth.login(activity, provider) { r, t -> done(r to t) } }

    private fun register(email: String): AccessToken {
        // Fetches the registration terms, agrees to exactly the required ones, and registers the
        // email with password "secret". Any failed registration fails the test with the Result's
        // text, so the token is non-null on return.
        val terms = await<List<TermsOfServiceData>> { done -> TermsOfService.fetchForRegister(activity) { _, list -> done(list) } }
        // Only required terms are agreed, which leaves the optional ones unagreed.
        // termsOperationAndCaptcha relies on this when it expects the last term to read false.
        terms.forEach { it.isAgreed = it.isRequired }
        val (result, token) = await<Pair<Result, AccessToken?>> { done -> Auth.register(activity, EmailSignIn(email, "secret"), terms) { r, t -> done(r to t) } }
        assertTrue(result.toString(), result.isSuccessful)
        return token!!
    }

    @Test
    fun initializeLoadsTheConstantsAndTellsTheObservers() {
        var initialized: Activity? = null
        // InitializeObserver is told asynchronously. The test stores the Activity it receives and
        // waits for it with waitFor, instead of checking right after the Result arrives.
        InitializeObserver.observe { initialized = it }
        // This is the overload without a version, called after setUp has already initialized once,
        // so a second initialize must also succeed.
        assertTrue(await<Result> { Auth.initialize(activity, it) }.isSuccessful)
        assertTrue(Constants.enableGUID)
        assertTrue(Auth.isInitialized)
        waitFor { initialized === activity }
        // initialize must have started the heartbeat job, and the job must still be active.
        assertTrue(Auth.heartbeatJob!!.isActive)
    }

    @Test
    fun guestLoginAndRegisterSetTheTokenAndTellTheObservers() {
        var told = 0
        // Counts AuthObserver notifications. The test only needs the count to go above zero, so it
        // doesn't depend on how many calls notify.
        AuthObserver.observe { told++ }
        val guest = login(GuestProvider()).second!!
        assertEquals(guest, Auth.accessToken)
        assertTrue(guest.user.isGuest)
        // A guest login alone is enough to start the token refresh job.
        assertTrue(Auth.tokenRefreshJob!!.isActive)
        waitFor { told > 0 }
        // Registering while signed in as a guest makes the member's token the current one; the
        // check compares member numbers.
        val member = register("guid@example.com")
        assertEquals(member.user.memberNumber, Auth.accessToken!!.user.memberNumber)
        // The server's record of the new member holds four agreements, one for each term the
        // register helper agreed to.
        assertEquals(4, platform.accounts.member(member.user.memberNumber).agreements.size)
        // SdkInfo reads back what the SDK stored. The access_token entry holds the current token
        // under value.token, and the full dump holds the loaded constants, compared as JSON
        // strings.
        assertEquals(member.token, SdkInfo.getValue(context, "access_token")!!.getJSONObject("value").getString("token"))
        assertEquals(Constants.constants.toString(), SdkInfo.getAllValue(context)!!.getJSONObject("constants").toString())
    }

    @Test
    fun refreshRenewsTheTokenAndReportsARefusal() {
        val token = register("guid-refresh@example.com")
        val old = token.token
        // refresh must leave Auth.accessToken with a token string different from the one saved in
        // old before the call.
        assertTrue(await<Result> { token.refresh(context, it) }.isSuccessful)
        assertNotEquals(old, Auth.accessToken!!.token)
        val current = Auth.accessToken!!.token
        // A start with a stored token restores it, and a refresh renews it.
        assertTrue(await<Result> { Auth.initialize(activity, it) }.isSuccessful)
        // The renewal after the restore runs in the background. waitFor therefore polls until a
        // non-empty token different from current appears.
        waitFor { Auth.accessToken!!.token.let { it.isNotEmpty() && it != current } }
        // Makes the earlier token object current again. After its refresh token is changed, the
        // server refuses the refresh and the call ends with error code 40102.
        Auth.setAccessToken(context, token)
        assertEquals(token, Auth.accessToken)
        token.refreshToken = "refused"
        assertEquals(40102, await<Result> { token.refresh(context, it) }.errorCode)
    }

    @Test
    fun historiesLogoutAndAccountStates() {
        val token = register("guid-history@example.com")
        // The first login history is the member just registered, and it is marked as main.
        val history = AccessToken.getLoginHistories(context).first()
        assertEquals(token.user.memberNumber, history.memberNumber)
        assertTrue(history.isMain)
        // Logout clears the current token but keeps the histories; only deleteLoginHistories
        // empties the list.
        Auth.logout(context)
        assertNull(Auth.accessToken)
        AccessToken.deleteLoginHistories(context, listOf(history))
        assertTrue(AccessToken.getLoginHistories(context).isEmpty())
        // Signs in again so that withdraw has a member to act on. This login's own result is not
        // checked.
        login(EmailSignIn("guid-history@example.com", "secret"))
        assertTrue(await<Result> { Auth.withdraw(context, it) }.isSuccessful)
        // After withdrawal, a password login for the same address fails with error code 44001.
        // cancelWithdrawal then succeeds with the token returned at registration.
        assertEquals(44001, login(EmailSignIn("guid-history@example.com", "secret")).first.errorCode)
        assertTrue(await<Result> { Auth.cancelWithdrawal(context, token.token, it) }.isSuccessful)
        // The server marks the member dormant; activateAccount, given the member number and token,
        // succeeds, and the next password login works again.
        platform.accounts.member(token.user.memberNumber).dormant = true
        assertTrue(await<Result> { Auth.activateAccount(context, token.user.memberNumber, token.token, it) }.isSuccessful)
        assertTrue(login(EmailSignIn("guid-history@example.com", "secret")).first.isSuccessful)
    }

    @Test
    fun linkUnlinkAndGameProfile() {
        val guest = login(GuestProvider()).second!!
        // Linking an email sign-in to a guest leaves the current user with a single provider user
        // coded SM. Unlinking it makes the user a guest again. Each step reads Auth.accessToken
        // afresh, since the checks are on the current token rather than on guest.
        assertTrue(await<Result> { guest.user.link(activity, EmailSignIn("guid-link@example.com", "secret"), it) }.isSuccessful)
        assertEquals("SM", Auth.accessToken!!.user.providerUsers.single().code)
        assertTrue(await<Result> { Auth.accessToken!!.user.unlink(context, EmailSignIn("guid-link@example.com", "secret"), it) }.isSuccessful)
        assertTrue(Auth.accessToken!!.user.isGuest)
        // setGameProfile takes no callback. The test checks it by reading the stored profile
        // straight back from storage.
        Auth.accessToken!!.user.setGameProfile(context, GameProfile(9L, "world-2"))
        assertEquals(GameProfile(9L, "world-2"), GameProfile.getGameProfileFromStorage(context))
    }

    @Test
    fun termsOperationAndCaptcha() {
        register("guid-terms@example.com")
        val game = await<List<TermsOfServiceData>> { d -> TermsOfService.fetchForRegisterGame(activity) { _, l -> d(l) } }
        // All game terms belong to a single service, the one named by the service_id constant.
        assertEquals(setOf(Constants.get("service_id", "")), game.map { it.serviceId }.toSet())
        val mine = await<List<TermsOfServiceData>> { d -> TermsOfService.fetch(activity) { _, l -> d(l) } }
        // Register agreed only to required terms, so the member's own terms read agreed, agreed,
        // not agreed.
        assertEquals(listOf(true, true, false), mine.map { it.isAgreed })
        mine.last().isAgreed = true
        // Saving only the one changed term is enough for every term to read back as agreed.
        assertTrue(await<Result> { TermsOfService.save(activity, listOf(mine.last()), it) }.isSuccessful)
        assertTrue(await<List<TermsOfServiceData>> { d -> TermsOfService.fetch(activity) { _, l -> d(l) } }.all { it.isAgreed })
        // While the server advertises a latest_version, Operation.fetch ends with
        // Auth.AppUpdateError. The finally block clears gameUpdate even if the assertion fails, so
        // later tests don't see it.
        platform.gameUpdate = JSONObject().put("latest_version", "2.0.0")
        try {
            assertEquals(Auth.AppUpdateError, await<Result> { Operation.fetch(context, it) }.errorCode)
        } finally {
            platform.gameUpdate = null
        }
        val key = await<String?> { d -> Captcha.fetch(context) { _, k, _ -> d(k) } }
        // A reload is expected to hand back the same key as the first fetch.
        assertEquals(key, await<String?> { d -> Captcha.reload(context) { _, k, _ -> d(k) } })
    }
}

/** The public facade in member mode hands the work to member.auth. */
@RunWith(RobolectricTestRunner::class)
class AuthMemberModeTest {
    @Test
    fun theFacadeForwardsToTheAccountModule() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // GUID stays off here, so initialize runs in member mode. The facade's token and the
        // member module's token must carry the same string, and logout must clear the member
        // module's token too.
        startPlatform(activity)
        assertTrue(await<Result> { Auth.initialize(activity, it) }.isSuccessful)
        val token = await<AccessToken?> { done -> Auth.login(activity, GuestProvider()) { _, t -> done(t) } }!!
        assertEquals(com.fenvozo.member.auth.Auth.getAccessToken()!!.token, token.token)
        assertEquals(token.token, Auth.accessToken!!.token)
        Auth.logout(activity)
        assertNull(com.fenvozo.member.auth.Auth.getAccessToken())
        // With no member token left, a refresh answers unauthorized.
        assertEquals(Auth.unauthorizedErrorResult, await<Result> { token.refresh(activity, it) })
    }
}
