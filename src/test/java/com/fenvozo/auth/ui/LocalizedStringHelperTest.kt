/*
 * Checks the order of string lookup. A downloaded map in LocalizedStringHelper.resourceMap
 * overrides the bundled resources, keys it lacks fall back to the resources, and format arguments
 * are applied to whichever text is chosen.
 */
package com.fenvozo.auth.ui

import android.content.Context
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LocalizedStringHelperTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * resourceMap is shared state, so it is emptied after each test to let the next test see the
     * plain resources.
     */
    @After
    fun forgetDownloadedStrings() {
        LocalizedStringHelper.resourceMap = mapOf()
    }

    @Test
    fun downloadedStringsComeFirstThenResources() {
        // With no downloaded map, the bundled resource text is returned.
        assertEquals("Cancel", LocalizedStringHelper.getString(context, "stove_auth_ui_cancel"))
        LocalizedStringHelper.resourceMap = mapOf("stove_auth_ui_cancel" to "Abbrechen", "stove_auth_ui_manage_account_code" to "Code %1\$d")
        assertEquals("Abbrechen", ResourceProvider.getString(context, "stove_auth_ui_cancel"))
        assertEquals("OK", ResourceProvider.getString(context, "stove_auth_ui_confirm"))
        val view = TextView(context)
        // The format %1$d with argument 7 gives Code 7.
        LocalizedTextBinder.setTextWithArg(view, "stove_auth_ui_manage_account_code", 7L)
        assertEquals("Code 7", view.text.toString())
    }

    @Test
    fun aMissingKeyGivesAnEmptyString() {
        // A key with neither a downloaded entry nor a resource yields an empty string rather than
        // an error.
        assertEquals("", LocalizedStringHelper.getString(context, "stove_auth_ui_authsign_1"))
    }
}
