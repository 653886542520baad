package com.fenvozo.member.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result

/**
 * Starts [AuthActivity] with the temp code; the platform app's answer comes back through
 * [StoveAppProvider.stoveAppResult].
 */
internal open class StoveAppLauncher(
    private val context: Context,
    private val activity: Activity,
    private val onResult: (Result, Map<String, String>) -> Unit,
    private val authActivity: Class<out Activity> = AuthActivity::class.java
) {
    fun launch(tempCode: String) {
        // The temp code goes in the extra "tempcode". authActivity may name another activity
        // class.
        activity.startActivity(Intent(context, authActivity).putExtra("tempcode", tempCode))
    }

    fun fail(result: Result) {
        // A failure reaches onResult with an empty map, so it carries no loginEnvironment.
        onResult(result, mapOf())
    }
}

/**
 * Launches the platform app once the temp code has come.
 */
internal class TempCodeListener(private val launcher: StoveAppLauncher) : (Result, String?) -> Unit {
    override fun invoke(result: Result, tempCode: String?) {
        // A success without a temp code takes the failure path, carrying that success result.
        if (result.isSuccessful && tempCode != null) launcher.launch(tempCode) else launcher.fail(result)
    }
}

/**
 * Reads the temp code of the reply.
 */
internal class TempCodeResponseHandler(private val listener: (Result, String) -> Unit) : (Result, Response?) -> Unit {
    override fun invoke(result: Result, response: Response?) {
        readField(result, response, "tempcode", listener)
    }
}

/**
 * Reads the refresh token that the auth code was exchanged for.
 */
internal class AuthCodeResponseHandler(private val listener: (Result, String) -> Unit) : (Result, Response?) -> Unit {
    override fun invoke(result: Result, response: Response?) {
        readField(result, response, "refresh_token", listener)
    }
}

private fun readField(result: Result, response: Response?, name: String, listener: (Result, String) -> Unit) {
    // A missing field, a failed call or a non-JSON reply gives an empty string, never null.
    decodeJson(result, response) { jsonResult, json -> listener(jsonResult, json?.optString(name).orEmpty()) }
}
