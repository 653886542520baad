/*
 * Shows an AlertDialog built from the fields, which must be set before the dialog is created, and
 * reports one choice number through onSelected.
 */
package com.fenvozo.auth.googleplaygames

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * A message dialog with up to three buttons; [onSelected] gets 1 for positive, 2 for negative,
 * 3 for neutral or a dismissal, once.
 */
class AlertFragment : DialogFragment() {
    var title: String? = null
    var message: String? = null
    var positiveButton: String? = null
    var negativeButton: String? = null
    var neutralButton: String? = null
    var onSelected: ((Int) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext()).apply {
            setTitle(title)
            setMessage(message)
            // A null label leaves that button out.
            positiveButton?.let { setPositiveButton(it) { _, _ -> select(1) } }
            negativeButton?.let { setNegativeButton(it) { _, _ -> select(2) } }
            neutralButton?.let { setNeutralButton(it) { _, _ -> select(3) } }
        }.create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A button press also dismisses the dialog, but select has already cleared onSelected, so
        // 3 is reported only for a dismissal without a button.
        select(3)
    }

    private fun select(choice: Int) {
        onSelected?.let {
            onSelected = null
            it(choice)
        }
    }
}
