package com.fenvozo.base.localization

import android.content.Context
import java.util.Locale

/**
 * The language the SDK speaks: the device's, as [Language.System] says.
 */
object Localization {
    fun getLanguage(context: Context): Language = Language.System

    /**
     * Returns the configuration's first locale, which is the user's top choice.
     */
    fun getLanguageLocale(context: Context): Locale = context.resources.configuration.locales[0]

    /**
     * The language code sent as client_lang, Accept-Language and locale, such as "en" or "ko".
     */
    fun getLanguageString(context: Context): String = getLanguageLocale(context).language

    /**
     * Returns the same context; no locale override is applied.
     */
    fun createConfigurationContext(base: Context): Context = base
}
