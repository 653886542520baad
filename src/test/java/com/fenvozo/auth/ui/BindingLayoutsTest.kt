/*
 * Inflates every layout in the data binding mapper's layout lookup under a themed context, first
 * in portrait and then in landscape, and checks each binding against its layout. For each layout
 * it expects the binding class for that orientation. If the binding has a setData method, it
 * passes in a sample object of the matching type. It then runs the pending bindings and checks two
 * things: every final view field of the generated base binding is filled, and an expected text
 * appears somewhere in the view tree. Three layouts inflated directly end the test.
 */
package com.fenvozo.auth.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.fenvozo.auth.ui.databinding.StoveAuthUiNewLoginBinding
import com.fenvozo.auth.ui.databinding.StoveAuthUiWebViewBinding
import com.fenvozo.auth.ui.operation.AppUpdate
import com.fenvozo.auth.ui.operation.Maintenance
import com.fenvozo.auth.ui.operation.Sanction
import java.lang.reflect.Modifier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {
    /**
     * Sample objects for setData. The first object whose class fits the setter's parameter type is
     * used, so each setData parameter type needs a match here or first() throws
     * NoSuchElementException.
     */
    private val data = listOf(
        AppUpdate(false, "1.0", "2.0", "https://example.com", "Game"),
        Maintenance("Down", "10:00", "Back soon", "https://example.com"),
        Sanction("Game", "Reason: spam"),
        ManageAccountData(42, false, true, accountNumberText = "Email account"),
        NewLoginItemData("Google", R.drawable.stove_auth_ui_password_check),
        LinkViewData()
    )

    /** A text each layout (without its guid_ prefix) shows, in part, once bound; none for the text-less ones. */
    private val texts = mapOf(
        "app_update" to "A new version of Game is available.", "captcha" to "OK",
        "email_another_verify" to "Verify another email", "email_change_password" to "Current password",
        "email_confirm_password" to "Confirm password", "email_find_password" to "Find password",
        "email_login" to "Forgot password", "email_register" to "Sign up with email",
        "email_reset_password" to "Sign out on all devices", "email_verify" to "Verify email",
        "link" to "Upgrade to member", "link_item" to "Google", "link_item_connected" to "Google",
        "link_item_login" to "Google", "maintenance" to "10:00", "manage_account" to "42",
        "new_login_item" to "Google", "sanction" to "Your use of Game is restricted.",
        "withdraw" to "Withdraw account", "withdraw_completed" to "Withdrawal complete"
    )

    /** Views a variant leaves out, passed as null by its binding. */
    private val absent = setOf("centerGuideline", "backButton")

    @Test
    fun everyMappedLayoutInflatesIntoItsBindingInBothOrientations() {
        // Keys are tags of the form layout/<name>_0 or layout-land/<name>_0, each mapped to a
        // layout resource id.
        val tags = DataBinderMapperImpl.InnerLayoutIdLookup.sKeys
        for (land in listOf(false, true)) {
            // Qualifiers are set before the inflater is built, so resources resolve to the land or
            // port variant.
            RuntimeEnvironment.setQualifiers(if (land) "land" else "port")
            val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AuthUi))
            // Only the portrait tags are walked; the qualifier decides whether a landscape variant
            // of the same name is inflated.
            for ((tag, layoutId) in tags.filterKeys { it.startsWith("layout/") }) {
                // For example, layout/guid_link_0 gives guid_link, which matches the texts key
                // link once guid_ is stripped below.
                val name = tag.removePrefix("layout/").removeSuffix("_0")
                val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layoutId, null, false)
                val hasLand = "layout-land/${name}_0" in tags
                // In landscape, a layout with a landscape variant must give a LandImpl class; in
                // portrait, and for layouts without a variant, a BindingImpl.
                assertTrue(name, binding.javaClass.simpleName.endsWith(if (land && hasLand) "LandImpl" else "BindingImpl"))
                // setData is found by reflection because the binding is only typed as
                // ViewDataBinding; layouts without a data variable skip this step.
                binding.javaClass.methods.firstOrNull { it.name == "setData" }?.let { setData ->
                    setData.invoke(binding, data.first { setData.parameterTypes[0].isInstance(it) })
                }
                // Applies the bound data to the views at once, so the text check below sees it.
                binding.executePendingBindings()
                // Walks up the superclasses to the generated class directly under ViewDataBinding,
                // whose declared fields are the view references.
                val base = generateSequence<Class<*>>(binding.javaClass) { it.superclass }.first { it.superclass == ViewDataBinding::class.java }
                // Only final fields are checked; names in absent are skipped because one variant
                // lacks those views and leaves them null.
                for (field in base.declaredFields.filter { it.name !in absent && Modifier.isFinal(it.modifiers) }) {
                    assertNotNull("$name.${field.name}", field.get(binding))
                }
                // Both prefixes are stripped to reach the short key; a name with no entry skips
                // the text check.
                texts[name.removePrefix("guid_").removePrefix("stove_auth_ui_")]?.let {
                    // Matches a substring, since bound text such as 42 may sit inside a longer
                    // string.
                    assertTrue("$name shows $it", texts(binding.root).any { text -> it in text })
                }
            }
        }
        // Inflated with the plain application context, without the theme wrapper, to check the
        // included progress bar and the web view.
        assertNotNull(StoveAuthUiNewLoginBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication())).progress.progressBar)
        assertNotNull(StoveAuthUiWebViewBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication())).webView)
        val main = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.stove_auth_ui_activity_main, null)
        // The root of the activity layout must carry the frame id.
        assertEquals(R.id.frame, main.id)
    }

    /**
     * Collects the text and hint of every TextView in the tree, depth first; a missing hint
     * becomes an empty string.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString(), view.hint?.toString().orEmpty())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
