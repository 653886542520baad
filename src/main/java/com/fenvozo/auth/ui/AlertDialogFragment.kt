/*
 * Shows a non-cancelable alert built from string arguments and reports the pressed button to a
 * listener given to newInstance. Each button is added only when its text is given. The listener is
 * cleared before its single call.
 */
package com.fenvozo.auth.ui

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * auth.ui's alert: a message with up to three buttons. The listener gets the pressed button
 * ([Positive], [Negative] or [Neutral]) once the alert closes.
 */
class AlertDialogFragment : DialogFragment() {
    /**
     * Held only on the instance, not in the arguments, so a fragment the system recreates starts
     * with a null listener and its button presses report nothing.
     */
    private var listener: ((Int) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        // Back presses and outside touches don't dismiss the dialog, so the listener only ever
        // hears about button presses.
        isCancelable = false
        return AlertDialog.Builder(requireContext()).apply {
            args.getString(Title)?.let { setTitle(it) }
            setMessage(args.getString(Message))
            args.getString(PositiveText)?.let { setPositiveButton(it) { _, _ -> pressed(Positive) } }
            args.getString(NegativeText)?.let { setNegativeButton(it) { _, _ -> pressed(Negative) } }
            args.getString(NeutralText)?.let { setNeutralButton(it) { _, _ -> pressed(Neutral) } }
        }.create()
    }

    private fun pressed(which: Int) {
        listener?.also { listener = null }?.invoke(which)
    }

    companion object {
        /**
         * These values go to the listener: 1 to 3 stand for the three buttons. They are not
         * AlertDialog's negative BUTTON_ constants.
         */
        const val Positive = 1
        const val Negative = 2
        const val Neutral = 3
        private const val Title = "title"
        private const val Message = "message"
        private const val PositiveText = "positiveText"
        private const val NegativeText = "negativeText"
        private const val NeutralText = "neutralText"

        @JvmStatic
        fun newInstance(
            title: String? = null,
            message: String,
            positiveText: String? = null,
            negativeText: String? = null,
            neutralText: String? = null,
            listener: ((Int) -> Unit)? = null
        ) = AlertDialogFragment().apply {
            arguments = Bundle().apply {
                putString(Title, title)
                putString(Message, message)
                putString(PositiveText, positiveText)
                putString(NegativeText, negativeText)
                putString(NeutralText, neutralText)
            }
            this.listener = listener
        }
    }
}
