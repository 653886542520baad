/*
 * Drives Constants.init against a PlatformServer. It checks that the server's answer is flattened
 * into keys that Constants.get reads, and that a later init with the server gone is answered from
 * a saved copy. The second test points init at a closed server with no saved copy and expects the
 * no-connection error code.
 */
package com.fenvozo.base

import android.content.Context
import com.fenvozo.await
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.network.Network
import com.fenvozo.base.result.Result
import com.fenvozo.setMetaData
import com.fenvozo.stubs.PlatformServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ConstantsTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Blocks until Constants.init calls back; the server path is built from the version and
     * package name passed here.
     */
    private fun init() = await<Result> { Constants.init(context, "com.fenvozo.game", "live", "1.0.0", it) }

    @Test
    fun initFlattensTheAnswerAndLaterAnswersFromTheSavedCopy() {
        PlatformServer().use { server ->
            server.gameUpdate = JSONObject().put("latest_version", "2.0.0")
            server.enableGuid = true
            // init reads the constants url from manifest meta-data, so the url must be set before
            // the call.
            setMetaData(context, "com.fenvozo.config.constants_url", server.url)
            assertTrue(init().isSuccessful)
            // The path joins the version 1.0.0 and the package name given to init.
            assertEquals("/ssg/access/clients/sdk/1.0.0/com.fenvozo.game", server.received.single().path)
            assertEquals(server.url, Constants.get("gateway_url", ""))
            assertEquals("100001", Constants.get("service_id", ""))
            assertEquals("127.0.0.1", Constants.get("ip", ""))
            assertEquals("127.0.0.1", JSONObject(Constants.get("gds", "{}")).getString("ip"))
            assertEquals("2.0.0", JSONObject(Constants.get("update_config", "{}")).getString("latest_version"))
            // An answer without maintenance leaves this key as an empty string.
            assertEquals("", Constants.get("maintenance_config", ""))
            assertEquals("live", Constants.get("environment", ""))
            assertTrue(Constants.enableGUID)
        }
        // The in-memory constants are cleared after the server has closed, so a successful init
        // and a returned service_id show the values came from a stored copy.
        Constants.constants = JSONObject()
        assertTrue(init().isSuccessful)
        assertEquals("100001", Constants.get("service_id", ""))
    }

    @Test
    fun initWithNoSavedCopyAndNoServerReturnsTheNetworkError() {
        // use closes the server on exit, so the url points at a port with nothing listening.
        val url = PlatformServer().use { it.url }
        setMetaData(context, "com.fenvozo.config.constants_url", url)
        assertEquals(Network.NoConnectionError, init().errorCode)
    }
}
