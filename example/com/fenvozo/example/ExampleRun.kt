package com.fenvozo.example

import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import com.fenvozo.base.result.Result
import com.fenvozo.stubs.PlatformServer
import java.util.concurrent.CountDownLatch
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Starts the platform stand-in, points the SDK at it through the manifest setting, launches the
 * game screen and prints each job's Result.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleRun {
    private fun <T> step(name: String, start: ((T) -> Unit) -> Unit): T {
        val latch = CountDownLatch(1)
        var value: T? = null
        start { value = it; latch.countDown() }
        while (latch.count > 0) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        println("$name: $value")
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    @Test
    fun run() {
        PlatformServer().use { server ->
            server.putStrings("View", "en", mapOf("stove_view_close" to "Close"))
            val activity = Robolectric.buildActivity(GameActivity::class.java).setup().get()
            val info = shadowOf(activity.packageManager).getInternalMutablePackageInfo(activity.packageName).applicationInfo!!
            info.metaData = (info.metaData ?: Bundle()).apply { putString("com.fenvozo.config.constants_url", server.url) }
            check(activity.packageManager.getApplicationInfo(activity.packageName, PackageManager.GET_META_DATA).metaData != null)
            Settings.Secure.putString(activity.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")

            step<Result>("1. Load server constants") { activity.loadConstants(it) }
            step<Pair<Result, Map<String, String>>>("3. Load strings") { done -> activity.loadStrings("en") { r, s -> done(r to s) } }
            step<Map<String, String>>("3. Update strings") { activity.updateStrings("en", it) }
            step<Result>("4. Add log event") { activity.logStageClear(1, it) }
            step<Result>("4. Add log event") { activity.logStageClear(2, it) }
            activity.sendLogs()
            step<Int>("4. Flush: events the server received") { done ->
                Thread { while (server.logs.isEmpty()) Thread.sleep(10); done(server.logs[0].getJSONArray("logs").length()) }.start()
            }
        }
    }
}
