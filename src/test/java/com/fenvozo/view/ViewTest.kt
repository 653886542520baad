/*
 * Checks View: fetching news and popup pages posted on the platform, coupon use, URLs built from
 * the constants and the signed-in user, loading strings at initialize, and the two data-binding
 * layouts. Most tests first initialize Auth and log in as a guest, then drive the callback APIs
 * through await and compare the results with what was posted through platform.views. The string
 * test also forces the ViewInitializer provider to be created and changes the device's language,
 * then checks the rebound text.
 */
package com.fenvozo.view

import android.app.Activity
import android.net.Uri
import android.os.Parcel
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenvozo.auth.AccessToken
import com.fenvozo.auth.Auth
import com.fenvozo.auth.GameProfile
import com.fenvozo.auth.GuestProvider
import com.fenvozo.auth.InitializeObserver
import com.fenvozo.await
import com.fenvozo.base.result.Result
import com.fenvozo.platform
import com.fenvozo.startPlatform
import com.fenvozo.view.databinding.StoveViewFragmentFullBinding
import com.fenvozo.view.databinding.StoveViewFragmentPopupBinding
import com.fenvozo.waitFor
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ViewTest {
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Before
    fun setUp() {
        startPlatform(activity)
    }

    /**
     * Initializes Auth before the guest login, so view requests carry a signed-in user's token;
     * either failure fails the test with the Result's text.
     */
    private fun signIn(): AccessToken {
        assertTrue(await<Result> { Auth.initialize(activity, it) }.isSuccessful)
        val (result, token) = await<Pair<Result, AccessToken?>> { done -> Auth.login(activity, GuestProvider()) { r, t -> done(r to t) } }
        assertTrue(result.toString(), result.isSuccessful)
        return token!!
    }

    /**
     * Adapts any View fetch that reports a Result and a list: it fails on an unsuccessful Result
     * and returns the list alone.
     */
    private fun fetch(start: ((Result, List<ViewRequest>) -> Unit) -> Unit): List<ViewRequest> {
        val (result, list) = await<Pair<Result, List<ViewRequest>>> { done -> start { r, l -> done(r to l) } }
        assertTrue(result.toString(), result.isSuccessful)
        return list
    }

    @Test
    fun fetchNewsGivesThePostedPagesWithTheUsersHeaders() {
        val token = signIn()
        platform.views.post("EVENT_NEWS", "${platform.url}/news/1", config = JSONObject().put("enableTopCloseButton", true))
        val page = fetch { View.fetchNews(activity, it) }.single()
        assertEquals("${platform.url}/news/1", page.url)
        // The page's header holds the bare token, while the platform's mashup-popups request was
        // sent with "bearer " before it.
        assertEquals(token.token, page.headers["authorization"])
        assertTrue(page.viewConfiguration.enableTopCloseButton)
        assertEquals("bearer ${token.token}", platform.received.last { it.path.endsWith("mashup-popups") }.headers["Authorization"])
        // The parcel is rewound to position 0 before it is read, and the copy read back must equal
        // the page.
        val parcel = Parcel.obtain().apply { page.writeToParcel(this, 0); setDataPosition(0) }
        assertEquals(page, ViewRequest.CREATOR.createFromParcel(parcel))
    }

    @Test
    fun fetchPopupGivesTheLocationsPagesOrWithoutOneTheOpeningPages() {
        platform.views.post("MANUAL", "${platform.url}/shop", resourceKey = 3)
        platform.views.post("OPENING", "${platform.url}/welcome")
        // A popup posted with resourceKey 3 is returned for location 3; with no location, the
        // OPENING page is returned.
        assertEquals(listOf("${platform.url}/shop"), fetch { View.fetchPopup(activity, 3, it) }.map { it.url })
        assertEquals(listOf("${platform.url}/welcome"), fetch { View.fetchPopup(activity, it) }.map { it.url })
    }

    @Test
    fun useCouponTakesAnIssuedCodeOnce() {
        signIn()
        platform.views.issueCoupon("WELCOME-2024")
        assertTrue(await<Result> { View.useCoupon(activity, "WELCOME-2024", it) }.isSuccessful)
        // A second use of the same code is a server error with code 46001.
        val again = await<Result> { View.useCoupon(activity, "WELCOME-2024", it) }
        assertTrue(again.isServerError)
        assertEquals(46001, again.errorCode)
    }

    @Test
    fun urlsComeFromTheConstantsAndTheSignedInUser() {
        signIn()
        // The game profile set here provides the world_id expected in the customer support URL.
        Auth.accessToken!!.user.setGameProfile(activity, GameProfile(7L, "world-1"))
        assertEquals("${platform.url}/community-${platform.serviceId}", View.getCommunityUrl())
        assertEquals("${platform.url}/G-Coupon/RegCouponInGame.aspx", View.getCouponUrl())
        val (result, token, refreshToken) = await<Triple<Result, String, String>> { done -> View.fetchOnlineToken(activity) { r, t, rt -> done(Triple(r, t, rt)) } }
        assertTrue(result.toString(), result.isSuccessful)
        // clearQuery leaves the base URL to compare. The query carries the service id as game_id,
        // the online token as authorization and the refresh token as authorizationr.
        val url = Uri.parse(View.getCustomerSupportUrl(activity, token, refreshToken))
        assertEquals("${platform.url}/sdk/main/authorization", url.buildUpon().clearQuery().toString())
        assertEquals(platform.serviceId, url.getQueryParameter("game_id"))
        assertEquals(token, url.getQueryParameter("authorization"))
        assertEquals(refreshToken, url.getQueryParameter("authorizationr"))
        assertEquals("world-1", url.getQueryParameter("world_id"))
    }

    @Test
    fun initializeLoadsViewsStringsWhenTheConstantsAskForItAndTheDevicesLanguageChangesThem() {
        platform.putStrings("View", "en", mapOf("stove_view_do_not_show_never" to "Never again"))
        platform.putStrings("View", "ko", mapOf("stove_view_do_not_show_never" to "다시 보지 않기"))
        // loadResources is reset in the finally block, so later tests start without it.
        platform.loadResources = true
        // A new game process: no loads of earlier tests' providers at this SDK start.
        synchronized(InitializeObserver.observers) { InitializeObserver.observers.clear() }
        try {
            startPlatform(activity)
            // Android creates the manifest's providers when the process starts; Robolectric only on first use.
            activity.contentResolver.acquireContentProviderClient("com.fenvozo.view.ViewInitializer")!!.close()
            assertTrue(await<Result> { Auth.initialize(activity, it) }.isSuccessful)
            val binding = StoveViewFragmentPopupBinding.inflate(LayoutInflater.from(activity))
            binding.config = ViewConfiguration(bottomCloseButtonType = BottomCloseButtonType.DoNotShowNeverText, enableNavigation = true)
            // Each try rebinds the layout, because the loaded string only shows on a new binding
            // pass after initialize has loaded it.
            waitFor {
                binding.invalidateAll()
                binding.executePendingBindings()
                binding.close.text.toString() == "Never again"
            }
            // Switching the qualifiers to ko and telling the application about the new
            // configuration makes the next binding pass use the ko string.
            RuntimeEnvironment.setQualifiers("ko")
            activity.application.onConfigurationChanged(activity.application.resources.configuration)
            binding.invalidateAll()
            binding.executePendingBindings()
            assertEquals("다시 보지 않기", binding.close.text.toString())
        } finally {
            platform.loadResources = false
        }
    }

    @Test
    fun bothLayoutsInflateAndShowTheirConfiguration() {
        val config = ViewConfiguration(
            enableTopCloseButton = true, bottomCloseButtonType = BottomCloseButtonType.Text, disallowedDay = 7,
            enableNavigation = true, navigation = Navigation(back = true, forward = false, home = true, refresh = false)
        )
        val full = StoveViewFragmentFullBinding.inflate(LayoutInflater.from(activity))
        full.config = config
        full.executePendingBindings()
        // With the Text type and disallowedDay 7, the close text is "Do not show for 7 days"; the
        // back and forward visibilities follow the Navigation flags.
        assertEquals("Do not show for 7 days", full.close.text.toString())
        assertEquals(android.view.View.VISIBLE, full.topCloseButton.visibility)
        assertEquals(android.view.View.VISIBLE, full.back.visibility)
        assertEquals(android.view.View.GONE, full.forward.visibility)

        val popup = StoveViewFragmentPopupBinding.inflate(LayoutInflater.from(activity))
        // The copy switches to the Image type with navigation off: close gets a start drawable but
        // is hidden, and the bottom bar is hidden too.
        popup.config = config.copy(bottomCloseButtonType = BottomCloseButtonType.Image, enableNavigation = false)
        popup.orientation = 1
        popup.executePendingBindings()
        assertNotNull(popup.close.compoundDrawablesRelative[0])
        assertEquals(android.view.View.GONE, popup.close.visibility)
        assertEquals(android.view.View.GONE, popup.bottom.visibility)
        // With orientation set to 1, the background is held to a 3:4 ratio.
        assertEquals("3:4", (popup.background.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio)
    }
}
