/*
 * Opens the email sign-up, login, account-link, verification, password-recovery and email-input
 * screens, and shows the alert dialogs that go with them. Each Fragment-based entry point builds
 * the target fragment and gives it a resultListener that posts the outcome to the UI thread
 * through a result task. It then puts the new fragment into the caller's own container and onto
 * the back stack. The Activity-based entry points instead store the listener in the shared
 * listener field and start AuthUiActivity with a "type" extra, and callback later delivers results
 * through that field. Constants.enableGUID picks the Guid variant of each screen and its matching
 * result task.
 */
package com.fenvozo.auth.ui.email

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.fenvozo.auth.Auth
import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.auth.ui.AlertDialogFragment
import com.fenvozo.auth.ui.AuthUiActivity
import com.fenvozo.auth.ui.EmailInputFragment
import com.fenvozo.auth.ui.EmailLoginFragment
import com.fenvozo.auth.ui.EmailLoginGuidFragment
import com.fenvozo.auth.ui.EmailLoginGuidResultTask
import com.fenvozo.auth.ui.EmailLoginResultTask
import com.fenvozo.auth.ui.EmptyAlertCallback
import com.fenvozo.auth.ui.FindPasswordFragment
import com.fenvozo.auth.ui.FindPasswordGuidFragment
import com.fenvozo.auth.ui.FindPasswordGuidResultTask
import com.fenvozo.auth.ui.FindPasswordResultTask
import com.fenvozo.auth.ui.LocalizedStringHelper
import com.fenvozo.auth.ui.LoginForLinkGuidResultTask
import com.fenvozo.auth.ui.LoginForLinkResultTask
import com.fenvozo.auth.ui.RegisterFragment
import com.fenvozo.auth.ui.RegisterGuidFragment
import com.fenvozo.auth.ui.RegisterForLinkGuidResultTask
import com.fenvozo.auth.ui.RegisterForLinkResultTask
import com.fenvozo.auth.ui.RegisterGuidResultTask
import com.fenvozo.auth.ui.RegisterResultTask
import com.fenvozo.auth.ui.ResultDispatchTask
import com.fenvozo.auth.ui.VerifyAnotherFragment
import com.fenvozo.auth.ui.VerifyAnotherGuidFragment
import com.fenvozo.auth.ui.VerifyAnotherGuidResultTask
import com.fenvozo.auth.ui.VerifyAnotherResultTask
import com.fenvozo.auth.ui.VerifyFragment
import com.fenvozo.auth.ui.VerifyFragmentResultTask
import com.fenvozo.auth.ui.VerifyGuidFragment
import com.fenvozo.auth.ui.VerifyGuidResultTask
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.result.Result
import java.util.regex.Pattern

/**
 * Because this is an object, there is one listener field per process, so each Activity-based call
 * replaces the listener stored by the previous one.
 */
object EmailUI {

    internal val emailPattern: Pattern =
        Pattern.compile("^([\\w-]+(?:\\.[\\w-]+)*)@((?:[\\w-]+\\.)*\\w[\\w-]{0,66})\\.([a-z]{2,6}(?:\\.[a-z]{2})?)$")

    /**
     * Only the Activity overloads assign this field. The Fragment overloads capture their listener
     * in the fragment's resultListener closure and leave this field alone.
     */
    internal lateinit var listener: ((Result, Map<String, String>) -> Unit)

    /**
     * Delivers the email screen's result to the listener; after process death the activity can
     * come back with none set.
     */
    internal fun callback(result: Result, map: Map<String, String>) {
        if (::listener.isInitialized) listener(result, map)
    }

    /**
     * Shared canceled result whose extra map carries "all_close" set to "true".
     */
    internal val cancelResult: Result =
        Result("com.fenvozo.cancel", Result.Canceled, "Canceled", mapOf("all_close" to "true"))

    /**
     * Fixed result built from Email.DoLogin, exposed for callers outside this module.
     */
    val doLoginResult: Result =
        Result("com.fenvozo.auth.email", Email.DoLogin, "DoLogin")

    const val EmailKey = "email"

    /**
     * Hides the calling fragment and adds the sign-up screen over it. A missing userInfo map, or a
     * missing "birth" or "nation" key, becomes an empty string.
     */
    @JvmStatic
    fun register(
        fragment: Fragment,
        list: List<TermsOfServiceData>,
        userInfo: Map<String, String>?,
        listener: (Result, Map<String, String>) -> Unit
    ) {

        // Both branches build the same fragment setup and run the same transaction, and differ
        // only in fragment class, result task and tag.
        if (Constants.enableGUID) {
            val targetFragment = RegisterGuidFragment().apply {
                setTermsOfServiceData(list)
                setBirth(userInfo?.get("birth") ?: "")
                setNation(userInfo?.get("nation") ?: "")

                // The fragment may report from a background thread, so the result is wrapped in a
                // task and posted to the UI thread before the caller's listener runs.
                resultListener = { result, info ->
                    ThreadHelper.runOnUiThread(RegisterGuidResultTask(listener, result, info))
                }
            }

            // hide plus add keeps the caller alive with its view state. Popping the back stack
            // removes the new fragment and shows the caller again, which replace would not do
            // without recreating the caller.
            fragment.requireActivity()
                .supportFragmentManager
                .beginTransaction()
                .hide(fragment)
                .add(getContainerId(fragment), targetFragment, "q8")
                .addToBackStack(null)
                .commit()
        } else {
            val targetFragment = RegisterFragment().apply {
                setTermsOfServiceData(list)
                setBirth(userInfo?.get("birth") ?: "")
                setNation(userInfo?.get("nation") ?: "")

                resultListener = { result, info ->
                    ThreadHelper.runOnUiThread(RegisterResultTask(listener, result, info))
                }
            }

            fragment.requireActivity()
                .supportFragmentManager
                .beginTransaction()
                .hide(fragment)
                .add(getContainerId(fragment), targetFragment, "d6")
                .addToBackStack(null)
                .commit()
        }
    }

    /**
     * The listener is stored before the activity starts, so callback already has it when the
     * hosted screen reports.
     */
    @JvmStatic
    fun register(
        activity: Activity,
        list: List<TermsOfServiceData>,
        userInfo: Map<String, String>?,
        listener: (Result, Map<String, String>) -> Unit
    ) {
        EmailUI.listener = listener

        val intent = Intent(activity.applicationContext, AuthUiActivity::class.java)
        // The terms list is converted to an array before being put into the Intent extra.
        intent.putExtra("termsOfServiceDataList", list.toTypedArray())
        intent.putExtra("birth", userInfo?.get("birth") ?: "")
        intent.putExtra("nation", userInfo?.get("nation") ?: "")
        // The "type" extra tells AuthUiActivity which screen to host. The other Activity overloads
        // send "emailLogin" and "findPassword".
        intent.putExtra("type", "register")
        activity.startActivity(intent)
    }

    /**
     * Same flow as the Fragment overload of register, but it sets forLink and routes results
     * through the ForLink result tasks. It reuses the "q8" and "d6" tags.
     */
    @JvmStatic
    fun registerForLink(
        fragment: Fragment,
        list: List<TermsOfServiceData>,
        userInfo: Map<String, String>?,
        listener: (Result, Map<String, String>) -> Unit
    ) {

        if (Constants.enableGUID) {
            val targetFragment = RegisterGuidFragment().apply {
                setTermsOfServiceData(list)
                forLink = true
                setBirth(userInfo?.get("birth") ?: "")
                setNation(userInfo?.get("nation") ?: "")
                resultListener = { result, info ->
                    ThreadHelper.runOnUiThread(RegisterForLinkGuidResultTask(listener, result, info))
                }
            }

            fragment.requireActivity()
                .supportFragmentManager
                .beginTransaction()
                .hide(fragment)
                .add(getContainerId(fragment), targetFragment, "q8")
                .addToBackStack(null)
                .commit()
        } else {
            val targetFragment = RegisterFragment().apply {
                setTermsOfServiceData(list)
                forLink = true
                setBirth(userInfo?.get("birth") ?: "")
                setNation(userInfo?.get("nation") ?: "")
                resultListener = { result, info ->
                    ThreadHelper.runOnUiThread(RegisterForLinkResultTask(listener, result, info))
                }
            }

            fragment.requireActivity()
                .supportFragmentManager
                .beginTransaction()
                .hide(fragment)
                .add(getContainerId(fragment), targetFragment, "d6")
                .addToBackStack(null)
                .commit()
        }
    }

    /**
     * Shows the email login screen over the hidden caller, tagged "f8" or "i5" depending on the
     * Guid setting.
     */
    @JvmStatic
    fun login(fragment: Fragment, listener: (Result, Map<String, String>) -> Unit) {

        if (Constants.enableGUID) {
            val targetFragment = EmailLoginGuidFragment().apply {
                resultListener = { result, info ->
                    ThreadHelper.runOnUiThread(EmailLoginGuidResultTask(listener, result, info))
                }
            }

            fragment.requireActivity()
                .supportFragmentManager
                .beginTransaction()
                .hide(fragment)
                .add(getContainerId(fragment), targetFragment, "f8")
                .addToBackStack(null)
                .commit()
        } else {
            val targetFragment = EmailLoginFragment().apply {
                resultListener = { result, info ->
                    ThreadHelper.runOnUiThread(EmailLoginResultTask(listener, result, info))
                }
            }

            fragment.requireActivity()
                .supportFragmentManager
                .beginTransaction()
                .hide(fragment)
                .add(getContainerId(fragment), targetFragment, "i5")
                .addToBackStack(null)
                .commit()
        }
    }

    /**
     * Login variant with forLink set, reporting through the LoginForLink result tasks. It uses the
     * same tags as login.
     */
    @JvmStatic
    fun loginForLink(fragment: Fragment, listener: (Result, Map<String, String>) -> Unit) {
        if (Constants.enableGUID) {
            val targetFragment = EmailLoginGuidFragment().apply {
                forLink = true
                resultListener = { result, info ->
                    ThreadHelper.runOnUiThread(LoginForLinkGuidResultTask(listener, result, info))
                }
            }

            fragment.requireActivity()
                .supportFragmentManager
                .beginTransaction()
                .hide(fragment)
                .add(getContainerId(fragment), targetFragment, "f8")
                .addToBackStack(null)
                .commit()
        } else {
            val targetFragment = EmailLoginFragment().apply {
                forLink = true
                resultListener = { result, info ->
                    ThreadHelper.runOnUiThread(LoginForLinkResultTask(listener, result, info))
                }
            }

            fragment.requireActivity()
                .supportFragmentManager
                .beginTransaction()
                .hide(fragment)
                .add(getContainerId(fragment), targetFragment, "i5")
                .addToBackStack(null)
                .commit()
        }
    }

    /**
     * Needs no extras beyond the type, because the login screen starts with no prefilled data.
     */
    @JvmStatic
    fun login(activity: Activity, listener: (Result, Map<String, String>) -> Unit) {
        EmailUI.listener = listener

        val intent = Intent(activity.applicationContext, AuthUiActivity::class.java)
        intent.putExtra("type", "emailLogin")
        activity.startActivity(intent)
    }

    /**
     * Opens the verification screen for the email held by the current access token's email
     * provider.
     */
    @JvmStatic
    fun verify(fragment: Fragment, listener: (Result, Map<String, String>) -> Unit) {
        var email = ""
        // Every provider is visited, so when several have the email type the last one's address
        // wins. With no access token, or no matching provider, the screen receives an empty
        // string.
        Auth.accessToken?.user?.providerUsers?.forEach {
            if (it.type == EmailProvider.ProviderType) {
                email = it.email!!
            }
        }

        if (Constants.enableGUID) {
            val targetFragment = VerifyGuidFragment().apply {
                this.email = email
                resultListener = { result, info ->
                    ThreadHelper.runOnUiThread(VerifyGuidResultTask(listener, result, info))
                }
            }

            // replace removes the caller instead of hiding it. Because the transaction is on the
            // back stack, pressing back recreates the caller's view.
            fragment.requireActivity()
                .supportFragmentManager
                .beginTransaction()
                .replace(getContainerId(fragment), targetFragment, "e9")
                .addToBackStack(null)
                .commit()
        } else {

            val targetFragment = VerifyFragment().apply {
                this.email = email
                resultListener = { result, info ->
                    ThreadHelper.runOnUiThread(VerifyFragmentResultTask(listener, result, info))
                }
            }

            fragment.requireActivity()
                .supportFragmentManager
                .beginTransaction()
                .replace(getContainerId(fragment), targetFragment, "o6")
                .addToBackStack(null)
                .commit()
        }
    }

    /**
     * Replaces the caller with the screen for verifying a different address, tagged "b9" or "l6".
     */
    @JvmStatic
    fun verifyAnother(fragment: Fragment, listener: (Result, Map<String, String>) -> Unit) {
        if (Constants.enableGUID) {
            val targetFragment = VerifyAnotherGuidFragment().apply {
                resultListener = { result, info ->
                    ThreadHelper.runOnUiThread(VerifyAnotherGuidResultTask(listener, result, info))
                }
            }

            fragment.requireActivity()
                .supportFragmentManager
                .beginTransaction()
                .replace(getContainerId(fragment), targetFragment, "b9")
                .addToBackStack(null)
                .commit()
        } else {
            val targetFragment = VerifyAnotherFragment().apply {
                resultListener = { result, info ->
                    ThreadHelper.runOnUiThread(VerifyAnotherResultTask(listener, result, info))
                }
            }

            fragment.requireActivity()
                .supportFragmentManager
                .beginTransaction()
                .replace(getContainerId(fragment), targetFragment, "l6")
                .addToBackStack(null)
                .commit()
        }
    }

    /**
     * email may be null and is handed to the screen unchanged. The caller stays hidden underneath,
     * as with register and login.
     */
    @JvmStatic
    fun findPassword(fragment: Fragment, email: String?, listener: (Result, Map<String, String>) -> Unit) {

        if (Constants.enableGUID) {
            val targetFragment = FindPasswordGuidFragment().apply {
                this.email = email
                resultListener = { result, info ->
                    ThreadHelper.runOnUiThread(FindPasswordGuidResultTask(listener, result, info))
                }
            }

            fragment.requireActivity()
                .supportFragmentManager
                .beginTransaction()
                .hide(fragment)
                .add(getContainerId(fragment), targetFragment, "a8")
                .addToBackStack(null)
                .commit()
        } else {
            val targetFragment = FindPasswordFragment().apply {
                this.email = email
                resultListener = { result, info ->
                    ThreadHelper.runOnUiThread(FindPasswordResultTask(listener, result, info))
                }
            }

            fragment.requireActivity()
                .supportFragmentManager
                .beginTransaction()
                .hide(fragment)
                .add(getContainerId(fragment), targetFragment, "d5")
                .addToBackStack(null)
                .commit()
        }
    }

    /**
     * Unlike the Fragment overload, this one passes no email, so the hosted screen starts without
     * one.
     */
    @JvmStatic
    fun findPassword(activity: Activity, listener: (Result, Map<String, String>) -> Unit) {

        EmailUI.listener = listener

        val intent = Intent(activity.applicationContext, AuthUiActivity::class.java)
        intent.putExtra("type", "findPassword")
        activity.startActivity(intent)

    }

    /**
     * The new fragment goes into whichever ViewGroup holds the caller's view. requireView throws
     * if the caller has no view yet or has already destroyed it, so call this only while the view
     * exists.
     */
    internal fun getContainerId(fragment: Fragment): Int {
        return (fragment.requireView().parent as ViewGroup).id
    }

    /**
     * Single-button alert. With no callback given, EmptyAlertCallback receives null.
     */
    fun showUnregisteredEmailAlert(fragment: Fragment, callback: ((Int) -> Unit)? = null) {
        val message =
            LocalizedStringHelper.getString(fragment.requireContext(), "stove_auth_ui_email_alert_unregistered_email")

        val positiveText =
            LocalizedStringHelper.getString(fragment.requireContext(), "stove_auth_ui_confirm")

        val simpleAlert =
            AlertDialogFragment.newInstance(
                message = message,
                positiveText = positiveText,
                listener = EmptyAlertCallback(callback)
            )

        // All three alerts use the tag "alertFragment" on the activity's fragment manager, not the
        // caller's child manager.
        simpleAlert.show(fragment.requireActivity().supportFragmentManager, "alertFragment")
    }

    /**
     * Two-button alert offering to log in or to register another email. The callback gets the Int
     * the dialog reports for the pressed button, and is skipped when null.
     */
    fun showAlreadyRegisteredAlert(fragment: Fragment, callback: ((Int) -> Unit)?) {
        val message =
            LocalizedStringHelper.getString(fragment.requireContext(), "stove_auth_ui_email_alert_already_registered_email")

        val positiveText =
            LocalizedStringHelper.getString(fragment.requireContext(), "stove_auth_ui_email_alert_do_login")

        val negativeText =
            LocalizedStringHelper.getString(fragment.requireContext(), "stove_auth_ui_email_alert_do_another_email_register")

        val simpleAlert =
            AlertDialogFragment.newInstance(
                message = message,
                positiveText = positiveText,
                negativeText = negativeText
            ) { callback?.invoke(it) }

        simpleAlert.show(fragment.requireActivity().supportFragmentManager, "alertFragment")
    }

    /**
     * The callback gets a Result rather than a button value.
     */
    fun showSentSuccessAlert(fragment: Fragment, callback: ((Result) -> Unit)?) {
        val message = LocalizedStringHelper.getString(
            fragment.requireContext(),
            "stove_auth_ui_email_alert_sent_successfully"
        )
        val positiveText =
            LocalizedStringHelper.getString(fragment.requireContext(), "stove_auth_ui_confirm")


        val simpleAlert =
            AlertDialogFragment.newInstance(message = message, positiveText = positiveText) { callback?.invoke(
                Result.successResult
            ) }
        simpleAlert.show(fragment.requireActivity().supportFragmentManager, "alertFragment")
    }

    /**
     * The email, when given, fills the screen's field.
     */
    fun showEmailInputScreen(fragment: Fragment, email: String?, listener: (Result, Map<String, String>) -> Unit) {
        // There is a single screen class with no Guid variant, and it dispatches through the
        // generic ResultDispatchTask.
        val targetFragment = EmailInputFragment().apply {
            this.email = email
            resultListener = { result, info ->
                ThreadHelper.runOnUiThread(ResultDispatchTask(listener, result, info))
            }
        }

        // Replaces the caller under tag "o2", so back returns to a recreated caller.
        fragment.requireActivity()
            .supportFragmentManager
            .beginTransaction()
            .replace(getContainerId(fragment), targetFragment, "o2")
            .addToBackStack(null)
            .commit()
    }
}
