package com.fenvozo.auth.googleplaygames

import com.fenvozo.base.result.Result
import org.json.JSONArray
import org.json.JSONObject

/** Hands the linked accounts to the listener on the UI thread. */
class FetchResultTask(
    private val listener: (Result, JSONArray) -> Unit,
    private val result: Result,
    private val document: JSONArray
) : () -> Unit {
    override fun invoke() {
        listener(result, document)
    }
}

/**
 * The dialog's choice for [GPGProvider.load] from a fragment: 1 the existing account, 2 another
 * account (a provider with no recall token, which links), otherwise a cancel.
 */
class LoadResultTask(
    private val result: Int,
    private val listener: (Result, GPGProvider) -> Unit,
    private val provider: GPGProvider,
    private val account: JSONObject
) : () -> Unit {
    override fun invoke() {
        // Any value other than 1 or 2, a dismissal included, is a cancel carrying the unchanged
        // provider.
        when (result) {
            // A new provider is built for the chosen account on the same session.
            1 -> listener(Result.successResult, GPGProvider(provider.sessionId, account))
            2 -> listener(Result.successResult, GPGProvider(provider.sessionId))
            else -> listener(Result.canceledResult, provider)
        }
    }
}

/** The existing account was chosen: the provider with its recall token. */
class ShowSuccessTask(private val listener: (Result, GPGProvider) -> Unit) : () -> Unit {
    override fun invoke() {
        // With no current provider the task returns and the listener is never called; the same
        // holds for the two tasks below.
        val provider = GPGProvider.currentProvider ?: return
        listener(Result.successResult, provider)
    }
}

/** Another account was chosen: a provider of the same session with no recall token, which links. */
class ShowAnotherAccountTask(private val listener: (Result, GPGProvider) -> Unit) : () -> Unit {
    override fun invoke() {
        val provider = GPGProvider.currentProvider ?: return
        listener(Result.successResult, GPGProvider(provider.sessionId))
    }
}

/** The dialog was dismissed. */
class ShowFailureTask(private val listener: (Result, GPGProvider) -> Unit) : () -> Unit {
    override fun invoke() {
        val provider = GPGProvider.currentProvider ?: return
        listener(Result.canceledResult, provider)
    }
}
