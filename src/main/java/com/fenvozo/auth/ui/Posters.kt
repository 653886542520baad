/*
 * Gives the package's many callback, task and listener names a few shared types through type
 * aliases, and defines the small function objects that alerts and terms fetches are handed. Most
 * alert listeners end by running a continuation block. Some run it whatever button was pressed.
 * Others, on one particular button, first start a step through Auth or AuthUI and run the block
 * from that step's completion lambda. The fetch callbacks check their host when the result arrives
 * and pass nothing on once it is gone. Aliases are only names, so values declared with different
 * aliases of one type are interchangeable.
 */
package com.fenvozo.auth.ui

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.fenvozo.auth.Auth
import com.fenvozo.auth.ListUiCallback
import com.fenvozo.auth.UiResultWithTokenTask
import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.auth.ui.termsofservice.TermsOfServiceUI
import com.fenvozo.base.UiResultDispatcher
import com.fenvozo.base.result.Result
import com.fenvozo.member.auth.ResultRunnable

/*
 * auth.ui's UI-thread posters (each defers one listener call with fixed arguments) and the
 * listeners its alerts and screens are given.
 */

typealias WithdrawResultRunnable = ResultRunnable
/**
 * These aliases all name ResultRunnable, so a value declared with one is accepted wherever another
 * is expected. Retargeting one alias moves only the code written against that alias.
 */
typealias WithdrawFragmentResultRunnable = ResultRunnable
typealias ManageDevicesResultRunnable = ResultRunnable
typealias ManageDevicesFragmentResultRunnable = ResultRunnable
typealias ManageDevicesCallbackRunnable = ResultRunnable
typealias LinkResultRunnable = ResultRunnable
typealias LinkFragmentResultRunnable = ResultRunnable
typealias LinkDefaultResultRunnable = ResultRunnable
typealias ManageAccountResultRunnable = ResultRunnable
typealias WebViewResultRunnable = ResultRunnable
typealias RemoveAllSessionResultRunnable = ResultRunnable

/**
 * The one alias here for UiResultWithTokenTask, so it does not mix with the ResultRunnable or
 * UiResultDispatcher aliases around it.
 */
typealias LoginResultRunnable = UiResultWithTokenTask

/**
 * The nineteen aliases from here through ResultDispatchTask all name UiResultDispatcher and are
 * interchangeable with one another.
 */
typealias LoginCallback = UiResultDispatcher
typealias LoginForGameCallback = UiResultDispatcher
typealias RegisterCallback = UiResultDispatcher
typealias RegisterForGameCallback = UiResultDispatcher
typealias RegisterGuidResultTask = UiResultDispatcher
typealias RegisterResultTask = UiResultDispatcher
typealias RegisterForLinkGuidResultTask = UiResultDispatcher
typealias RegisterForLinkResultTask = UiResultDispatcher
typealias EmailLoginGuidResultTask = UiResultDispatcher
typealias EmailLoginResultTask = UiResultDispatcher
typealias LoginForLinkGuidResultTask = UiResultDispatcher
typealias LoginForLinkResultTask = UiResultDispatcher
typealias VerifyGuidResultTask = UiResultDispatcher
typealias VerifyFragmentResultTask = UiResultDispatcher
typealias VerifyAnotherGuidResultTask = UiResultDispatcher
typealias VerifyAnotherResultTask = UiResultDispatcher
typealias FindPasswordGuidResultTask = UiResultDispatcher
typealias FindPasswordResultTask = UiResultDispatcher
typealias ResultDispatchTask = UiResultDispatcher

/**
 * Activity and fragment names share ListUiCallback<TermsOfServiceData>, so the alias does not stop
 * a callback meant for one host from being passed for the other.
 */
typealias ActivityAgreeNotifier = ListUiCallback<TermsOfServiceData>
typealias FragmentAgreeNotifier = ListUiCallback<TermsOfServiceData>
typealias ActivityRegisterProviderNotifier = ListUiCallback<TermsOfServiceData>
typealias ActivityRegisterNotifier = ListUiCallback<TermsOfServiceData>
typealias FragmentRegisterProviderNotifier = ListUiCallback<TermsOfServiceData>
typealias FragmentRegisterNotifier = ListUiCallback<TermsOfServiceData>
typealias ActivityGameRegisterNotifier = ListUiCallback<TermsOfServiceData>
typealias FragmentGameRegisterNotifier = ListUiCallback<TermsOfServiceData>

/** Passes a result on unchanged. */
class ForwardResultListener(private val listener: (Result) -> Unit) : (Result) -> Unit {
    // Calls the wrapped lambda directly with the same Result and adds no check, so an exception it
    // throws reaches the caller.
    override fun invoke(result: Result) = listener(result)
}

typealias ManageDevicesTask = ForwardResultListener
typealias SanctionCallbackListener = ForwardResultListener
typealias WebViewCallbackListener = ForwardResultListener

/** Hands the fetched terms on only while the activity is alive. */
class ActivityFetchCallback(
    private val activity: Activity,
    private val block: (Result, List<TermsOfServiceData>) -> Unit
) : (Result, List<TermsOfServiceData>) -> Unit {
    override fun invoke(result: Result, list: List<TermsOfServiceData>) {
        // isFinishing is read when the terms arrive, not when this object was made. A result for a
        // finishing activity is dropped, and block is not called at all.
        if (!activity.isFinishing) block(result, list)
    }
}

/** Hands the fetched terms on only while the fragment can still take transactions. */
class FragmentFetchCallback(
    private val fragment: Fragment,
    private val block: (Result, List<TermsOfServiceData>) -> Unit
) : (Result, List<TermsOfServiceData>) -> Unit {
    override fun invoke(result: Result, list: List<TermsOfServiceData>) {
        // The availability test is left to TermsOfServiceUI.isFragmentUnavailable. When it returns
        // true, the result and list are dropped without other notice.
        if (!TermsOfServiceUI.isFragmentUnavailable(fragment)) block(result, list)
    }
}

/** An alert's listener that goes on the same way whichever button was pressed. */
class AlertClosedListener(private val block: () -> Unit) : (Int) -> Unit {
    /**
     * which is never read, so every button leads to the same block.
     */
    override fun invoke(which: Int) = block()
}

typealias AuthErrorListener = AlertClosedListener
typealias WrongPasswordListener = AlertClosedListener
typealias EmailExistsListener = AlertClosedListener
typealias PasswordMismatchListener = AlertClosedListener
typealias ExpiredAlertListener = AlertClosedListener
typealias UnregisteredEmailListener = AlertClosedListener
typealias TokenExpiredListener = AlertClosedListener
typealias CaptchaListener = AlertClosedListener
typealias GoogleErrorListener = AlertClosedListener

/** Forwards the pressed button when there is a callback. */
class EmptyAlertCallback(private val callback: ((Int) -> Unit)?) : (Int) -> Unit {
    override fun invoke(which: Int) {
        // A null callback turns every press into a no-op; otherwise the button value is passed on
        // unchanged.
        callback?.invoke(which)
    }
}

/** 44002: the account is being withdrawn; the alert only informs. */
class InactiveMemberListener(private val context: Context, private val block: () -> Unit) : (Int) -> Unit {
    override fun invoke(which: Int) = block()
}

/** 44000: confirm wakes the dormant account the result names (member_no, token), then goes on. */
class InactiveAccountListener(
    private val result: Result,
    private val context: Context,
    private val block: () -> Unit,
    private val fragmentManager: FragmentManager
) : (Int) -> Unit {
    override fun invoke(which: Int) {
        // toLongOrNull turns a missing key, a non-numeric value or one beyond the Long range into
        // null. For example, "1024" gives 1024 and "10x" gives null.
        val memberNumber = result.userInfo?.get("member_no")?.toLongOrNull()
        val token = result.userInfo?.get("token")
        // Any button but Positive, or a missing number or token, skips activation and goes on at
        // once. return block() simply returns block's Unit.
        if (which != AlertDialogFragment.Positive || memberNumber == null || token == null) return block()
        // The completion lambda reads none of its arguments, so the flow goes on the same way
        // whatever activation reports.
        Auth.activateAccount(context, memberNumber, token) { block() }
    }
}

/** 44001: confirm cancels the requested withdrawal with the result's token, then goes on. */
class WithdrawConfirmListener(
    private val context: Context,
    private val result: Result,
    private val fragmentManager: FragmentManager,
    private val block: () -> Unit
) : (Int) -> Unit {
    override fun invoke(which: Int) {
        val token = result.userInfo?.get("token")
        // Without a token, the withdrawal is not cancelled even on Positive; the flow simply goes
        // on.
        if (which != AlertDialogFragment.Positive || token == null) return block()
        Auth.cancelWithdrawal(context, token) { block() }
    }
}

/** The neutral button opens the inquiry page in the web view screen; then it goes on. */
class InquiryLinkListener(
    private val context: Context,
    private val fragmentManager: FragmentManager,
    private val url: String,
    private val block: () -> Unit
) : (Int) -> Unit {
    override fun invoke(which: Int) {
        // Neutral opens url, with an empty string as startWebView's second argument, and goes on
        // only when that screen completes. Any other button goes on at once.
        if (which == AlertDialogFragment.Neutral) AuthUI.startWebView(fragmentManager, "", url) { block() } else block()
    }
}
