/*
 * Keeps a set of change callbacks and runs them on a background thread when notifyObservers is
 * called. With GUID disabled, observe and remove forward to the member module's observer instead,
 * while notifyObservers always uses the local set.
 */
package com.fenvozo.auth

import com.fenvozo.base.constants.Constants
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger

object AuthObserver {
    /**
     * Insertion-ordered, so callbacks run in registration order, and adding the same function
     * instance twice keeps one entry.
     */
    private val observers: MutableSet<() -> Unit> = LinkedHashSet()

    @JvmStatic
    fun observe(observer: () -> Unit) {
        if (!Constants.enableGUID) {
            com.fenvozo.member.auth.AuthObserver.observe(observer)
            return
        }
        Logger.d("observer($observer)")
        synchronized(observers) {
            observers.add(observer)
        }
    }

    @JvmStatic
    fun remove(listener: () -> Unit) {
        if (!Constants.enableGUID) {
            com.fenvozo.member.auth.AuthObserver.remove(listener)
            return
        }
        synchronized(observers) {
            observers.remove(listener)
        }
    }

    fun notifyObservers() {
        Logger.d("")
        // The snapshot is taken under the lock, so callbacks may add or remove observers during
        // dispatch without blocking.
        val observers = synchronized(observers) {
            observers.toTypedArray()
        }
        ThreadHelper.runOnDefaultThread {
            for (observer in observers) {
                observer()
            }
        }
    }
}
