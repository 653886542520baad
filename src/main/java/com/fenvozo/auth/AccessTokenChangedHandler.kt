/*
 * Reacts to a token change by storing the current token and pushing it into log user info and
 * login histories; observers are notified even without a token.
 */
package com.fenvozo.auth

import android.content.Context
import com.fenvozo.base.log.Logger

internal class AccessTokenChangedHandler(
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        Auth.accessToken?.let { accessToken ->
            accessToken.saveAtStorage(context)

            Logger.d("########## [Auth] setAccessToken -> accessTokenChangedListener -> setLogUserInfo")

            Auth.setLogUserInfo(context, accessToken)
            Auth.addLoginHistories(context, accessToken)
        }

        AuthObserver.notifyObservers()
    }
}
