package com.fenvozo.member.auth

import android.app.Activity
import android.content.Context
import com.fenvozo.base.result.Result

/**
 * 게스트 로그인을 위한 [Provider]
 *
 * [Provider] for guest login
 */
open class GuestProvider : Provider {

    /**
     * Guest login is identified by type 0 and code "SG".
     */
    override val providerType = 0

    override val providerCode = "SG"

    override var map: Map<String, String> = mapOf()

    /**
     * Drops the guest's credentials kept by this provider.
     */
    fun remove(context: Context) {
        map = mapOf()
    }

    /**
     * Completes at once with success and empty credentials; no user interaction takes place.
     */
    override fun login(activity: Activity, listener: (Result, Map<String, String>) -> Unit) {
        listener(
            Result.successResult,
            mapOf(
                Provider.UserIdKey to "",
                Provider.PasswordKey to ""
            )
        )
    }
}
