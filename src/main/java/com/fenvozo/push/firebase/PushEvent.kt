/*
 * Background intent service that logs a Push.dismiss event when an intent's "type" extra is
 * "dismiss". A missing type, or any other type, is ignored without logging anything.
 */
package com.fenvozo.push.firebase

import android.app.IntentService
import android.content.Intent
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.log.Logger
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import org.json.JSONObject

class PushEvent : IntentService("StovePushEvent") {

    public override fun onHandleIntent(intent: Intent?) {
        val context = applicationContext
        val typeString = intent?.getStringExtra("type")
        Logger.d("type($typeString)")

        if (typeString == null)
            return

        if (typeString == "dismiss") {
            // A missing pid is still logged, as an empty string.
            val pidString = intent?.getStringExtra("pid") ?: ""
            val parameters = JSONObject()
            putIgnoreException(parameters, "pid", pidString)
            Log.add(context, LogEvent("Push.dismiss", parameters = parameters))
        }
    }
}
