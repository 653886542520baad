package com.fenvozo.base.localization

import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration

/**
 * Keeps the observers to call when the SDK's language changes: the device's, heard through the
 * application's configuration changes.
 */
object LocalizationObserver : ComponentCallbacks {
    private val observers = mutableListOf<() -> Unit>()
    private var application: Context? = null
    /**
     * Empty until initialize runs. Holds the last language code seen, which each configuration
     * change is compared against.
     */
    private var language = ""

    fun observe(observer: () -> Unit) {
        observers.add(observer)
    }

    /**
     * Listens to the application's configuration changes, once for the application.
     */
    fun initialize(context: Context) {
        val application = context.applicationContext
        // The same application again skips a second registration of these callbacks.
        if (application == this.application) return
        this.application = application
        language = Localization.getLanguageString(application)
        application.registerComponentCallbacks(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Callbacks are registered only after initialize has set application, so it is not null
        // here.
        val newLanguage = Localization.getLanguageString(application!!)
        // Configuration changes that leave the language unchanged, such as rotation, notify no
        // observer.
        if (newLanguage == language) return
        language = newLanguage
        observers.forEach { it() }
    }

    override fun onLowMemory() {
    }
}
