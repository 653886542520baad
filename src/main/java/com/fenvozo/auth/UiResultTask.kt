/*
 * Each task stores a listener with the arguments to give it, so the call can be queued and run
 * later as a plain () -> Unit. The aliases reuse ResultRunnable and the captcha runnable under the
 * names this package uses.
 */
package com.fenvozo.auth

import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.base.result.Result
import com.fenvozo.member.auth.ResultRunnable

/*
 * The UI-thread posters of GUID mode: each defers one listener call with fixed arguments.
 */

typealias UiResultTask = ResultRunnable

typealias ResultUiCallback = ResultRunnable

typealias ResultUiCallbackTerms = ResultRunnable

typealias ResultDispatch = ResultRunnable

typealias ResultDispatchAlt = ResultRunnable

typealias ResultDispatchUnlink = ResultRunnable

internal typealias FetchUiRunnable = com.fenvozo.member.auth.CaptchaFetchUiRunnable

internal typealias ReloadUiRunnable = com.fenvozo.member.auth.CaptchaFetchUiRunnable

class UiResultWithTokenTask(
    private val listener: (Result, AccessToken?) -> Unit,
    private val result: Result,
    private val accessToken: AccessToken?
) : () -> Unit {
    override fun invoke() {
        listener(result, accessToken)
    }
}

/**
 * Generic over the element type; both register aliases below use the TermsOfServiceData form.
 */
class ListUiCallback<T>(
    private val listener: (Result, List<T>) -> Unit,
    private val result: Result,
    private val list: List<T>
) : () -> Unit {
    override fun invoke() {
        listener(result, list)
    }
}

typealias RegisterListUiCallback = ListUiCallback<TermsOfServiceData>

typealias RegisterGameListUiCallback = ListUiCallback<TermsOfServiceData>
