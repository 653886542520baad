package com.fenvozo.example

import android.app.Activity
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.resources.Resources
import com.fenvozo.base.result.Result
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import org.json.JSONObject

/**
 * A short game screen that calls the SDK's public entry points, one step a job.
 */
class GameActivity : Activity() {
    fun loadConstants(listener: (Result) -> Unit) {
        Constants.init(this, packageName, "live", "1.0.0", listener)
    }

    fun loadStrings(language: String, listener: (Result, Map<String, String>) -> Unit) {
        Resources().load(this, "View", "2.7.0", language, listener)
    }

    fun updateStrings(language: String, listener: (Map<String, String>) -> Unit) {
        Resources().update(this, "View", "2.7.0", language, listener)
    }

    fun logStageClear(stage: Int, listener: (Result) -> Unit) {
        Log.add(this, LogEvent("stage_clear", "game", parameters = JSONObject().put("stage", stage)), listener)
    }

    fun sendLogs() {
        Log.flush(this)
    }
}
