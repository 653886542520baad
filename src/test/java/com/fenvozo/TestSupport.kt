package com.fenvozo

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.result.Result
import com.fenvozo.stubs.PlatformServer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/** Waits for a callback, running the main looper meanwhile, and returns what it was given. */
fun <T> await(seconds: Long = 20, start: ((T) -> Unit) -> Unit): T {
    val latch = CountDownLatch(1)
    var value: T? = null
    // The value is stored before the countdown, so it is set once the latch opens.
    start { value = it; latch.countDown() }
    // Waiting runs the main looper; callbacks posted to the UI thread would never arrive while the
    // thread blocked on the latch.
    waitFor(seconds) { latch.count == 0L }
    @Suppress("UNCHECKED_CAST")
    return value as T
}

/** Runs the main looper until the condition holds. */
fun waitFor(seconds: Long = 20, condition: () -> Boolean) {
    val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds)
    while (!condition()) {
        // fail throws, which ends the loop after the deadline.
        if (System.nanoTime() > end) fail("Timed out")
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** Sets the manifest meta-data as a game's manifest would. */
fun setMetaData(context: Context, key: String, value: String) {
    val info = shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).applicationInfo!!
    info.metaData = (info.metaData ?: Bundle()).apply { putString(key, value) }
    // Read back through the package manager to confirm the code under test sees the value.
    check(context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData.getString(key) == value)
}

/** One platform stand-in for the tests that sign in, since the SDK keeps its public key for the process. */
val platform by lazy { PlatformServer() }

/** Points the SDK at the platform stand-in and loads the server constants, as a game's start would. */
fun startPlatform(context: Context, server: PlatformServer = platform): PlatformServer {
    setMetaData(context, "com.fenvozo.config.constants_url", server.url)
    // A fixed ANDROID_ID keeps the device id the same in every run.
    Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
    // Setup stops here if the constants do not load.
    check(await<Result> { Constants.init(context, "com.fenvozo.game", "live", "1.0.0", it) }.isSuccessful)
    return server
}
