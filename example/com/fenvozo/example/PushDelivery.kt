package com.fenvozo.example

import android.app.Activity
import android.app.Notification
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import com.fenvozo.push.firebase.PushEvent
import com.fenvozo.push.firebase.PushMessagingService
import com.fenvozo.stubs.FirebaseServer
import com.google.firebase.messaging.RemoteMessage
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Plays the parts around the SDK's push: the game's manifest (its launcher activity, foreground
 * notifications on), FCM delivering a message to the messaging service on a thread of its own,
 * and the system starting a notification's intents.
 */
object PushDelivery {
    fun declareGame(activity: Activity) {
        val component = ComponentName(activity, activity::class.java)
        // Adds the activity only when it is missing, so calling this twice is harmless.
        shadowOf(activity.packageManager).addActivityIfNotPresent(component)
        // The launcher filter lets a launch intent for the package resolve to this activity.
        shadowOf(activity.packageManager).addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        val info = shadowOf(activity.packageManager).getInternalMutablePackageInfo(activity.packageName).applicationInfo!!
        // Keeps any metadata already there and only adds the flag.
        info.metaData = (info.metaData ?: Bundle()).apply { putBoolean("com.fenvozo.push.foreground_notification_enabled", true) }
        // Reads the flag back through the package manager and throws if it did not take.
        check(activity.packageManager.getApplicationInfo(activity.packageName, PackageManager.GET_META_DATA).metaData.getBoolean("com.fenvozo.push.foreground_notification_enabled"))
    }

    fun deliver(data: Map<String, String>) {
        val service = Robolectric.buildService(PushMessagingService::class.java).create().get()
        // The message comes from the sender id at fcm.googleapis.com and carries only the given
        // data.
        val message = RemoteMessage.Builder("${FirebaseServer.SenderId}@fcm.googleapis.com").setData(data).build()
        // Runs on its own thread. The main looper is idled meanwhile, so anything the service
        // posts to the main thread gets run.
        val thread = Thread { service.onMessageReceived(message) }.apply { start() }
        while (thread.isAlive) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // One more pass runs whatever was posted just before the thread ended.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The intent a click on the notification opens the game with. */
    fun clickIntent(notification: Notification): Intent = savedIntent(notification.contentIntent)

    /** The user swipes the notification away: the system starts its delete intent. */
    fun dismiss(notification: Notification) {
        // The service is started with the delete intent, flags 0 and start id 1.
        Robolectric.buildService(PushEvent::class.java, savedIntent(notification.deleteIntent)).create().startCommand(0, 1)
    }

    /**
     * Gives the intent this PendingIntent was made from.
     */
    private fun savedIntent(intent: PendingIntent): Intent = shadowOf(intent).savedIntent
}
