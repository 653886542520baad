package com.fenvozo.view

import com.fenvozo.base.log.Logger
import com.fenvozo.base.result.Result

/**
 * Keeps View's strings that [ViewInitializer] loads after initialize; they replace the built-in
 * ones of the same name ([CloseButtonBindings]). A failed load still brings the cached strings.
 */
object LoadCallback : (Result, Map<String, String>) -> Unit {
    override fun invoke(result: Result, strings: Map<String, String>) {
        Logger.d("result($result) strings(${strings.size})")
        // The whole map is replaced, so a string absent from this load no longer overrides its
        // built-in one.
        View.resourceMap = strings
    }
}

/**
 * Keeps View's cached strings of the new language.
 */
object UpdateCallback : (Map<String, String>) -> Unit {
    override fun invoke(strings: Map<String, String>) {
        // Replaced whole, as in [LoadCallback].
        View.resourceMap = strings
    }
}
