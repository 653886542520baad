package com.fenvozo.auth.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiAppUpdateBinding
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiMaintenanceBinding
import com.fenvozo.auth.ui.databinding.StoveAuthUiAppUpdateBinding
import com.fenvozo.auth.ui.databinding.StoveAuthUiMaintenanceBinding
import com.fenvozo.auth.ui.databinding.StoveAuthUiSanctionBinding
import com.fenvozo.auth.ui.operation.AppUpdate
import com.fenvozo.auth.ui.operation.Maintenance
import com.fenvozo.auth.ui.operation.Sanction
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.result.Result

/** Sets the click action of the views with these ids that the layout has. */
internal fun View.onClick(vararg ids: Int, action: () -> Unit) {
    // Ids missing from the inflated layout are skipped, so one call serves layouts with and
    // without a back or close button.
    ids.forEach { id -> findViewById<View>(id)?.setOnClickListener { action() } }
}

/** Opens the address in the browser. */
internal fun Fragment.openUrl(url: String) {
    // startActivity needs the fragment attached to its host. With no app to handle the address it
    // throws ActivityNotFoundException.
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

/**
 * The app-update screen: update opens the store address; cancel goes on through [callback], which
 * a required update doesn't offer.
 */
class UpdateDialogFragment : Fragment() {
    /**
     * These are plain properties set before the fragment is shown, so a fragment the system
     * recreates starts with both null.
     */
    var appUpdate: AppUpdate? = null
    var callback: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val update = appUpdate
        // Both binding types expose root, updateButton and cancelButton, so the Triple lets the
        // rest of the method work the same in either mode.
        val (root, updateButton, cancelButton) = if (Constants.enableGUID) {
            GuidStoveAuthUiAppUpdateBinding.inflate(inflater, container, false).run { setData(update); Triple(root, this.updateButton, this.cancelButton) }
        } else {
            StoveAuthUiAppUpdateBinding.inflate(inflater, container, false).run { setData(update); Triple(root, this.updateButton, this.cancelButton) }
        }
        updateButton.setOnClickListener { update?.let { openUrl(it.url) } }
        // The binding applies the same visibility on its next pass. A null update counts as not
        // required, so cancel shows.
        cancelButton.visibility = if (update?.isRequired == true) View.GONE else View.VISIBLE
        // For a required update, close and back do nothing and the player stays here. Otherwise
        // they go on like cancel.
        root.onClick(R.id.close_button, R.id.back_button) { if (update?.isRequired != true) callback?.invoke() }
        cancelButton.setOnClickListener { callback?.invoke() }
        return root
    }
}

/**
 * The maintenance screen: the link button opens the notice (shown when enableActionView); the
 * game can't go on, so closing ends the app.
 */
class MaintenanceDialogFragment : Fragment() {
    var maintenance: Maintenance? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val notice = maintenance
        val (root, linkButton) = if (Constants.enableGUID) {
            GuidStoveAuthUiMaintenanceBinding.inflate(inflater, container, false).run { setData(notice); root to this.linkButton }
        } else {
            StoveAuthUiMaintenanceBinding.inflate(inflater, container, false).run { setData(notice); root to this.linkButton }
        }
        linkButton.visibility = if (notice?.enableActionView == true) View.VISIBLE else View.GONE
        linkButton.setOnClickListener { notice?.let { openUrl(it.url) } }
        // Ends the whole process with no callback, so no caller ever hears back from this screen.
        root.onClick(R.id.close_button, R.id.back_button) { Process.killProcess(Process.myPid()) }
        return root
    }
}

/** The sanction notice: confirm reports success marked [AuthUI.Sanctioned] through [callback]. */
class SanctionDialogFragment : Fragment() {
    var sanction: Sanction? = null
    var callback: ((Result) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = StoveAuthUiSanctionBinding.inflate(inflater, container, false)
        binding.setData(sanction)
        // successResult is copied with only userInfo replaced, so the caller tells a sanction from
        // a plain success by AuthUI.Sanctioned.
        binding.confirmButton.setOnClickListener { callback?.invoke(Result.successResult.copy(userInfo = AuthUI.Sanctioned)) }
        return binding.root
    }
}

/** Shows or hides a screen's progress view while a request runs. */
internal fun View.showWhile(busy: Boolean, vararg buttons: Button?) {
    // The receiver is the progress view. The buttons are disabled while it shows, so a request
    // can't be sent twice. Null buttons are skipped.
    visibility = if (busy) View.VISIBLE else View.GONE
    buttons.forEach { it?.isEnabled = !busy }
}
