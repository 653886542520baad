/*
 * Checks that Log keeps added events in a local store and, on flush, sends them as one JSON
 * envelope to a local PlatformServer. The test resets CommonLog's static state, points Constants
 * at the server, sets the user info and adds two events. It waits until both are stored, then
 * flushes and reads the envelope. It then checks that the store empties and that a second flush
 * sends a second envelope.
 */
package com.fenvozo.log

import android.content.Context
import android.provider.Settings
import com.fenvozo.await
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.network.Network
import com.fenvozo.base.result.Result
import com.fenvozo.stubs.PlatformServer
import com.fenvozo.waitFor
import java.util.concurrent.Executors
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LogTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Runs the query on a new single-thread executor and blocks on get(), so it runs off the test
     * thread. Each record's event is parsed back with LogEvent.from and reduced to its name; the
     * !! fails the test on a record that does not parse.
     */
    private fun stored() = Executors.newSingleThreadExecutor().submit<List<LogRecord>> {
        LogRoomDatabase.databaseProvider.getDatabase(context).logDao().getAll()
    }.get().map { LogEvent.from(it.event)!!.name }

    @Test
    fun flushSendsTheStoredEventsInTheEnvelopeAndEmptiesTheStore() {
        // A first launch: no count stored, and this process has made no envelope yet.
        listOf("initCount", "preferences").forEach { CommonLog::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null) }
        PlatformServer().use { server ->
            Constants.constants = JSONObject().put("gateway_url", server.url).put("service_id", "100001")
            Network.initialize(context)
            Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
            Log.setUserInfo(context, JSONObject().put("user_id", "42").put("oauth_type", "guest"))
            assertEquals("42", Log.getUserInfo(context).getString("user_id"))
            assertEquals(Result.successResult, await { Log.add(context, LogEvent("stage_clear", parameters = JSONObject().put("stage", 3)), it) })
            Log.add(context, LogEvent("level_up", "character"))
            // Only the last two names are compared, so records stored before them do not matter;
            // the order checks that insertion order is kept.
            waitFor { stored().takeLast(2) == listOf("stage_clear", "level_up") }
            Log.flush(context)
            waitFor { server.logs.isNotEmpty() }
            val envelope = server.logs.single()
            assertEquals("42", envelope.getString("member_no"))
            assertEquals("100001", envelope.getString("app_id"))
            val logs = envelope.getJSONArray("logs")
            // Entries are read from the end of the logs array: stage_clear is second to last with
            // parameters.stage 3, and level_up is last.
            assertEquals(3, logs.getJSONObject(logs.length() - 2).getJSONObject("parameters").getInt("stage"))
            assertEquals("level_up", logs.getJSONObject(logs.length() - 1).getString("name"))
            waitFor { stored().isEmpty() }
            // Every envelope of the first launch's process says so.
            Log.add(context, LogEvent("logout"))
            waitFor { stored().isNotEmpty() }
            Log.flush(context)
            waitFor { server.logs.size == 2 }
            // The same value is expected from both flushes of this process.
            assertEquals(listOf("0", "0"), server.logs.map { it.getString("is_first_execute") })
        }
    }
}
