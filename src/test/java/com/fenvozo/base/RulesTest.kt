/*
 * Covers JSON round trips for Result and LogEvent, encrypted storage through the shared
 * preferences get and put extensions, and RSA encryption in Utils.
 */
package com.fenvozo.base

import android.content.Context
import android.util.Base64
import com.fenvozo.base.result.Result
import com.fenvozo.base.sharedPrefrences.get
import com.fenvozo.base.sharedPrefrences.put
import com.fenvozo.base.util.Utils
import com.fenvozo.log.LogEvent
import java.security.KeyPairGenerator
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RulesTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun resultsAndEventsSurviveTheirJsonForm() {
        val result = Result.makeServerErrorResult(40103, "expired", mapOf("data" to "{}"))
        // Serializing and parsing again must give an equal Result, userInfo included.
        assertEquals(result, Result.from(result.toJSONObject().toString()))
        // JSON lacking the other fields parses to null instead of throwing; the same holds for
        // LogEvent below.
        assertNull(Result.from("{\"domain\":\"x\"}"))
        val event = LogEvent("stage_clear", "game", null, 1.5f, JSONObject().put("stage", 3), null, true)
        assertEquals(event, LogEvent.from(event.toJSONObject().toString()))
        assertNull(LogEvent.from("{}"))
    }

    @Test
    fun preferencesAreStoredEncrypted() {
        val preferences = context.getSharedPreferences("rules", Context.MODE_PRIVATE)
        // A key never stored returns the given default.
        assertEquals("default", preferences.get(context, "token", "default"))
        preferences.put(context, "token", "secret")
        // Raw getString reads the stored form, which must not contain the plain value; get
        // decrypts it back.
        assertFalse(preferences.getString("token", null)!!.contains("secret"))
        assertEquals("secret", preferences.get(context, "token", null))
    }

    @Test
    fun rsaEncryptionOpensWithThePrivateKey() {
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        // Keys are passed as Base64 of their encoded bytes without line breaks.
        val encrypted = Utils.encrypt(Base64.encodeToString(keys.public.encoded, Base64.NO_WRAP), "password")
        assertEquals("password", Utils.decrypt(Base64.encodeToString(keys.private.encoded, Base64.NO_WRAP), encrypted))
        // Text that cannot be parsed as a key gives an empty string rather than an exception.
        assertEquals("", Utils.encrypt("not a key", "password"))
    }
}
