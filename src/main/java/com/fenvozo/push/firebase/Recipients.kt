package com.fenvozo.push.firebase

import android.content.Context
import android.content.SharedPreferences
import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import com.fenvozo.base.sharedPrefrences.remove
import com.fenvozo.member.auth.decodeJson
import org.json.JSONObject

/**
 * Tells whether this device's registration is among the member's recipients on the server and
 * saves it for the day when it is; when the server can't be read, the registration saved on this
 * device decides.
 */
class RegisteredCheckCallback(
    private val listener: (Boolean) -> Unit,
    private val registeredPushData: String,
    private val currentPushData: String,
    private val preferences: SharedPreferences,
    private val context: Context,
    private val firebase: Firebase
) : (Result, List<String>) -> Unit {
    override fun invoke(result: Result, serverPushData: List<String>) {
        // On success only the server's list counts, so a registration saved here but gone from the
        // server reads as unregistered. On failure the saved registration must equal the current
        // one.
        val registered = if (result.isSuccessful) currentPushData in serverPushData else registeredPushData == currentPushData
        if (registered)
            // The saved value follows every answer: kept when registered, removed otherwise.
            firebase.saveRegisteredPushData(context, currentPushData)
        else
            preferences.remove(context, "registeredPushData")
        listener(registered)
    }
}

/**
 * Reads the member's recipients into the form the registration is saved in.
 */
class RecipientsListener(
    private val checkCallback: (Result, List<String>) -> Unit,
    private val firebase: Firebase,
    private val memberNumber: Long
) : (Result, JSONObject?) -> Unit {
    override fun invoke(result: Result, reply: JSONObject?) {
        val recipients = reply?.optJSONArray("recipients")
        // A missing reply or array gives an empty range, so the !! below runs only when recipients
        // is non-null.
        val pushData = (0 until (recipients?.length() ?: 0)).map {
            firebase.makeRegisteredPushData(memberNumber, recipients!!.getJSONObject(it))
        }
        // The result goes on unchanged, since the check callback decides whether the server's list
        // can be trusted.
        checkCallback(result, pushData)
    }
}

/**
 * Decodes the recipients reply for the [RecipientsListener].
 */
class RecipientsResponseHandler(private val recipientsListener: RecipientsListener) : (Result, Response?) -> Unit {
    override fun invoke(result: Result, response: Response?) {
        decodeJson(result, response, recipientsListener)
    }
}
