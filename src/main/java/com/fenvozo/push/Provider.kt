package com.fenvozo.push

import android.content.Context
import android.content.Intent
import com.fenvozo.base.result.Result

/**
 * A push service: its token, its registration with the platform, the member's push settings and
 * what arrives from it.
 */
interface Provider {
    fun fetchPushSettings(context: Context, listener: (result: Result, PushSettings?) -> Unit)

    fun fetchToken(context: Context, listener: (Result, String?) -> Unit)

    fun getProviderCode(): String

    /** Handles the intent a notification click opened the game with. */
    fun handleIntent(context: Context, intent: Intent?)

    /**
     * Registers the token with the platform for the signed-in member.
     */
    fun registerPush(context: Context, token: String, listener: (Result) -> Unit)

    /**
     * Each message reaches the listener as a map of string data.
     */
    fun setMessageListener(context: Context, listener: (Map<String, String>) -> Unit)

    /**
     * The listener gets the settings after the update, which may differ from those sent.
     */
    fun updatePushSettings(context: Context, settings: PushSettings, listener: (Result, PushSettings?) -> Unit)
}
