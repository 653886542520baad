package com.fenvozo.auth

import android.app.Activity
import com.fenvozo.base.log.Logger

/**
 * Keeps the observers that other modules register to run once the SDK has initialized.
 */
object InitializeObserver {
    /**
     * Insertion order decides notification order; adding the same lambda twice has no effect.
     */
    val observers: MutableSet<(Activity) -> Unit> = LinkedHashSet()

    @JvmStatic
    fun observe(observer: (Activity) -> Unit) {
        Logger.d("observer($observer)")
        // Registration locks the set itself, so code reading it must hold the same lock.
        synchronized(observers) {
            observers.add(observer)
        }
    }
}

/**
 * Calls each initialize observer with the activity that initialized the SDK.
 */
class NotifyInitializeTask(
    private val observers: Array<(Activity) -> Unit>,
    private val activity: Activity
) : () -> Unit {
    override fun invoke() {
        // Works on the array it was given, so observers registered during these calls are not
        // called this time.
        observers.forEach { it(activity) }
    }
}
