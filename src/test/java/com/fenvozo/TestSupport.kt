package com.fenvozo

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/** Waits for a callback, running the main looper meanwhile, and returns what it was given. */
fun <T> await(seconds: Long = 20, start: ((T) -> Unit) -> Unit): T {
    val latch = CountDownLatch(1)
    var value: T? = null
    start { value = it; latch.countDown() }
    waitFor(seconds) { latch.count == 0L }
    @Suppress("UNCHECKED_CAST")
    return value as T
}

/** Runs the main looper until the condition holds. */
fun waitFor(seconds: Long = 20, condition: () -> Boolean) {
    val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds)
    while (!condition()) {
        if (System.nanoTime() > end) fail("Timed out")
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** Sets the manifest meta-data as a game's manifest would. */
fun setMetaData(context: Context, key: String, value: String) {
    val info = shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).applicationInfo!!
    info.metaData = (info.metaData ?: Bundle()).apply { putString(key, value) }
    check(context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData.getString(key) == value)
}
