package com.fenvozo.auth.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * The static binding adapters the auth.ui bindings call: texts, hints and formatted texts from
 * string keys through [LocalizedStringHelper], and margins in pixels. The bindings call each job by
 * several names; every name leads to the first one of its group.
 */
object LocalizedTextBinder {
    @JvmStatic
    fun setText(view: TextView, key: String) {
        view.text = LocalizedStringHelper.getString(view.context, key)
    }

    /**
     * These are aliases that the bindings call by name; keep them or the generated binding code
     * stops compiling.
     */
    @JvmStatic fun bindText(view: TextView, key: String) = setText(view, key)
    @JvmStatic fun setTextKey(view: TextView, key: String) = setText(view, key)
    @JvmStatic fun setLocalizedText(view: TextView, key: String) = setText(view, key)
    @JvmStatic fun setTextByKey(view: TextView, key: String) = setText(view, key)

    @JvmStatic
    fun setHint(view: TextView, key: String) {
        view.hint = LocalizedStringHelper.getString(view.context, key)
    }

    @JvmStatic fun bindHint(view: TextView, key: String) = setHint(view, key)
    @JvmStatic fun setLocalizedHint(view: TextView, key: String) = setHint(view, key)

    /**
     * The string of [key] formatted with [args], e.g. a "%1$s" filled with a version.
     */
    @JvmStatic
    fun setFormattedText(view: TextView, key: String, vararg args: Any?) {
        // The pattern is formatted with the default locale. An unknown key gives "", and a pattern
        // that needs more arguments than given throws.
        view.text = LocalizedStringHelper.getString(view.context, key).format(*args)
    }

    @JvmStatic fun bindTextWithArg(view: TextView, key: String, arg: Any?) = setFormattedText(view, key, arg)
    @JvmStatic fun setTextWithArg(view: TextView, key: String, arg: Any?) = setFormattedText(view, key, arg)
    @JvmStatic fun setLocalizedTextWithArgs(view: TextView, key: String, vararg args: Any?) = setFormattedText(view, key, *args)

    /**
     * Float margins are cut toward zero, so 12.7 becomes 12 px.
     */
    @JvmStatic fun setStartMargin(view: View, margin: Float) = setMargin(view) { marginStart = margin.toInt() }
    @JvmStatic fun setEndMargin(view: View, margin: Float) = setMargin(view) { marginEnd = margin.toInt() }
    @JvmStatic fun setTopMargin(view: View, margin: Float) = setMargin(view) { topMargin = margin.toInt() }
    @JvmStatic fun setBottomMargin(view: View, margin: Float) = setMargin(view) { bottomMargin = margin.toInt() }

    private fun setMargin(view: View, set: ViewGroup.MarginLayoutParams.() -> Unit) {
        // A view whose layout params are not MarginLayoutParams is left unchanged.
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.set()
        // Assigning the params back requests a layout.
        view.layoutParams = params
    }
}
