/*
 * Turns auth error results into on-screen alerts and hands the user's outcome back to a listener
 * supplied by the caller. The activity entry point launches AuthUiActivity with a resolved result
 * and parks the listener in pendingListener until callback delivers it. The fragment entry point
 * instead shows dialogs directly through the hosting activity's fragment manager. Both treat a
 * network 403 as a cue to call Operation.fetch and show the fetched result in place of the 403.
 * showErrorDialog dispatches first on server error codes, then on domain, showing alert dialogs or
 * replacing R.id.frame with sanction, maintenance or update screens. fetchMessage and
 * resolveResult swap in per-code localized messages.
 */
package com.fenvozo.auth.ui.operation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.fenvozo.auth.operation.Operation
import com.fenvozo.auth.ui.AlertDialogFragment
import com.fenvozo.auth.ui.AuthErrorListener
import com.fenvozo.auth.ui.AuthUI
import com.fenvozo.auth.ui.AuthUiActivity
import com.fenvozo.auth.ui.CaptchaListener
import com.fenvozo.auth.ui.EmailExistsListener
import com.fenvozo.auth.ui.ExpiredAlertListener
import com.fenvozo.auth.ui.ForwardResultListener
import com.fenvozo.auth.ui.GoogleErrorListener
import com.fenvozo.auth.ui.InactiveAccountListener
import com.fenvozo.auth.ui.InactiveMemberListener
import com.fenvozo.auth.ui.InquiryLinkListener
import com.fenvozo.auth.ui.LocalizedStringHelper
import com.fenvozo.auth.ui.MaintenanceDialogFragment
import com.fenvozo.auth.ui.PasswordMismatchListener
import com.fenvozo.auth.ui.R
import com.fenvozo.auth.ui.SanctionCallbackListener
import com.fenvozo.auth.ui.SanctionDialogFragment
import com.fenvozo.auth.ui.TokenExpiredListener
import com.fenvozo.auth.ui.UnregisteredEmailListener
import com.fenvozo.auth.ui.UpdateDialogFragment
import com.fenvozo.auth.ui.WebViewCallbackListener
import com.fenvozo.auth.ui.WithdrawConfirmListener
import com.fenvozo.auth.ui.WrongPasswordListener
import com.fenvozo.auth.ui.email.Email
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.log.Logger
import com.fenvozo.base.result.Result
import com.fenvozo.base.util.Utils
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import java.text.DateFormat
import java.util.Date
import org.json.JSONException
import org.json.JSONObject

/**
 * Being an object, its state is process-wide: a second postResult before callback replaces the
 * earlier pending listener, and callback only ever delivers the latest one.
 */
object OperationUI {
    @JvmField
    var pendingListener: ((Result) -> Unit)? = null

    /** Delivers the alert screen's result to the pending listener, once. */
    internal fun callback(result: Result) {
        // The field is cleared before the listener runs, so a listener that posts again can park a
        // new listener without it being wiped. A repeated callback with nothing pending does
        // nothing.
        pendingListener?.also { pendingListener = null }?.invoke(result)
    }

    /**
     * On this path the outcome is always deferred: the caller hears back only when the alert
     * screen invokes callback.
     */
    @JvmStatic
    fun handleResult(activity: Activity, result: Result, listener: (Result) -> Unit) {
        // Example: Result(domain "com.fenvozo.base.network", 403) goes to Operation.fetch, and
        // whatever result that returns is what the alert screen shows; the 403 itself is never
        // displayed.
        if (result.domain == "com.fenvozo.base.network" && result.errorCode == 403) {
            Operation.fetch(activity.applicationContext) { operationResult ->
                postResult(activity, operationResult, listener)
            }
            return
        }

        postResult(activity, result, listener)
    }

    @JvmStatic
    fun handleResult(fragment: Fragment, result: Result, listener: (Result) -> Unit) {
        // A detached fragment, or one whose state is saved, cannot show a dialog, so the caller
        // gets success at once and nothing is displayed.
        if (fragment.isFragmentUnavailable()) {
            listener(Result.successResult)
            return
        }

        // A fragment with no activity returns here without invoking the listener at all.
        val activity = fragment.activity ?: return
        // Some screens go into R.id.frame, which only the SDK's own activity has: a game's fragment gets them there.
        if (activity !is AuthUiActivity) return handleResult(activity, result, listener)
        // The application context is used for string lookups and the fetch, so neither depends on
        // the fragment's lifetime.
        val context = activity.applicationContext
        // The fragment manager is read each time this runs, so the helper also works after the
        // asynchronous fetch completes. The message is resolved before the dialog is shown.
        fun showError(next: Result, callback: (Result) -> Unit) {
            val fragmentManager = activity.supportFragmentManager
            showErrorDialog(context, fragmentManager, resolveResult(context, next), callback)
        }

        if (result.domain == "com.fenvozo.base.network" && result.errorCode == 403) {
            // Availability is checked again inside the callback because the fragment may have been
            // detached or saved its state while the fetch was running.
            Operation.fetch(context) { operationResult ->
                if (fragment.isFragmentUnavailable()) {
                    listener(Result.successResult)
                    return@fetch
                }
                showError(operationResult, ForwardResultListener(listener))
            }
            return
        }

        // On this path the dialog's own result goes straight to the caller, unlike the fetched
        // path, which wraps the listener in ForwardResultListener.
        showError(result) { dialogResult ->
            listener(dialogResult)
        }
    }

    /**
     * Either condition means a transaction or dialog show cannot be committed, because committing
     * after state is saved throws IllegalStateException.
     */
    private fun Fragment.isFragmentUnavailable(): Boolean {
        if (!isAdded || isStateSaved) {
            return true
        }
        return false
    }

    private fun postResult(activity: Activity, result: Result, listener: (Result) -> Unit) {
        // The listener is stored before the activity starts, because the alert screen returns its
        // outcome only through callback.
        pendingListener = listener
        Intent(activity.applicationContext, AuthUiActivity::class.java).apply {
            putExtra("type", "alert")
            // The result is localized here, before it goes into the intent, so the alert screen
            // receives the final message text.
            putExtra("result", resolveResult(activity.applicationContext, result))
            activity.startActivity(this)
        }
    }

    /**
     * Example: errorCode 41004 looks up "stove_auth_ui_authsign_41004". If that string exists and
     * is non-empty, it replaces errorMessage. Otherwise the original message stays. The domain,
     * code and userInfo are carried over unchanged by copy.
     */
    fun resolveResult(context: Context, result: Result): Result {
        val message = fetchMessage(context, result.errorCode) ?: result.errorMessage
        Logger.v("result($result) message($message)")
        return result.copy(errorMessage = message)
    }

    fun showErrorDialog(
            context: Context,
            fragmentManager: FragmentManager,
            result: Result,
            listener: (Result) -> Unit
    ) {
        // Once the fragment manager has saved its state, no dialog can be shown, so the caller
        // immediately gets success.
        if (fragmentManager.isStateSaved) {
            listener(Result.successResult)
            return
        }

        when {
            // A canceled result shows nothing and drops through to the success call at the end of
            // the method.
            result.isCanceled -> {
            }
            result.isServerError -> when (result.errorCode) {
                // All of these codes share one localized text, with the actual code prefixed.
                // Example: 40301 gives "[40301] <text>".
                40101, 40103, 40104, 40301, 40303, 40304, 44062, 44063, 41005, 41006, 90001 -> {
                    val message = "[${result.errorCode}] ${LocalizedStringHelper.getString(context, "stove_auth_ui_authsign_44010")}"
                    AlertDialogFragment.newInstance(message = message, positiveText = LocalizedStringHelper.getString(context, "stove_auth_ui_confirm"),
                            listener = AuthErrorListener { listener(Result.successResult) }
                    ).show(fragmentManager, "alertFragment")
                    return
                }
                // The bracketed number in this message is a fixed literal, not result.errorCode.
                // The same is true for the next branch.
                Email.WrongPasswordServerError -> {
                    AlertDialogFragment.newInstance(
                            message = "[10101] ${LocalizedStringHelper.getString(context, "stove_auth_ui_confirm_password_wrong_password")}",
                            positiveText = LocalizedStringHelper.getString(context, "stove_auth_ui_confirm"),
                            listener = WrongPasswordListener { listener(Result.successResult) })
                            .show(fragmentManager, "alertFragment")
                    return
                }
                Email.AlreadyVerifiedEmailServerError -> {
                    AlertDialogFragment.newInstance(
                            message = "[10140] ${LocalizedStringHelper.getString(context, "stove_auth_ui_email_verify_exist")}",
                            positiveText = LocalizedStringHelper.getString(context, "stove_auth_ui_confirm"),
                            listener = EmailExistsListener { listener(Result.successResult) })
                            .show(fragmentManager, "alertFragment")
                    return
                }
                // Reuses the wrong-password text, without any code prefix.
                Email.DidNotChangeServerError -> {
                    AlertDialogFragment.newInstance(
                            message = LocalizedStringHelper.getString(context, "stove_auth_ui_confirm_password_wrong_password"),
                            positiveText = LocalizedStringHelper.getString(context, "stove_auth_ui_confirm"),
                            listener = PasswordMismatchListener { listener(Result.successResult) })
                            .show(fragmentManager, "alertFragment")
                    return
                }
                // A new Result in the server domain carries the replacement text. Because its
                // domain is not the network one, showAlertDialog renders it as "[45000] <link
                // failed text>".
                13004, 45000 -> {
                    showAlertDialog(context, fragmentManager, Result("com.fenvozo.server", result.errorCode,
                            LocalizedStringHelper.getString(context, "stove_auth_ui_link_failed"))) {
                        listener(Result.successResult)
                    }
                    return
                }
                41007 -> {
                    showAlertDialog(context, fragmentManager, Result("com.fenvozo.server", result.errorCode,
                            LocalizedStringHelper.getString(context, "stove_auth_ui_email_alert_check_email_or_password"))) {
                        listener(Result.successResult)
                    }
                    return
                }
                41004 -> {
                    // The message comes from fetchMessage's per-code lookup rather than from the
                    // server's errorMessage.
                    AlertDialogFragment.newInstance(message = "[41004] ${fetchMessage(context, 41004)}",
                            positiveText = LocalizedStringHelper.getString(context, "stove_auth_ui_confirm"),
                            listener = ExpiredAlertListener { listener(Result.successResult) })
                            .show(fragmentManager, "alertFragment")
                    return
                }
                Email.UnRegisteredEmailServerError_AuthSign -> {
                    AlertDialogFragment.newInstance(message = "[43000] ${fetchMessage(context, Email.UnRegisteredEmailServerError_AuthSign)}",
                            positiveText = LocalizedStringHelper.getString(context, "stove_auth_ui_confirm"),
                            listener = UnregisteredEmailListener { listener(Result.successResult) })
                            .show(fragmentManager, "alertFragment")
                    return
                }
                43101, 43102, 43103, 44004 -> {
                    // These codes get the dialog with a neutral link button, whose URL comes from
                    // userInfo "url".
                    showLoginFailedDialog(context, fragmentManager, result) { listener(Result.successResult) }
                    return
                }
                43104 -> {
                    // A missing "restrict" entry falls back to an empty object, so the branch
                    // without "notice_message" runs and getLong throws JSONException; then no
                    // sanction dialog is shown and the listener gets success.
                    val restrict = result.userInfo?.get("restrict") ?: "{}"
                    val restrictJson = JSONObject(restrict)

                    // Two restrict formats are accepted: a pipe-separated notice_message, or ban
                    // start and end timestamps in epoch milliseconds.
                    val sanction = if (restrictJson.has("notice_message")) {
                        val noticeMessage = restrictJson.getString("notice_message")
                        try {
                            var reason = ""
                            var period = ""
                            // Part 0 and any part after 2 are ignored. Example: "x|spam|7 days"
                            // gives reason "<reason label>  spam" and period "<period label>  7
                            // days". With fewer parts, the missing ones stay empty strings.
                            for ((index, line) in noticeMessage.split("|").withIndex()) {
                                when (index) {
                                    1 -> reason = LocalizedStringHelper.getString(context, "stove_auth_ui_sanction_reason") + "  " + line
                                    2 -> period = LocalizedStringHelper.getString(context, "stove_auth_ui_sanction_period") + "  " + line
                                }
                            }

                            Sanction(Utils.getAppName(context), reason + "\n" + period)
                        } catch (e: JSONException) {
                            null
                        }
                    } else {
                        try {
                            // Dates are formatted with a medium date and short time in the locale
                            // of the app's chosen language, not the device default.
                            val format = DateFormat.getDateTimeInstance(
                                    DateFormat.MEDIUM, DateFormat.SHORT, Localization.getLanguageLocale(context))

                            val message = restrictJson.optString("message", "")
                            // getLong throws JSONException when a key is missing or not numeric.
                            // That exception is caught below, turning sanction into null.
                            val startDt = format.format(Date(restrictJson.getLong("banStartDt")))
                            val endDt = format.format(Date(restrictJson.getLong("banEndDt")))

                            val contents = StringBuilder().apply {
                                // The reason line appears only for a non-empty message. The period
                                // line "start ~ end" is always present.
                                if (message.isNotEmpty()) {
                                    append(LocalizedStringHelper.getString(context, "stove_auth_ui_sanction_reason")).append("  ").append(message).append("\n")
                                }
                                append(LocalizedStringHelper.getString(context, "stove_auth_ui_sanction_period")).append("  ").append(startDt).append(" ~ ").append(endDt)
                            }.toString()

                            Sanction(Utils.getAppName(context), contents)
                        } catch (e: JSONException) {
                            null
                        }
                    }

                    if (sanction != null) {
                        // The sanction screen replaces R.id.frame's content and goes on the back
                        // stack, so Back returns to the previous screen. This branch passes the
                        // callback's own result through to the listener instead of forcing
                        // success.
                        SanctionDialogFragment().apply {
                            this.sanction = sanction
                            this.callback = SanctionCallbackListener { listener(it) }
                            fragmentManager.beginTransaction()
                                    .replace(R.id.frame, this, "ha")
                                    .addToBackStack(null).commit()
                        }
                    } else listener(Result.successResult)
                    return
                }
                44000 -> {
                    // An inactive result that carries member_no gets a confirm/cancel dialog for
                    // that account. Without it, the result falls back to the generic login-failed
                    // dialog.
                    if (result.userInfo?.containsKey("member_no") == true) {
                        AlertDialogFragment.newInstance(message = LocalizedStringHelper.getString(context, "stove_auth_ui_alert_inactive_message"),
                                positiveText = LocalizedStringHelper.getString(context, "stove_auth_ui_alert_inactive_button_confirm"),
                                negativeText = LocalizedStringHelper.getString(context, "stove_auth_ui_cancel"),
                                listener = InactiveAccountListener(result, context, { listener(Result.successResult) }, fragmentManager))
                                .show(fragmentManager, "alertFragment")
                        return
                    }

                    showLoginFailedDialog(context, fragmentManager, result) { listener(Result.successResult) }
                    return
                }
                44001 -> {
                    // With userInfo present, the withdraw-pending dialog is shown and a log event
                    // is recorded. Without userInfo, the token-expired alert is shown instead.
                    val dialog: DialogFragment = if (result.userInfo != null) {
                        addLogEvent2(context, "view.signin.noti.withdraw")
                        val format = DateFormat.getDateInstance(DateFormat.MEDIUM, Localization.getLanguageLocale(context))
                        // A missing or non-numeric withdraw_request_dt becomes 0L, which formats
                        // as the epoch origin date rather than failing.
                        val timestamp = (result.userInfo?.get("withdraw_request_dt") ?: "").toLongOrNull() ?: 0L
                        // The localized title is a format pattern whose placeholder receives the
                        // formatted request date.
                        val title = LocalizedStringHelper.getString(context, "stove_auth_ui_alert_withdraw_title").format(format.format(Date(timestamp)))

                        AlertDialogFragment.newInstance(title = title,
                                message = LocalizedStringHelper.getString(context, "stove_auth_ui_alert_withdraw_message"),
                                positiveText = LocalizedStringHelper.getString(context, "stove_auth_ui_alert_withdraw_button_confirm"),
                                negativeText = LocalizedStringHelper.getString(context, "stove_auth_ui_alert_withdraw_button_cancel"),
                                listener = WithdrawConfirmListener(context, result, fragmentManager) {
                                    listener(Result.successResult)
                                })
                    } else {
                        AlertDialogFragment.newInstance(message = LocalizedStringHelper.getString(context, "stove_auth_ui_one_click_token_expired_alert_message"),
                                positiveText = LocalizedStringHelper.getString(context, "stove_auth_ui_confirm"),
                                listener = TokenExpiredListener { listener(Result.successResult) })
                    }

                    dialog.show(fragmentManager, "alertFragment")
                    return
                }
                44002 -> {
                    addLogEvent2(context, "view.signin.noti.withdraw")
                    // The server's own message is shown, prefixed with the code, for example
                    // "[44002] <server text>".
                    AlertDialogFragment.newInstance(message = "[${result.errorCode}] ${result.errorMessage}",
                            positiveText = LocalizedStringHelper.getString(context, "stove_auth_ui_confirm"),
                            listener = InactiveMemberListener(context) { listener(Result.successResult) })
                            .show(fragmentManager, "alertFragment")
                    return
                }
                45004 -> {
                    showAlertDialog(context, fragmentManager, Result("com.fenvozo.server", result.errorCode,
                        LocalizedStringHelper.getString(context, "stove_auth_ui_link_already_used_account"))) {
                        listener(Result.successResult)
                    }
                    return
                }
                45011 -> {
                    // provider_cd is mapped to a display name for the string's placeholder.
                    // Example: "GP" becomes "Google". A missing or unknown code inserts an empty
                    // string.
                    val subAccount = LocalizedStringHelper.getString(context, "stove_auth_ui_link_already_used_sub_account")
                        .format(when (result.userInfo?.get("provider_cd")) {
                            "FB" -> "Facebook"
                            "GP" -> "Google"
                            "LINE" -> "LINE"
                            "APPLE" -> "Apple"
                            "NAVER" -> "NAVER"
                            "TW" -> "Twitter"
                            "SM" -> "Email"
                            else -> ""
                        })

                    showAlertDialog(context, fragmentManager, Result("com.fenvozo.server", result.errorCode,
                            subAccount)) { listener(Result.successResult) }
                    return
                }
                49500, 49501 -> {
                    try {
                        addLogEvent2(context, "view.signin.noti.ipblock")
                        val message = result.errorMessage
                        // The inquiry address is configurable through Constants and falls back to
                        // the built-in default.
                        val url = Constants.get("stove_inquiry_url", "https://support.example/mobile/faq/serviceMain/page?game=2017080100")
                        // The neutral button leads to the inquiry page via InquiryLinkListener.
                        // The message shown is the server's errorMessage, without a code prefix.
                        AlertDialogFragment.newInstance(message = message, positiveText = LocalizedStringHelper.getString(context, "stove_auth_ui_confirm"),
                                neutralText = LocalizedStringHelper.getString(context, "stove_auth_ui_login_failed_link"),
                                listener = InquiryLinkListener(context, fragmentManager, url) { listener(Result.successResult) })
                                .show(fragmentManager, "alertFragment")
                    } catch (e: JSONException) {
                        listener(Result.successResult)
                    }
                    return
                }
                49701, 49702 -> {
                    AlertDialogFragment.newInstance(
                            message = if (result.errorCode == 49701) "[${result.errorCode}] ${LocalizedStringHelper.getString(context, "stove_auth_ui_captcha_49701")}"
                            else "[${result.errorCode}] ${LocalizedStringHelper.getString(context, "stove_auth_ui_captcha_49702")}",
                            positiveText = LocalizedStringHelper.getString(context, "stove_auth_ui_confirm"),
                            listener = CaptchaListener { listener(result) })
                            .show(fragmentManager, "alertFragment")
                    return
                }
                else -> {
                    // Any other server code gets the generic "[code] message" alert.
                    showAlertDialog(context, fragmentManager, result) { listener(Result.successResult) }
                    return
                }
            }
            result.domain == "com.fenvozo.auth" -> when (result.errorCode) {
                30003 -> {
                    // Any missing key or malformed JSON in maintenance_config yields null. That
                    // makes this branch fall out of the when and reach the final success call.
                    val maintenance = result.userInfo?.get("maintenance_config")?.let {
                        try {
                            JSONObject(it).run {
                                val title = getString("notice_title")
                                val startDt = getLong("notice_start_dt")
                                val endDt = getLong("notice_end_dt")
                                val format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Localization.getLanguageLocale(context))
                                // An end of 253402268399000 leaves the end of the period empty
                                val period = (if (endDt == 253402268399000L) {
                                    "${format.format(Date(startDt))} ~ "
                                } else {
                                    "${format.format(Date(startDt))} ~ ${format.format(Date(endDt))}"
                                })
                                val message = getString("notice_message")
                                val url = getString("notice_url")
                                // The flag defaults to true when the constant is absent and is
                                // passed into Maintenance.
                                val enableActionView = Constants.get("enable_action_view", true)
                                Maintenance(title, period, message, url, enableActionView)
                            }
                        } catch (e: JSONException) {
                            null
                        }
                    }

                    if (maintenance != null) {
                        // The maintenance screen replaces R.id.frame without a back-stack entry,
                        // and the listener is not invoked on this path.
                        MaintenanceDialogFragment().apply {
                            this.maintenance = maintenance
                            fragmentManager.beginTransaction()
                                    .replace(R.id.frame, this, "i9").commit()
                        }
                        return
                    }
                }
                30004 -> {
                    // Auth-domain 30004 goes to the update check, which reports success when no
                    // usable update_config exists.
                    showUpdateDialog(context, fragmentManager, result, listener)
                    return
                }
                else -> {
                    showAlertDialog(context, fragmentManager, result) { listener(Result.successResult) }
                    return
                }
            }
            result.domain == "com.fenvozo.auth.google" -> {
                // For 30302, the Google error message is shown as-is, with no code prefix. Other
                // Google codes use the generic alert.
                if (result.errorCode == 30302) {
                    AlertDialogFragment.newInstance(message = result.errorMessage,
                            positiveText = LocalizedStringHelper.getString(context, "stove_auth_ui_confirm"),
                            listener = GoogleErrorListener { listener(Result.successResult) })
                            .show(fragmentManager, "alertFragment")
                } else {
                    showAlertDialog(context, fragmentManager, result) { listener(Result.successResult) }
                }
                return
            }
            result.isSuccessful -> {
                // Even successful results are checked for an update_config, so an update prompt
                // can follow a successful sign-in.
                showUpdateDialog(context, fragmentManager, result, listener)
                return
            }
            else -> {
                showAlertDialog(context, fragmentManager, result) { listener(Result.successResult) }
                return
            }
        }

        // Reached only by canceled results and by 30003 without a usable maintenance config; every
        // other branch returns earlier.
        listener(Result.successResult)
    }

    fun showUpdateDialog(
            context: Context,
            fragmentManager: FragmentManager,
            result: Result,
            listener: (Result) -> Unit
    ) {
        // update_config must hold update_type, update_version and update_url. If any is missing,
        // or the JSON is malformed, appUpdate is null.
        val appUpdate = result.userInfo?.get("update_config")?.let {
            try {
                JSONObject(it).run {
                    // A forced update is flagged only by the exact value "ENFORCE_UPDATE". Any
                    // other type is treated as optional.
                    val isForceUpdate = getString("update_type") == "ENFORCE_UPDATE"
                    val version = Utils.getAppVersion(context)
                    val updateVersion = getString("update_version")
                    val updateUrl = getString("update_url")
                    val appName = Utils.getAppName(context)
                    AppUpdate(isForceUpdate, version, updateVersion, updateUrl, appName)
                }
            } catch (e: JSONException) {
                null
            }
        }

        if (appUpdate == null) {
            // With nothing to prompt, the caller is released immediately with success.
            listener(Result.successResult)
        } else {
            UpdateDialogFragment().apply {
                this.appUpdate = appUpdate
                this.callback = { listener(Result.successResult) }
                // The update screen replaces R.id.frame with no back-stack entry, and its callback
                // always reports success, whatever the user chose.
                fragmentManager.beginTransaction().replace(R.id.frame, this, "h9").commit()
            }
        }
    }

    fun showLoginFailedDialog(
            context: Context,
            fragmentManager: FragmentManager,
            result: Result,
            listener: (Result) -> Unit
    ) {
        try {
            // A missing "url" entry leaves an empty URL, which the neutral button still passes to
            // the web view.
            val url = result.userInfo?.get("url") ?: ""
            AlertDialogFragment.newInstance(message = result.errorMessage,
                    positiveText = LocalizedStringHelper.getString(context, "stove_auth_ui_confirm"),
                    neutralText = LocalizedStringHelper.getString(context, "stove_auth_ui_login_failed_link"),
                    listener = { which ->
                        // Button 3 opens the link in a web view
                        if (which == 3) {
                            // The web view opens with an empty title. Its callback result is
                            // forwarded to the listener unchanged.
                            AuthUI.startWebView(fragmentManager, "", url,
                                listener = WebViewCallbackListener { listener(it) })
                        } else {
                            // The positive button, or any other dismissal value, reports success.
                            listener(Result.successResult)
                        }
                    }
            ).show(fragmentManager, "alertFragment")
        } catch (e: JSONException) {
            listener(Result.successResult)
        }
    }

    fun showAlertDialog(
            context: Context,
            fragmentManager: FragmentManager,
            result: Result,
            listener: ((Result) -> Unit)?
    ) {
        // Same state-saved guard as showErrorDialog. The listener is nullable, so a caller may
        // skip notification entirely.
        if (fragmentManager.isStateSaved) {
            listener?.invoke(Result.successResult)
            return
        }

        // Network-domain results hide the raw message behind a generic localized text. Example:
        // Result(network, 500, "timeout") shows "[500] <network error text>". Other domains show
        // "[code] errorMessage".
        AlertDialogFragment.newInstance(message = if (result.domain == "com.fenvozo.base.network")
            "[${result.errorCode}] ${LocalizedStringHelper.getString(context, "stove_auth_ui_alert_network_error")}"
        else "[${result.errorCode}] ${result.errorMessage}",
                positiveText = LocalizedStringHelper.getString(context, "stove_auth_ui_confirm"),
                listener = { listener?.invoke(Result.successResult) }
        ).show(fragmentManager, "alertFragment")
    }

    fun fetchMessage(context: Context, errorCode: Int): String? {
        return try {
            // The key is built from the code. Example: 43000 becomes
            // "stove_auth_ui_authsign_43000".
            val resourceId = "stove_auth_ui_authsign_$errorCode"
            Logger.v("fetchMessage -> resourceId($resourceId)")
            LocalizedStringHelper.getString(context, resourceId).let {
                // An empty string counts as absent, so callers fall back to the server's message.
                if (it.isEmpty()) null else it
            }
        } catch (e: Resources.NotFoundException) {
            null
        }
    }

    fun addLogEvent2(context: Context?, event: String) {
        // The verbose log line is written even when context is null. A null context only skips
        // recording the event.
        Logger.v("addLogEvent($event)")
        if (context == null) return
        Log.add(context, LogEvent(event))
    }
}
