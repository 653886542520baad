/*
 * Wraps a strings listener so that each call is logged and then handed to
 * ThreadHelper.runOnUiThread inside a UiResultDispatcher. Resources.load passes one to
 * ResourceLoadTask on the default thread.
 */
package com.fenvozo.base.resources

import com.fenvozo.base.UiResultDispatcher
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.result.Result

internal class LoadCallback(private val listener: (result: Result, strings: Map<String, String>) -> Unit)
    : (Result, Map<String, String>) -> Unit {

    override fun invoke(result: Result, strings: Map<String, String>) {
        Logger.d("result($result)")

        ThreadHelper.runOnUiThread(
            UiResultDispatcher(
                listener,
                result,
                strings
            )
        )
    }
}
