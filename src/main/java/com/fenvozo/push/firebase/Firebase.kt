/*
 * Provides the push Provider backed by Firebase Cloud Messaging: it fetches the device token,
 * registers it, reads and updates push settings, and handles taps on notifications. Each public
 * operation runs its work on the default thread through a task object, logs a Log event with the
 * outcome, and then calls the caller's listener on the UI thread. What was last registered is
 * cached in private SharedPreferences under "registeredPushData" and "lastUpdateDay". isRegistered
 * trusts that cache only on the day it was written and otherwise asks the gateway's recipients
 * endpoint. The auth and localization change handlers are attached only inside the
 * InitializeObserver callback.
 */
package com.fenvozo.push.firebase

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import com.fenvozo.auth.Auth
import com.fenvozo.auth.AuthObserver
import com.fenvozo.auth.InitializeObserver
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.localization.LocalizationObserver
import com.fenvozo.base.log.Logger
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.result.Result
import com.fenvozo.base.sharedPrefrences.get
import com.fenvozo.base.sharedPrefrences.put
import com.fenvozo.base.sharedPrefrences.remove
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import com.fenvozo.push.Provider
import com.fenvozo.push.PushSettings
import java.util.Calendar
import org.json.JSONObject

class Firebase(context: Context) : Provider {

    companion object {
        const val Domain = "com.fenvozo.push.firebase"
        const val ModuleName = "PushFirebase"
        const val FirebaseServerError = 50101
        const val RequestCode = 51100
        /**
         * Shared by every instance through the companion object, so the most recent
         * setMessageListener call replaces any earlier listener.
         */
        internal var messageListener: ((Map<String, String>) -> Unit)? = null

        internal fun fetchTokenInternal(listener: (Result, String?) -> Unit) {
            ThreadHelper.runOnDefaultThread(FirebaseTokenFetcher(listener))
        }
    }

    init {
        InitializeObserver.observe { activity: Activity ->
            AuthObserver.observe(AuthChangeHandler(this, context))
            LocalizationObserver.observe(LocalizationChangeHandler(this, context))
        }
    }

    fun getPreferences(context: Context): SharedPreferences =
            context.getSharedPreferences(Domain, Context.MODE_PRIVATE)

    fun getDateKey(): String {
        val now = Calendar.getInstance()
        // Calendar.MONTH is zero-based, so the month part runs 00 to 11. The key only has to
        // differ from one day to the next for the same-day check in isRegistered, and it does.
        return String.format("%04d%02d%02d", now[Calendar.YEAR], now[Calendar.MONTH], now[Calendar.DATE])
    }

    internal fun fetchTokenAndRegisterPush(context: Context) {
        fetchToken(context, TokenRegistrationCallback(this, context))
    }

    internal fun isLogout() = Auth.accessToken == null

    /**
     * Reports whether the push data built for this member matches what was last saved. A cache
     * written today is answered locally; otherwise the recipients request decides through
     * RegisteredCheckCallback, which also receives the saved and current strings.
     */
    internal fun isRegistered(context: Context, memberNumber: Long, pushData: JSONObject, listener: (Boolean) -> Unit) {
        val preferences = getPreferences(context)
        val lastUpdateDay = preferences.get(context, "lastUpdateDay", "") ?: ""
        val registeredPushData = preferences.get(context, "registeredPushData", "") ?: ""
        val currentPushData = makeRegisteredPushData(memberNumber, pushData)

        // The locally saved data is trusted only on the day it was saved
        if (lastUpdateDay.isNotEmpty() && lastUpdateDay == getDateKey()) {
            listener(registeredPushData == currentPushData)
            return
        }

        val checkCallback = RegisteredCheckCallback(listener, registeredPushData, currentPushData, preferences, context, this)
        val gatewayUrl = Constants["gateway_url", "https://api.gateway.example"]
        val accessToken = Auth.accessToken
        // Without an access token the request still goes out, with member number 0 and an empty
        // bearer token.
        val userMemberNumber = accessToken?.user?.memberNumber ?: 0L
        val token = accessToken?.token ?: ""
        val recipientsListener = RecipientsListener(checkCallback, this, userMemberNumber)

        val requestUrl = "$gatewayUrl/mobile-push/v1.0/recipients"
        val request = Request(requestUrl, HttpMethod.GET, headers = mapOf("authorization" to "bearer $token"))
                .setModule(ModuleName)
                .setVersion("2.7.0")
        Network.performRequest(request, RecipientsResponseHandler(recipientsListener))
    }

    /**
     * The JSON is re-parsed from its string, so the caller's pushData is not modified. Adding
     * memberNumber makes the same settings under a different member compare as different.
     */
    internal fun makeRegisteredPushData(memberNumber: Long, pushData: JSONObject): String {
        val jsonObject = JSONObject(pushData.toString())
        putIgnoreException(jsonObject, "memberNumber", memberNumber)
        return jsonObject.toString()
    }

    /**
     * Clearing both keys makes the next isRegistered call go to the server. The listener of the
     * following fetchToken discards its result.
     */
    internal fun removeRegisteredPushData(context: Context) {
        val preferences = getPreferences(context)
        preferences.remove(context, "registeredPushData")
        preferences.remove(context, "lastUpdateDay")
        fetchToken(context) { _, _ ->
        }
    }

    internal fun saveRegisteredPushData(context: Context, registeredPushData: String) {
        val preferences = getPreferences(context)
        preferences.put(context, "registeredPushData", registeredPushData)
        // Stamping today's key makes the saved data valid for the rest of the current day only.
        preferences.put(context, "lastUpdateDay", getDateKey())
    }

    /**
     * Equality and hashCode depend only on the constant provider code, so any two Firebase
     * instances are equal.
     */
    override fun equals(other: Any?) = getProviderCode() == (other as? Firebase)?.getProviderCode()

    override fun fetchPushSettings(context: Context, listener: (result: Result, PushSettings?) -> Unit) {
        Logger.d("context($context) listener($listener)")
        val callback: (Result, PushSettings?) -> Unit = { result, settings ->
            logEvent(context, "Push.fetchPushSettings", result)
            Logger.d("result($result) settings($settings)")
            ThreadHelper.runOnUiThread { listener(result, settings) }
        }
        ThreadHelper.runOnDefaultThread(FetchPushSettingsTask(callback))
    }

    /**
     * Wraps the raw token fetch so that each call is logged and its listener runs on the UI
     * thread, whichever thread Firebase completes on.
     */
    override fun fetchToken(context: Context, listener: (Result, String?) -> Unit) {
        Logger.d("listener($listener)")
        fetchTokenInternal { result, token ->
            logEvent(context, "Push.fetchToken", result)
            Logger.d("result($result) token($token)")
            ThreadHelper.runOnUiThread { listener(result, token) }
        }
    }

    override fun getProviderCode(): String {
        return "firebase"
    }

    /**
     * The order of steps matters. The click is logged first. Next the read receipt is sent, which
     * needs a fresh token. Last, the "L" link is opened. A missing "pid" extra stops all three
     * steps, including opening the link.
     */
    override fun handleIntent(context: Context, intent: Intent?) {
        Logger.d("context($context) intent($intent)")

        if (intent == null)
            return

        val pidString = intent.getStringExtra("pid") ?: return

        val logData = JSONObject()
        putIgnoreException(logData, "pid", pidString)
        Log.add(context, LogEvent("Push.click", parameters = logData))

        val gatewayUrl = Constants["gateway_url", "https://api.gateway.example"]
        // The receipt is sent asynchronously after the token arrives, so it does not delay opening
        // the link below.
        fetchTokenInternal(NotificationReadRequest(gatewayUrl, pidString))

        val urlString = intent.getStringExtra("L") ?: return
        val uri = Uri.parse(urlString)
        val actionView = Intent(Intent.ACTION_VIEW, uri)
        // NEW_TASK is added because the context may not be an Activity.
        actionView.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            // If no installed app can handle the URI, the exception is caught and nothing is
            // opened.
            context.startActivity(actionView)
        } catch (e: ActivityNotFoundException) {
        }
    }

    fun logEvent(context: Context, eventName: String, result: Result? = null, settings: PushSettings? = null) {
        // Parameters stay null when no result is given, as in setMessageListener. Settings are
        // only included together with a result.
        val data = result?.let {
            JSONObject().apply {
                putIgnoreException(this, "result", it.toJSONObject())
                settings?.let { pushSettings ->
                    putIgnoreException(this, "settings", pushSettings.toJSONObject())
                }
            }
        }
        Log.add(context, LogEvent(eventName, parameters = data))
    }

    override fun hashCode() = getProviderCode().hashCode()

    override fun registerPush(context: Context, token: String, listener: (Result) -> Unit) {
        Logger.d("context($context) token($token) listener($listener)")
        val callback: (Result) -> Unit = { result ->
            logEvent(context, "Push.registerPush", result)
            Logger.d("result($result)")
            ThreadHelper.runOnUiThread { listener(result) }
        }
        ThreadHelper.runOnDefaultThread(RegisterPushTask(token, context, this, callback))
    }

    override fun setMessageListener(context: Context, listener: (Map<String, String>) -> Unit) {
        Logger.d("listener($listener)")
        messageListener = listener
        logEvent(context, "Push.setMessageListener")
    }

    override fun updatePushSettings(context: Context, settings: PushSettings, listener: (Result, PushSettings?) -> Unit) {
        Logger.d("context($context) settings($settings) listener($listener)")
        // The log records the settings that were requested, while the listener receives the
        // settings returned by the task.
        val callback: (Result, PushSettings?) -> Unit = { result, updatedSettings ->
            logEvent(context, "Push.updatePushSettings", result, settings)
            Logger.d("result($result) settings($updatedSettings)")
            ThreadHelper.runOnUiThread { listener(result, updatedSettings) }
        }
        ThreadHelper.runOnDefaultThread(UpdatePushSettingsTask(settings, callback))
    }
}
