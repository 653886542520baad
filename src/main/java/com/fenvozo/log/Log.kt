package com.fenvozo.log

import android.content.Context
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.log.Logger
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.result.Result
import com.fenvozo.base.sharedPrefrences.get
import com.fenvozo.base.sharedPrefrences.put
import org.json.JSONArray
import org.json.JSONObject

/**
 * The event log: events are stored in [LogRoomDatabase] and sent by [flush] inside the common
 * envelope of [CommonLog.makeLogInfo]; the user info is kept for that envelope.
 */
object Log {
    private const val UserInfoKey = "userInfo"

    fun add(context: Context, event: LogEvent) {
        add(context, event) {}
    }

    /**
     * Stores the event off the calling thread, then calls the listener there.
     */
    fun add(context: Context, event: LogEvent, listener: (Result) -> Unit) {
        ThreadHelper.runOnDefaultThread {
            // Stored as a JSON string, which flush parses back into the logs array.
            dao(context).insert(LogRecord(event = event.toJSONObject().toString()))
            // The listener runs on the background thread, not the caller's. If insert throws, the
            // listener is never called.
            listener(Result.successResult)
        }
    }

    /**
     * Sends every stored event; what the server took is deleted, the rest waits for the next flush.
     */
    fun flush(context: Context) {
        ThreadHelper.runOnDefaultThread {
            // A snapshot of the records. Events added during the request are not deleted and go
            // out with the next flush.
            val records = dao(context).getAll()
            if (records.isEmpty()) {
                return@runOnDefaultThread
            }
            val body = CommonLog.makeLogInfo(context)
            body.putIgnoreException("logs", JSONArray(records.map { JSONObject(it.event) }))
            val request = Request(
                url = "${Constants.get("gateway_url", "")}/sdk-log/v1.0/logs",
                method = HttpMethod.POST,
                body = body.toString().toByteArray()
            ).setModule("Log").setVersion("2.7.1")
            Network.performRequest(request) { result, _ ->
                Logger.d("flush(${records.size}) result($result)")
                if (result.isSuccessful) {
                    // Deletes only the ids that were sent. A failed request keeps them all for the
                    // next flush.
                    dao(context).delete(records.map { it.id })
                }
            }
        }
    }

    fun getUserInfo(context: Context): JSONObject {
        // A missing or empty stored value reads as an empty object.
        return JSONObject(preferences(context).get(context, UserInfoKey, null).orEmpty().ifEmpty { "{}" })
    }

    fun setUserInfo(context: Context, info: JSONObject) {
        preferences(context).put(context, UserInfoKey, info.toString())
    }

    private fun preferences(context: Context) = context.getSharedPreferences("com.fenvozo.log", Context.MODE_PRIVATE)

    private fun dao(context: Context) = LogRoomDatabase.databaseProvider.getDatabase(context).logDao()
}
