/*
 * Gives member-auth launcher and response-handler types local names. LoginFlowLauncher is a
 * StoveAppLauncher fixed to AuthActivity that passes context, activity and onResult through
 * unchanged. UiThreadCallbackRunner names UiResultDispatcher from the base module.
 */
package com.fenvozo.auth

import android.app.Activity
import android.content.Context
import com.fenvozo.base.UiResultDispatcher
import com.fenvozo.base.result.Result
import com.fenvozo.member.auth.StoveAppLauncher

/**
 * Starts this module's [AuthActivity] with the temp code; the platform app's answer comes back
 * through [StoveAppProvider.stoveAppResult].
 */
internal class LoginFlowLauncher(
    context: Context,
    activity: Activity,
    onResult: (Result, Map<String, String>) -> Unit
) : StoveAppLauncher(context, activity, onResult, AuthActivity::class.java)

internal typealias TempCodeCallback = com.fenvozo.member.auth.TempCodeListener

internal typealias TempCodeResponseHandler = com.fenvozo.member.auth.TempCodeResponseHandler

internal typealias AuthCodeResponseHandler = com.fenvozo.member.auth.AuthCodeResponseHandler

internal typealias UiThreadCallbackRunner = UiResultDispatcher
