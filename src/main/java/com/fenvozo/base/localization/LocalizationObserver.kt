package com.fenvozo.base.localization

/**
 * Keeps the observers to call when the SDK's language changes.
 */
object LocalizationObserver {
    private val observers = mutableListOf<() -> Unit>()

    fun observe(observer: () -> Unit) {
        observers.add(observer)
    }
}
