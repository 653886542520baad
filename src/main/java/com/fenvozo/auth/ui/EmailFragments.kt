/*
 * The email screens are built on EmailScreen, which inflates each subclass's layout, sends close
 * and back to finish and the main button to submit, and reports through a one-shot resultListener
 * before leaving. Each submit checks the trimmed address against EmailUI.emailPattern and disables
 * the button while its request runs. On failure the button is re-enabled and the result goes to
 * OperationUI unless it was a cancel. Login and register choose the game or plain Email calls from
 * forLink and Constants.enableGUID. The mail-sending screens end with the sent alert, and every
 * screen has a Guid layout subclass.
 */
package com.fenvozo.auth.ui

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.fenvozo.auth.captcha.Captcha
import com.fenvozo.auth.operation.Operation
import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiEmailAnotherVerifyBinding
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiEmailFindPasswordBinding
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiEmailLoginBinding
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiEmailRegisterBinding
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiEmailVerifyBinding
import com.fenvozo.auth.ui.databinding.StoveAuthUiEmailAnotherVerifyBinding
import com.fenvozo.auth.ui.databinding.StoveAuthUiEmailFindPasswordBinding
import com.fenvozo.auth.ui.databinding.StoveAuthUiEmailLoginBinding
import com.fenvozo.auth.ui.databinding.StoveAuthUiEmailRegisterBinding
import com.fenvozo.auth.ui.databinding.StoveAuthUiEmailVerifyBinding
import com.fenvozo.auth.ui.email.Email
import com.fenvozo.auth.ui.email.EmailProvider
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.auth.ui.termsofservice.TermsOfServiceUI
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.result.Result

/** The views an email screen works with; the ones a layout lacks stay null. */
internal class EmailViews(
    val root: View, val email: EditText, val button: Button, val password: EditText? = null,
    val passwordConfirm: EditText? = null, val findPassword: TextView? = null, val register: TextView? = null,
    val captchaLayout: View? = null, val captchaImage: ImageView? = null, val captchaAnswer: EditText? = null,
    val captchaRefresh: TextView? = null
)

/**
 * What the email screens share: the result goes to [resultListener] once, close and back cancel,
 * and an empty or malformed email is stopped by [EmailUI.emailPattern] with an alert.
 */
abstract class EmailScreen : Fragment() {
    /**
     * finish clears it before its single call; later finishes report nothing but still leave.
     */
    var resultListener: ((Result, Map<String, String>) -> Unit)? = null
    /**
     * Assigned in onCreateView, so none of the helpers below may run before the view exists.
     */
    internal lateinit var views: EmailViews

    internal abstract fun inflate(inflater: LayoutInflater, container: ViewGroup?): EmailViews

    internal abstract fun submit()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        views = inflate(inflater, container)
        // Close and back report different results: close sends EmailUI.cancelResult and back sends
        // Result.canceledResult.
        views.root.onClick(R.id.close_button) { finish(EmailUI.cancelResult, emptyMap()) }
        views.root.onClick(R.id.back_button) { finish(Result.canceledResult, emptyMap()) }
        views.button.setOnClickListener { submit() }
        return views.root
    }

    /**
     * Trimmed, so leading or trailing spaces reach neither the pattern nor any request.
     */
    internal fun email() = views.email.text.toString().trim()

    /**
     * An empty or malformed address shows the alert and yields null; every caller returns at that
     * point without sending anything.
     */
    internal fun checkedEmail(): String? = email().takeIf { EmailUI.emailPattern.matcher(it).matches() } ?: run {
        alert("stove_auth_ui_email_alert_check_email_or_password")
        null
    }

    internal fun alert(key: String) {
        AlertDialogFragment.newInstance(
            message = LocalizedStringHelper.getString(requireContext(), key),
            positiveText = LocalizedStringHelper.getString(requireContext(), "stove_auth_ui_confirm")
        ).show(parentFragmentManager, "alertFragment")
    }

    /**
     * The button is re-enabled on every failure. A cancel, or a screen no longer added, gets no
     * further handling.
     */
    internal fun failed(result: Result) {
        views.button.isEnabled = true
        // The isAdded check keeps OperationUI from handling a reply that arrives after the screen
        // has left.
        if (!result.isCanceled && isAdded) OperationUI.handleResult(this, result) {}
    }

    internal fun finish(result: Result, map: Map<String, String>) {
        resultListener?.also { resultListener = null }?.invoke(result, map)
        leave()
    }

    /** Sends the request when the email passes the check; the reply goes to [done]. */
    internal fun send(request: (String, (Result) -> Unit) -> Unit, done: (String) -> Unit) {
        // Only a successful request reaches done with the checked address. Any other result goes
        // through failed, which turns the button back on.
        val email = checkedEmail() ?: return
        views.button.isEnabled = false
        request(email) { result -> if (result.isSuccessful) done(email) else failed(result) }
    }

    /** The sent-mail alert, then the screen closes with success and the email. */
    internal fun sent(email: String) {
        // The screen closes only once the alert completes. It passes the alert's result on, with
        // the address under EmailUI.EmailKey.
        EmailUI.showSentSuccessAlert(this) { finish(it, mapOf(EmailUI.EmailKey to email)) }
    }
}

/**
 * Email login: the address and password are checked with the platform (with the captcha's answer
 * once it asks for one) and handed on as the email provider's map.
 */
open class EmailLoginFragment : EmailScreen() {
    /**
     * True when the login serves a link. It forces the plain Email.login even in GUID mode.
     */
    var forLink = false
    /**
     * Set once a captcha has been fetched. While it is set, each login carries the captcha header.
     */
    private var captchaKey: String? = null

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?) = StoveAuthUiEmailLoginBinding.inflate(inflater, container, false).run {
        EmailViews(root, emailEditText, loginButton, passwordEditText, findPassword = findPassword, register = register,
            captchaLayout = captchaLayout, captchaImage = image, captchaAnswer = captchaConfirmEditText, captchaRefresh = captchaRefreshText)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The captcha area stays hidden until showCaptcha receives a key.
        views.captchaLayout?.visibility = View.GONE
        views.captchaRefresh?.setOnClickListener { Captcha.reload(requireContext(), ::showCaptcha) }
        views.findPassword?.setOnClickListener {
            EmailUI.findPassword(this, email()) { _, _ -> }
        }
        views.register?.setOnClickListener {
            TermsOfServiceUI.agreeForRegister(this, EmailProvider()) { result, list ->
                if (!result.isSuccessful) return@agreeForRegister
                // Registration starts after the terms are agreed. Only a successful registration
                // closes this screen, passing on its map.
                val register = if (forLink) EmailUI::registerForLink else EmailUI::register
                register(this, list, null) { registered, map -> if (registered.isSuccessful) finish(registered, map) }
            }
        }
    }

    override fun submit() {
        val email = checkedEmail() ?: return
        val password = views.password?.text.toString()
        // After a captcha with key k and answer abc, userInfo is header mapped to Captcha-Key k
        // and Captcha-Value abc. Before any captcha it is null.
        val userInfo = captchaKey?.let { mapOf("header" to mapOf("Captcha-Key" to it, "Captcha-Value" to views.captchaAnswer?.text.toString())) }
        views.button.isEnabled = false
        // The game login is used only in GUID mode and only when not linking.
        val login = if (forLink || !Constants.enableGUID) Email::login else Email::loginForGame
        login(requireContext(), email, password, userInfo) { result, map ->
            when {
                result.isSuccessful -> finish(result, map)
                // Any error code from RequiredCaptchaCode to NotCorrectCaptchaCode fetches a fresh
                // captcha and re-enables the button. RequiredCaptchaCode itself shows no error,
                // while the other codes in the range also go through failed.
                result.errorCode in Operation.RequiredCaptchaCode..Operation.NotCorrectCaptchaCode -> {
                    views.button.isEnabled = true
                    Captcha.fetch(requireContext(), ::showCaptcha)
                    if (result.errorCode != Operation.RequiredCaptchaCode) failed(result)
                }
                else -> failed(result)
            }
        }
    }

    private fun showCaptcha(result: Result, key: String?, imagePath: String?) {
        // Ignored when the fetch failed or the screen has left, so the previous key stays in
        // place.
        if (!result.isSuccessful || !isAdded) return
        captchaKey = key
        views.captchaLayout?.visibility = View.VISIBLE
        views.captchaImage?.setImageURI(Uri.parse(imagePath))
    }
}

class EmailLoginGuidFragment : EmailLoginFragment() {
    override fun inflate(inflater: LayoutInflater, container: ViewGroup?) = GuidStoveAuthUiEmailLoginBinding.inflate(inflater, container, false).run {
        EmailViews(root, emailEditText, loginButton, passwordEditText, findPassword = findPassword, register = register,
            captchaLayout = captchaLayout, captchaImage = image, captchaAnswer = captchaConfirmEditText, captchaRefresh = captchaRefreshText)
    }
}

/**
 * Email register with the terms agreed before: the two passwords must match; an address already
 * registered offers to log in instead ([EmailUI.doLoginResult]).
 */
open class RegisterFragment : EmailScreen() {
    /**
     * As in login: the plain register is used when linking or outside GUID mode.
     */
    var forLink = false
    /**
     * The caller sets the terms, birth and nation before the screen is shown. Birth and nation are
     * sent as userInfo and stay empty strings if never set.
     */
    private var terms: List<TermsOfServiceData> = emptyList()
    private var birth = ""
    private var nation = ""

    fun setTermsOfServiceData(list: List<TermsOfServiceData>) {
        terms = list
    }

    fun setBirth(birth: String) {
        this.birth = birth
    }

    fun setNation(nation: String) {
        this.nation = nation
    }

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?) = StoveAuthUiEmailRegisterBinding.inflate(inflater, container, false).run {
        EmailViews(root, emailEditText, registerConfirm, passwordEditText, passwordConfirmEditText)
    }

    override fun submit() {
        val email = checkedEmail() ?: return
        val password = views.password?.text.toString()
        // Passwords abc and abd, or two empty fields, show the wrong-password alert, and nothing
        // is sent.
        if (password.isEmpty() || password != views.passwordConfirm?.text.toString()) {
            return alert("stove_auth_ui_confirm_password_wrong_password")
        }
        views.button.isEnabled = false
        val userInfo = mapOf("birth" to birth, "nation" to nation)
        val register = if (forLink || !Constants.enableGUID) Email::register else Email::registerForGame
        register(requireContext(), email, password, terms, userInfo) { result, map ->
            when {
                result.isSuccessful -> finish(result, map)
                // An already registered address re-enables the button and offers a login instead.
                // Positive closes the screen with doLoginResult and the address; any other choice
                // keeps the form open.
                result.errorCode == Email.AlreadyRegisteredEmailServerError -> {
                    views.button.isEnabled = true
                    EmailUI.showAlreadyRegisteredAlert(this) { which ->
                        if (which == AlertDialogFragment.Positive) finish(EmailUI.doLoginResult, mapOf(EmailUI.EmailKey to email))
                    }
                }
                else -> failed(result)
            }
        }
    }
}

class RegisterGuidFragment : RegisterFragment() {
    override fun inflate(inflater: LayoutInflater, container: ViewGroup?) = GuidStoveAuthUiEmailRegisterBinding.inflate(inflater, container, false).run {
        EmailViews(root, emailEditText, registerConfirm, passwordEditText, passwordConfirmEditText)
    }
}

/** Find password: sends the reset mail; an unknown address gets the unregistered alert. */
open class FindPasswordFragment : EmailScreen() {
    var email: String? = null

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?) = StoveAuthUiEmailFindPasswordBinding.inflate(inflater, container, false).run {
        // The field is filled while the layout inflates, so email must be set before the view is
        // created.
        emailEditText.setText(email)
        EmailViews(root, emailEditText, sendEmailButton)
    }

    override fun submit() {
        val email = checkedEmail() ?: return
        views.button.isEnabled = false
        Email.findPassword(requireContext(), email) { result ->
            when {
                result.isSuccessful -> sent(email)
                // An unknown address gets its own alert instead of OperationUI, and the button
                // works again.
                result.errorCode == Email.UnRegisteredEmailServerError_AuthSign -> {
                    views.button.isEnabled = true
                    EmailUI.showUnregisteredEmailAlert(this)
                }
                else -> failed(result)
            }
        }
    }
}

class FindPasswordGuidFragment : FindPasswordFragment() {
    override fun inflate(inflater: LayoutInflater, container: ViewGroup?) = GuidStoveAuthUiEmailFindPasswordBinding.inflate(inflater, container, false).run {
        emailEditText.setText(email)
        EmailViews(root, emailEditText, sendEmailButton)
    }
}

/** Verify: sends the verification mail to the account's email; "verify another" changes it. */
open class VerifyFragment : EmailScreen() {
    /**
     * Shown read-only in the field. It must be set before the view is created, because inflate
     * copies it there.
     */
    var email: String = ""

    internal open fun inflateVerify(inflater: LayoutInflater, container: ViewGroup?): Pair<EmailViews, TextView> =
        StoveAuthUiEmailVerifyBinding.inflate(inflater, container, false).run { EmailViews(root, emailEditText, sendEmailButton) to verifyAnother }

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): EmailViews {
        val (views, another) = inflateVerify(inflater, container)
        views.email.setText(email)
        views.email.isEnabled = false
        // Once the other address's screen has gone back to this one, this one closes with its result too.
        another.setOnClickListener { EmailUI.verifyAnother(this) { result, map -> Handler(Looper.getMainLooper()).post { finish(result, map) } } }
        return views
    }

    /**
     * send still checks the shown address, so an empty or malformed account email stops here with
     * the alert. Email.verify itself is not given the address.
     */
    override fun submit() = send({ _, done -> Email.verify(requireContext(), done) }, ::sent)
}

class VerifyGuidFragment : VerifyFragment() {
    override fun inflateVerify(inflater: LayoutInflater, container: ViewGroup?): Pair<EmailViews, TextView> =
        GuidStoveAuthUiEmailVerifyBinding.inflate(inflater, container, false).run { EmailViews(root, emailEditText, sendEmailButton) to verifyAnother }
}

/** Verify another email: sends the verification mail to the address entered. */
open class VerifyAnotherFragment : EmailScreen() {
    override fun inflate(inflater: LayoutInflater, container: ViewGroup?) = StoveAuthUiEmailAnotherVerifyBinding.inflate(inflater, container, false).run {
        EmailViews(root, emailEditText, sendEmailButton)
    }

    /**
     * The entered address goes to Email.verifyAnother. On success the sent alert appears, and the
     * screen closes with the address.
     */
    override fun submit() = send({ email, done -> Email.verifyAnother(requireContext(), email, done) }, ::sent)
}

class VerifyAnotherGuidFragment : VerifyAnotherFragment() {
    override fun inflate(inflater: LayoutInflater, container: ViewGroup?) = GuidStoveAuthUiEmailAnotherVerifyBinding.inflate(inflater, container, false).run {
        EmailViews(root, emailEditText, sendEmailButton)
    }
}

/** An email-entry step: the checked address is handed on. */
class EmailInputFragment : EmailScreen() {
    var email: String? = null

    /**
     * Reuses the verify-another layout, but its send button only hands the address on.
     */
    override fun inflate(inflater: LayoutInflater, container: ViewGroup?) = StoveAuthUiEmailAnotherVerifyBinding.inflate(inflater, container, false).run {
        emailEditText.setText(email)
        EmailViews(root, emailEditText, sendEmailButton)
    }

    override fun submit() {
        // No request is made. A valid address closes the screen at once with success and the
        // address under EmailKey; an invalid one shows the alert and stays.
        checkedEmail()?.let { finish(Result.successResult, mapOf(EmailUI.EmailKey to it)) }
    }
}
