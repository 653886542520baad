/*
 * Handles incoming Firebase data messages by URL-decoding their values, logging receipt and
 * passing the map to any registered listener on the UI thread. Messages of kind "P" may also post
 * a notification. Whether it shows depends on a foreground metadata flag and the system
 * notification permission. Images are fetched synchronously through Volley, and a counter kept in
 * shared preferences assigns the notification id and the request codes of its click and dismiss
 * intents. The counter is saved before the notification is posted.
 */
package com.fenvozo.push.firebase

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import android.widget.RemoteViews
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.android.volley.toolbox.ImageRequest
import com.android.volley.toolbox.RequestFuture
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.log.Logger
import com.fenvozo.base.network.Network
import com.fenvozo.base.util.Utils
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import org.json.JSONException
import org.json.JSONObject

class PushMessagingService : FirebaseMessagingService() {
    /**
     * A "dismiss" type targets the PushEvent service with the type and pid. Any other type
     * relaunches the app's launch activity with pid and optional L and E extras. With
     * FLAG_UPDATE_CURRENT, a later intent with the same request code replaces the extras of an
     * earlier one, so callers pass distinct codes.
     */
    fun createPendingIntent(
        type: String,
        requestCode: Int,
        pid: String,
        l: String?,
        e: String?
    ): PendingIntent {
        val context = applicationContext
        return if (type == "dismiss") {
            val intent = Intent(context, PushEvent::class.java)
            intent.putExtra("type", type)
            intent.putExtra("pid", pid)
            PendingIntent.getService(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        } else {
            // Throws if the package has no launcher activity.
            val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            intent.putExtra("pid", pid)
            l?.let { intent.putExtra("L", it) }
            e?.let {
                intent.putExtra("E", it)
                try {
                    val json = JSONObject(it)
                    // getString throws JSONException when E has no "link" key or is not JSON. The
                    // catch below ignores it, so the intent then has no data URI but still carries
                    // E.
                    json.getString("link")?.let { link -> intent.data = Uri.parse(link) }
                } catch (err: JSONException) {}
            }
            PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }
    }

    /**
     * Blocks the calling thread for up to seven seconds waiting for the queued request.
     */
    fun downloadBitmap(url: String): Bitmap? {
        return try {
            val future = RequestFuture.newFuture<Bitmap>()
            // A max width and height of 0 keep the original size. RGB_565 drops alpha to use less
            // memory. The future acts as both the success and the error listener.
            val request = ImageRequest(
                url,
                future, 0, 0, ImageView.ScaleType.CENTER_INSIDE,
                Bitmap.Config.RGB_565,
                future
            )
            Network.requestQueue.add(request)
            // Network or decoding errors arrive as ExecutionException. Each caught failure returns
            // null, so the notification is built without that image.
            future.get(7, TimeUnit.SECONDS)
        } catch (ex: InterruptedException) {
            null
        } catch (ex: TimeoutException) {
            null
        } catch (ex: ExecutionException) {
            null
        }
    }

    /**
     * Records a "Push.received" event whose properties hold the pid and whether a notification was
     * shown.
     */
    fun logPushReceived(context: Context, pid: String, isNotificationShowed: Boolean) {
        val props = JSONObject()
        props.putIgnoreException("pid", pid)
        props.putIgnoreException("notification", isNotificationShowed)
        Log.add(context, LogEvent("Push.received", null, null, null, props, null, false))
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Every value is decoded as UTF-8, and the encoding-exception branch turns that value into
        // an empty string.
        val data = remoteMessage.data
            .map {
                it.key to (try {
                    URLDecoder.decode(it.value, "UTF-8")
                } catch (ex: UnsupportedEncodingException) {
                    ""
                })
            }.toMap()
        Logger.d("data($data)")
        // A message with no "P" key is treated as "P". Values other than "P" and "G" are dropped
        // without logging.
        when (data["P"] ?: "P") {
            "P" -> {
                // In the foreground a notification needs the metadata flag set to true, so an
                // absent flag means none. In the background it is always enabled here.
                val isNotificationEnabled = if (Utils.isForeground(applicationContext)) {
                    Utils.getBooleanFromMetaData(applicationContext, "com.fenvozo.push.foreground_notification_enabled") == true
                } else {
                    true
                }

                val hasNotificationPermission = NotificationManagerCompat.from(applicationContext).areNotificationsEnabled()

                val isNotificationShowed = isNotificationEnabled && hasNotificationPermission

                logPushReceived(applicationContext, data["pid"] ?: "", isNotificationShowed)

                // Runs for every "P" message, whether or not a notification follows. It is posted
                // to the UI thread, so it may run after the notification is built.
                ThreadHelper.runOnUiThread {
                    Firebase.messageListener?.invoke(data)
                }

                if (isNotificationShowed) {
                    val pid = data["pid"] ?: ""
                    val title = data["T"]
                    val message = data["M"]
                    val imageUrl = data["I"]
                    val expandImageUrl = data["expandImage"]
                    val link = data["L"]

                    val preferences = applicationContext.getSharedPreferences("com.fenvozo.push.firebase", Context.MODE_PRIVATE)
                    var notificationId = preferences.getInt("notificationId", 1)

                    // Example: a stored 1000002 resets to 1, giving notification id 1, click code
                    // 2, dismiss code 3 and a stored 4.
                    if (notificationId > 1_000_000) {
                        notificationId = 1
                    }

                    // A missing or zero metadata value falls back to the application icon.
                    val smallIcon = Utils
                        .getIntFromMetaData(applicationContext, "com.fenvozo.push.small_icon")
                        ?.takeIf { it != 0 } ?: applicationInfo.icon
                    val largeIcon = Utils
                        .getIntFromMetaData(applicationContext, "com.fenvozo.push.large_icon")
                        ?.takeIf { it != 0 }?.let {
                            ContextCompat.getDrawable(applicationContext, it)?.toBitmap()
                        }
                    // Both downloads run one after the other, so posting can wait about fourteen
                    // seconds in the worst case.
                    val imageBitmap = imageUrl?.let { downloadBitmap(it) }
                    val expandImageBitmap = expandImageUrl?.let { downloadBitmap(it) }
                    // The expanded view becomes a picture only when the expand image downloaded,
                    // and that bitmap also serves as the large icon.
                    val style = if (expandImageBitmap == null) {
                        NotificationCompat.BigTextStyle()
                            .setBigContentTitle(title)
                            .bigText(message)
                    } else {
                        NotificationCompat.BigPictureStyle()
                            .setBigContentTitle(title)
                            .setSummaryText(message)
                            .bigLargeIcon(expandImageBitmap)
                            .bigPicture(expandImageBitmap)
                    }
                    // The channel id must match the channel created before notify.
                    val builder = NotificationCompat.Builder(applicationContext, "Stove").apply {
                        setSmallIcon(smallIcon)
                        if (expandImageBitmap == null) {
                            largeIcon?.let { setLargeIcon(largeIcon) }
                        } else {
                            setLargeIcon(expandImageBitmap)
                        }
                        // When the small image downloaded, the collapsed view is a custom layout
                        // showing it in pushImage instead of the standard content.
                        if (imageBitmap != null) {
                            val presentation = RemoteViews(packageName, R.layout.stove_push_custom_noticiation_collapsed)
                            presentation.setImageViewBitmap(R.id.pushImage, imageBitmap)
                            setCustomContentView(presentation)
                        }
                        setDefaults(Notification.DEFAULT_ALL)
                        setContentTitle(title)
                        setContentText(message)
                        setTicker(title)
                        setAutoCancel(true)
                        setStyle(style)
                        setContentIntent(
                            createPendingIntent(
                                "click",
                                notificationId + 1,
                                pid,
                                link,
                                data["E"]
                            )
                        )
                        setDeleteIntent(
                            createPendingIntent(
                                "dismiss",
                                notificationId + 2,
                                pid,
                                null,
                                null
                            )
                        )
                    }
                    // Each notification reserves three ids: the notification and its click and dismiss request codes.
                    preferences.edit().putInt("notificationId", notificationId + 3).apply()
                    // Creating a channel that already exists does not change its importance.
                    val channel = NotificationChannelCompat.Builder("Stove", NotificationManagerCompat.IMPORTANCE_DEFAULT)
                        .setName(getString(R.string.stove_push_channel_name))
                        .build()
                    NotificationManagerCompat.from(applicationContext).createNotificationChannel(channel)
                    // The notification id comes from the counter read above, so consecutive pushes
                    // do not replace each other until the counter wraps.
                    NotificationManagerCompat.from(applicationContext).notify(notificationId, builder.build())
                }
            }
            "G" -> {
                // "G" messages never post a notification. They are only logged as not shown and
                // forwarded to the listener.
                logPushReceived(applicationContext, data["pid"] ?: "", false)
                ThreadHelper.runOnUiThread {
                    Firebase.messageListener?.invoke(data)
                }
            }
        }
    }

    /**
     * The new token is only logged here after the base handling.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Logger.d("token($token)")
    }
}
