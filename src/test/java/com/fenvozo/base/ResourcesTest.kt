/*
 * Checks three things about Resources, for one module, version and language. load downloads the
 * strings archive only when the server holds a new build. update reads the cached strings. Once
 * the server is gone, load returns the no-connection error together with the cached strings.
 */
package com.fenvozo.base

import android.content.Context
import com.fenvozo.await
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.network.Network
import com.fenvozo.base.resources.Resources
import com.fenvozo.base.result.Result
import com.fenvozo.stubs.PlatformServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Blocks until load calls back, returning the result and the strings map together.
     */
    private fun load(language: String) = await<Pair<Result, Map<String, String>>> { done ->
        Resources().load(context, "View", "2.7.0", language) { result, strings -> done(result to strings) }
    }

    @Test
    fun loadDownloadsOnlyANewBuildAndUpdateReadsTheCache() {
        PlatformServer().use { server ->
            Constants.constants = JSONObject().put("gateway_url", server.url)
            Network.initialize(context)
            server.putStrings("View", "en", mapOf("close" to "Close"))
            server.putStrings("View", "ko", mapOf("close" to "닫기"))
            // The language EN in upper case is expected to find the en strings.
            assertEquals(Result.successResult to mapOf("close" to "Close"), load("EN"))
            assertEquals(mapOf("close" to "닫기"), await { Resources().update(context, "View", "2.7.0", "ko", it) })
            // A second load with unchanged strings must not fetch the archive again, as the count
            // of 1 below shows.
            load("en")
            assertEquals(1, server.received.count { it.path.endsWith("strings.zip") })
            // Publishing new en strings makes the next load download again, raising the count to
            // 2.
            server.putStrings("View", "en", mapOf("close" to "Done"))
            assertEquals(mapOf("close" to "Done"), load("en").second)
            assertEquals(2, server.received.count { it.path.endsWith("strings.zip") })
        }
        // Outside use the server is closed; load gives the no-connection code with the last cached
        // strings.
        val offline = load("en")
        assertEquals(Network.NoConnectionError, offline.first.errorCode)
        assertEquals(mapOf("close" to "Done"), offline.second)
    }
}
