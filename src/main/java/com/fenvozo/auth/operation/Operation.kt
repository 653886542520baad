/*
 * Holds integer result codes and routes an operation fetch down one of two paths, chosen by
 * Constants.enableGUID on every call. When the flag is set, fetch runs FetchOperationTask on the
 * default thread. That task's result is logged and then posted to the UI thread through
 * ResultUiCallback, which hands it to the caller's listener. Otherwise the call goes to the member
 * module's Operation.fetch, and its result is passed straight through.
 */
package com.fenvozo.auth.operation

import android.content.Context
import com.fenvozo.auth.FetchOperationTask
import com.fenvozo.auth.ResultUiCallback
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.result.Result
import com.fenvozo.member.auth.operation.Operation as MemberOperation

object Operation {

    /**
     * These are compile-time constants, so Kotlin callers get the literal values inlined rather
     * than reading a field.
     */
    const val RequiredCaptchaCode = 49700
    const val NotCorrectCaptchaCode = 49702
    const val BlockIpAddressCode = 49501
    const val BlockIpCaptchaCode = 49500
    const val InvalidCaptchaCode = 49701

    const val PasswordInvalidCode = 43002

    const val UnregisteredMemberCode = 41007

    const val GoogleLoginCode = 30302

    /**
     * Most codes in this block come in pairs, a base value and an _AuthSign counterpart, e.g.
     * SanctionCode 10122 and SanctionCode_AuthSign 43104; WithdrawCompletedCode_AuthSign has no
     * base partner.
     */
    const val SanctionCode = 10122
    const val SanctionCode_AuthSign = 43104

    const val WithdrawCode = 10172
    const val WithdrawCode_AuthSign = 44001

    const val InactiveCode = 11239
    const val InactiveCode_AuthSign = 44000

    const val DuplicateLoginCode = 11247
    const val DuplicateLoginCode_AuthSign = 43103

    const val LoginRestrictionsCode = 11245
    const val LoginRestrictionsCode_AuthSign = 43101

    const val RepeatedPasswordErrorCode = 11246
    const val RepeatedPasswordErrorCode_AuthSign = 43102

    const val WithdrawCompletedCode_AuthSign = 44002

    const val BlockOverseasLoginCode = 11248
    const val BlockOverseasLoginCode_AuthSign = 44004

    const val AlreadyLinkedCode = 45000

    const val LinkErrorCode = 13004

    const val UnregisteredGUIDCode = 45006

    const val AlreadyMainUsedCode = 45004

    const val AlreadySubUsedCode = 45011

    @JvmStatic
    fun fetch(context: Context, listener: (result: Result) -> Unit) {
        if (Constants.enableGUID) {
            Logger.d("context($context) listener($listener)")
            // Runs on the worker thread after the task finishes: it logs the result and then posts
            // the listener call to the UI thread instead of invoking it directly.
            val task: (result: Result) -> Unit = fun(result: Result) {
                Logger.d("result($result)")
                ThreadHelper.runOnUiThread(ResultUiCallback(listener, result))
            }
            ThreadHelper.runOnDefaultThread(FetchOperationTask(context, task))
        } else {
            // On this path the lambda forwards the member result unchanged and adds no thread
            // switch of its own.
            MemberOperation.fetch(context) { result -> listener(result) }
        }
    }
}
