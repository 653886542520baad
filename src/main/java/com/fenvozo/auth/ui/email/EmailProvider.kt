package com.fenvozo.auth.ui.email

import android.app.Activity
import com.fenvozo.auth.Provider
import com.fenvozo.base.result.Result

class EmailProvider : Provider {
    override val providerType: Int
        get() = ProviderType

    override val providerCode: String
        get() = "SM"

    override var map: Map<String, String> = mapOf()

    override fun login(activity: Activity, listener: (Result, Map<String, String>) -> Unit) {
        // A non-empty map is treated as a finished login and returned at once without showing the
        // email UI, so clearing it forces a fresh login.
        if (map.isNotEmpty()) {
            listener(Result.successResult, map)
            return
        }
        EmailUI.login(activity, ResultListener(this, listener))
    }

    /**
     * Wraps the caller's callback and forwards each result and map unchanged; a successful login's
     * map is kept on the provider, so a later login answers at once.
     */
    private class ResultListener(private val provider: EmailProvider, private val listener: (Result, Map<String, String>) -> Unit) :
        (Result, Map<String, String>) -> Unit {
        override fun invoke(result: Result, map: Map<String, String>) {
            if (result.isSuccessful) provider.map = map
            listener(result, map)
        }
    }

    companion object {
        const val ProviderType = 1
    }
}
