package com.fenvozo.stubs

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.messaging.FirebaseMessaging
import java.io.File
import java.util.UUID
import org.json.JSONObject

/**
 * Stands in for Firebase's servers, which can't be reached from here: the Firebase project the
 * game is registered in (what an app's google-services values give the real FirebaseApp) and the
 * registration token Google's servers issue to the app, left where the real FirebaseMessaging
 * keeps the token it got. Messages are delivered by the example and the tests.
 */
object FirebaseServer {
    const val SenderId = "1234567890"

    private val options = FirebaseOptions.Builder()
        .setApplicationId("1:$SenderId:android:0123456789abcdef")
        .setProjectId("fenvozo-game")
        .setApiKey("AIzaSy000000000000000000000000000000000")
        .setGcmSenderId(SenderId)
        .build()

    /** Starts Firebase in the app and issues the app its token, which it returns. */
    fun start(context: Context): String {
        val app = context.applicationContext
        // FirebaseApp and FirebaseMessaging's token store outlive an app: a new one starts afresh.
        if (FirebaseApp.getApps(app).any { it.applicationContext != app }) {
            FirebaseApp.clearInstancesForTest()
            FirebaseMessaging::class.java.getDeclaredMethod("clearStoreForTest").apply { isAccessible = true }.invoke(null)
        }
        val preferences = app.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
        val key = "|T|$SenderId|*"
        if (!preferences.contains(key)) {
            File(app.noBackupFilesDir, "com.google.android.gms.appid-no-backup").createNewFile()
            @Suppress("DEPRECATION")
            val versionCode = app.packageManager.getPackageInfo(app.packageName, 0).versionCode
            val token = JSONObject().put("token", "fcm-" + UUID.randomUUID()).put("appVersion", versionCode.toString())
                .put("timestamp", System.currentTimeMillis())
            preferences.edit().putString(key, token.toString()).commit()
        }
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, options)
        }
        return JSONObject(preferences.getString(key, null)!!).getString("token")
    }
}
