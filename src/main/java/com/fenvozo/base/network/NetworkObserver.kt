package com.fenvozo.base.network

import com.fenvozo.base.log.Logger

/**
 * Told by [Network] when the server answers that the sign-in has expired.
 */
object NetworkObserver {
    /**
     * Only logs a warning; no sign-in state is changed here.
     */
    fun onAuthExpired() {
        Logger.w("The server answered that the sign-in has expired")
    }
}
