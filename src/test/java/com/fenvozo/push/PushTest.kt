/*
 * Checks Firebase push in member mode: fetching and registering the device token, push settings,
 * showing a delivered push, and logging clicks and dismissals. setUp clears leftover observers
 * before starting the platform, starts a Firebase server whose token the tests expect, and
 * declares the game. The tests then read the platform's recipients, reads and received requests
 * and Robolectric's NotificationManager shadow. loggedEvent flushes Log repeatedly until the
 * platform has the event being looked for.
 */
package com.fenvozo.push

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import com.fenvozo.auth.Auth
import com.fenvozo.auth.InitializeObserver
import com.fenvozo.await
import com.fenvozo.base.result.Result
import com.fenvozo.example.PushDelivery
import com.fenvozo.member.auth.GuestProvider
import com.fenvozo.platform
import com.fenvozo.push.firebase.Firebase
import com.fenvozo.startPlatform
import com.fenvozo.stubs.FirebaseServer
import com.fenvozo.waitFor
import org.json.JSONObject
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

/** Push through Firebase, in member mode, with the shared platform stand-in. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * This is the token FirebaseServer.start hands out; fetchToken, recipient registration and
     * read reports are all checked against it.
     */
    private lateinit var token: String
    private lateinit var firebase: Firebase

    @Before
    fun setUp() {
        // A new game process: no observers left from earlier tests' SDK starts.
        synchronized(InitializeObserver.observers) { InitializeObserver.observers.clear() }
        // Both observer lists are cleared under their own lock, before startPlatform, so only this
        // start's registrations are left.
        synchronized(com.fenvozo.member.auth.AuthObserver.observers) { com.fenvozo.member.auth.AuthObserver.observers.clear() }
        startPlatform(activity)
        token = FirebaseServer.start(activity)
        PushDelivery.declareGame(activity)
        firebase = Firebase(activity)
    }

    /**
     * A guest login; the test fails through !! if no token comes back. The member number is
     * returned so repeated sign-ins can be compared.
     */
    private fun signIn(): Long {
        val token = await<com.fenvozo.auth.AccessToken?> { done -> Auth.login(activity, GuestProvider()) { _, t -> done(t) } }
        return token!!.user.memberNumber
    }

    private fun recipientRequests() = platform.received.count { it.path == "/mobile-push/v1.0/recipients" }

    /**
     * All notifications posted so far, read through Robolectric's shadow of NotificationManager.
     */
    private fun notifications() = shadowOf(activity.getSystemService(NotificationManager::class.java)).allNotifications

    private fun loggedEvent(name: String, pid: String): JSONObject {
        var event: JSONObject? = null
        // Each try flushes Log and gives the send 50 ms. It then searches every received
        // envelope's logs array and takes the last entry with the given name whose parameters.pid
        // matches. Entries without parameters give null through ?. and never match.
        waitFor {
            com.fenvozo.log.Log.flush(activity)
            Thread.sleep(50)
            event = platform.logs.flatMap { e -> e.getJSONArray("logs").let { l -> (0 until l.length()).map { l.getJSONObject(it) } } }
                .lastOrNull { it.getString("name") == name && it.optJSONObject("parameters")?.optString("pid") == pid }
            event != null
        }
        return event!!
    }

    @Test
    fun afterInitializeAndLoginTheTokenIsRegisteredOnceADay() {
        val (result, fetched) = await<Pair<Result, String?>> { done -> firebase.fetchToken(activity) { r, t -> done(r to t) } }
        assertTrue(result.isSuccessful)
        assertEquals(token, fetched)

        assertTrue(await<Result> { Auth.initialize(activity, it) }.isSuccessful)
        val member = signIn()
        waitFor { platform.push.recipientsOf(member)[token] != null }
        // The recipient is stored under the member and keyed by the token, with the language it
        // was registered with.
        assertEquals("en", platform.push.recipientsOf(member)[token]!!.getString("language"))
        // The device saves what it registered once the server has answered.
        waitFor { firebase.getPreferences(activity).contains("lastUpdateDay") }

        // The server loses it; a sign-in the same day trusts what this device saved and asks nothing.
        platform.push.recipients.clear()
        // After the server's recipients are cleared, the same-day sign-in must add no recipients
        // request: the count taken here must still hold after 1.5 seconds.
        val requests = recipientRequests()
        assertEquals(member, signIn())
        val end = System.currentTimeMillis() + 1500
        waitFor { System.currentTimeMillis() > end }
        assertEquals(requests, recipientRequests())

        // A logout forgets it: the next sign-in asks the server, which lacks it, and registers again.
        Auth.logout(activity)
        // Guest sign-in gives back the same member each time, so the re-registration below is
        // checked under the same member number.
        assertEquals(member, signIn())
        waitFor { platform.push.recipientsOf(member)[token] != null }
    }

    @Test
    fun fetchAndUpdatePushSettings() {
        assertTrue(await<Result> { com.fenvozo.member.auth.Auth.initialize(activity, it) }.isSuccessful)
        signIn()
        val (fetched, settings) = await<Pair<Result, PushSettings?>> { done -> firebase.fetchPushSettings(activity) { r, s -> done(r to s) } }
        assertTrue(fetched.isSuccessful)
        // Both flags differ from what was fetched (allowed becomes false, night is inverted), so
        // the later fetch can only match if the update was saved.
        val wanted = PushSettings(isAllowed = false, isNightAllowed = !settings!!.isNightAllowed)
        val (updated, kept) = await<Pair<Result, PushSettings?>> { done -> firebase.updatePushSettings(activity, wanted) { r, s -> done(r to s) } }
        assertTrue(updated.isSuccessful)
        assertEquals(wanted, kept)
        assertEquals(wanted, await<Pair<Result, PushSettings?>> { done -> firebase.fetchPushSettings(activity) { r, s -> done(r to s) } }.second)

        Auth.logout(activity)
        val (refused, none) = await<Pair<Result, PushSettings?>> { done -> firebase.fetchPushSettings(activity) { r, s -> done(r to s) } }
        // Without a signed-in user, fetching settings gives Auth.unauthorizedErrorResult and no
        // settings.
        assertEquals(Auth.unauthorizedErrorResult, refused)
        assertNull(none)
    }

    @Test
    fun aPushShowsANotificationAndAGameMessageOnlyReachesTheListener() {
        val received = mutableListOf<Map<String, String>>()
        firebase.setMessageListener(activity) { received.add(it) }
        val images = "${platform.url}/mobile-push/images"
        // The title arrives percent-encoded ("Double%20XP") and shows as "Double XP". The small
        // and expanded image URLs give a custom content view and a big picture, and L becomes the
        // click intent's extra.
        PushDelivery.deliver(mapOf("pid" to "41:game:world-1:KR:en", "T" to "Double%20XP", "M" to "All weekend",
            "I" to "$images/64x64.png", "expandImage" to "$images/256x128.png", "L" to "https://game.example/event"))
        val notification = notifications().single()
        assertEquals("Double XP", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("All weekend", notification.extras.getString(Notification.EXTRA_TEXT))
        assertNotNull(notification.contentView)
        assertTrue(notification.extras.containsKey(Notification.EXTRA_PICTURE))
        assertEquals("https://game.example/event", PushDelivery.clickIntent(notification).getStringExtra("L"))
        assertEquals("Stove", notification.channelId)

        // With P set to "G" nothing new is shown, yet the listener still gets both pushes: the
        // title of the first and the reward of the second.
        PushDelivery.deliver(mapOf("P" to "G", "pid" to "42:game:world-1:KR:en", "reward" to "gold"))
        assertEquals(1, notifications().size)
        assertEquals(listOf("Double XP", "gold"), received.map { it["T"] ?: it["reward"] })
    }

    @Test
    fun aClickIsLoggedMarkedReadAndOpensTheLink() {
        PushDelivery.deliver(mapOf("pid" to "51:game:world-1:KR:en", "T" to "Event", "M" to "Open", "L" to "https://game.example/51"))
        firebase.handleIntent(activity, PushDelivery.clickIntent(notifications().single()))
        assertEquals("https://game.example/51", shadowOf(activity).nextStartedActivity.data.toString())
        // The read report's schedule_id is the first field of the pid "51:game:world-1:KR:en", and
        // it carries the device's push token.
        waitFor { platform.push.reads.any { it.getString("schedule_id") == "51" } }
        assertEquals(token, platform.push.reads.last { it.getString("schedule_id") == "51" }.getString("push_token"))
        loggedEvent("Push.click", "51:game:world-1:KR:en")
    }

    @Test
    fun aDismissedNotificationIsLogged() {
        PushDelivery.deliver(mapOf("pid" to "61:game:world-1:KR:en", "T" to "Event", "M" to "Later"))
        PushDelivery.dismiss(notifications().single())
        loggedEvent("Push.dismiss", "61:game:world-1:KR:en")
    }
}
