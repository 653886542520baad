/*
 * Shared registry of no-arg callbacks that notifyObservers runs on the default thread. The
 * LinkedHashSet keeps insertion order and ignores a repeated add of the same instance.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger

object AuthObserver {
    val observers: MutableSet<() -> Unit> = LinkedHashSet()

    @JvmStatic
    fun observe(observer: () -> Unit) {
        Logger.d("observer($observer)")
        synchronized(observers) {
            observers.add(observer)
        }
    }

    @JvmStatic
    fun remove(listener: () -> Unit) {
        synchronized(observers) {
            observers.remove(listener)
        }
    }

    fun notifyObservers() {
        Logger.d("")
        // The snapshot is taken under the lock, so adds or removes during a run do not affect it.
        val array = synchronized(observers) {
            observers.toTypedArray()
        }

        ThreadHelper.runOnDefaultThread {
            array.forEach { it() }
        }
    }
}
