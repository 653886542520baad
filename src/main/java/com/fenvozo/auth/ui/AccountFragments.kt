/*
 * Fragments for the account pages: the manage-account screen, the withdraw request with its
 * completed screen, and the link screen. Each comes in a plain and a Guid layout, chosen by
 * overriding an inflate method. Each screen holds a one-shot callback that is cleared before it is
 * invoked, so a result is reported at most once, and the screen then closes through leave. A
 * withdrawal moves its callback from the request screen to the completed screen. Confirming there
 * reports success tagged AuthUI.Withdrawal, and that tag is the only withdraw result that closes
 * the manage-account screen.
 */
package com.fenvozo.auth.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvozo.auth.Auth
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiLinkBinding
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiLinkItemBinding
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiManageAccountBinding
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiWithdrawBinding
import com.fenvozo.auth.ui.databinding.GuidStoveAuthUiWithdrawCompletedBinding
import com.fenvozo.auth.ui.databinding.StoveAuthUiLinkBinding
import com.fenvozo.auth.ui.databinding.StoveAuthUiLinkItemBinding
import com.fenvozo.auth.ui.databinding.StoveAuthUiManageAccountBinding
import com.fenvozo.auth.ui.databinding.StoveAuthUiWithdrawBinding
import com.fenvozo.auth.ui.databinding.StoveAuthUiWithdrawCompletedBinding
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.result.Result

/**
 * Leaves a screen shown over another one or in a game's own container; AuthUiActivity closes its
 * first screen itself.
 */
internal fun Fragment.leave() {
    // In AuthUiActivity with a back stack count of 1, nothing is popped; with a count of 2, the
    // top entry is popped. In any other activity it always pops. isAdded guards the
    // parentFragmentManager access, which throws on a detached fragment.
    if (isAdded && (activity !is AuthUiActivity || parentFragmentManager.backStackEntryCount > 1)) parentFragmentManager.popBackStack()
}

/** The manage-account screen's buttons. */
internal class AccountViews(
    val root: View, val binding: ViewDataBinding, val withdraw: Button, val resetPassword: Button,
    val verify: Button, val link: Button, val copy: Button?
)

/**
 * The account screen: the member number, withdraw, reset password (a reset mail), verify the
 * email and link buttons. A withdrawal closes it with the withdraw result; close reports a cancel.
 */
open class ManageAccountFragment : Fragment() {
    /**
     * One-shot: finish clears it before invoking it, so a second close or withdrawal reports
     * nothing.
     */
    var callback: ((Result) -> Unit)? = null
    /**
     * Kept so that onResume can bind fresh data; it is null until onCreateView has run.
     */
    private var views: AccountViews? = null

    /**
     * copy is null because this layout has no copy button; ManageAccountGuidFragment passes its
     * own.
     */
    internal open fun inflate(inflater: LayoutInflater, container: ViewGroup?) = StoveAuthUiManageAccountBinding.inflate(inflater, container, false).run {
        AccountViews(root, this, withdraw, resetPassword, verify, link, null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val views = inflate(inflater, container).also { views = it }
        views.root.onClick(R.id.close_button, R.id.back_button) { finish(Result.canceledResult) }
        views.withdraw.setOnClickListener {
            // Only a result whose userInfo is AuthUI.Withdrawal, as WithdrawCompletedFragment's
            // confirm sends, closes this screen. Any other withdraw result leaves it open.
            AuthUI.withdraw(this) { result -> if (result.userInfo == AuthUI.Withdrawal) finish(result) }
        }
        // The results of the reset-mail and verify flows are dropped here. The account data is
        // read again in onResume when the screen comes back.
        views.resetPassword.setOnClickListener { EmailUI.findPassword(this, data().email) { _, _ -> } }
        views.verify.setOnClickListener { EmailUI.verify(this) { _, _ -> } }
        views.link.setOnClickListener { AuthUI.link(this) { } }
        views.copy?.setOnClickListener {
            // Copies the member number as plain text under the label member_no. Only the Guid
            // layout supplies this button.
            val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText("member_no", data().memberNumber.toString()))
        }
        return views.root
    }

    override fun onResume() {
        super.onResume()
        // Bound again on each return, after a link or a verification changed the account.
        views?.binding?.run { setVariable(ProviderAdapter.DataVariable, data()); executePendingBindings() }
    }

    /**
     * Rebuilt on every call from the user of the current Auth.accessToken, so each rebind in
     * onResume uses the latest token.
     */
    private fun data() = AuthUI.getManageAccountData(requireContext(), Auth.accessToken?.user)

    private fun finish(result: Result) {
        // also runs only when a callback is set; it clears the field before the call, so the
        // callback runs at most once. leave runs either way.
        callback?.also { callback = null }?.invoke(result)
        leave()
    }
}

/**
 * The same screen with the Guid layout, which adds the copy button.
 */
class ManageAccountGuidFragment : ManageAccountFragment() {
    override fun inflate(inflater: LayoutInflater, container: ViewGroup?) = GuidStoveAuthUiManageAccountBinding.inflate(inflater, container, false).run {
        AccountViews(root, this, withdraw, resetPassword, verify, link, copy)
    }
}

/**
 * The withdraw request: the check box enables the button, which asks [Auth.withdraw]; the
 * completed screen follows.
 */
open class WithdrawFragment : Fragment() {
    /**
     * Handed to WithdrawCompletedFragment on success and cleared here, so only the completed
     * screen can report a withdrawal.
     */
    var callback: ((Result) -> Unit)? = null

    internal open fun inflate(inflater: LayoutInflater, container: ViewGroup?): Triple<View, CompoundButton, Button> =
        StoveAuthUiWithdrawBinding.inflate(inflater, container, false).run { Triple(root, checkBox, withdraw) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val (root, checkBox, withdraw) = inflate(inflater, container)
        // Starts disabled and follows the check box. It is also disabled while the request runs.
        withdraw.isEnabled = false
        checkBox.setOnCheckedChangeListener { _, checked -> withdraw.isEnabled = checked }
        root.onClick(R.id.close_button, R.id.back_button) {
            callback?.also { callback = null }?.invoke(Result.canceledResult)
            leave()
        }
        withdraw.setOnClickListener {
            withdraw.isEnabled = false
            // On failure, OperationUI handles the result and its completion re-enables the button.
            // On success the button stays disabled while the screen is replaced.
            Auth.withdraw(requireContext()) { result ->
                if (result.isSuccessful) completed() else OperationUI.handleResult(this, result) { withdraw.isEnabled = true }
            }
        }
        return root
    }

    private fun completed() {
        // The callback moves to the completed screen and is nulled here, so the two screens never
        // both hold it.
        val completed = WithdrawCompletedFragment().also { it.callback = callback }
        callback = null
        // The transaction is not added to the back stack, so back cannot return to the request
        // screen. The completed screen's leave then pops whatever entry lies beneath.
        parentFragmentManager.beginTransaction().replace(AuthUI.getFragmentContainerId(this), completed, "c4").commit()
    }
}

class WithdrawGuidFragment : WithdrawFragment() {
    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): Triple<View, CompoundButton, Button> =
        GuidStoveAuthUiWithdrawBinding.inflate(inflater, container, false).run { Triple(root, checkBox, withdraw) }
}

/** The last screen of a withdrawal: confirm reports success marked [AuthUI.Withdrawal]. */
class WithdrawCompletedFragment : Fragment() {
    var callback: ((Result) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This screen has no Guid subclass, so it picks its layout from Constants.enableGUID
        // directly.
        val (root, confirm) = if (Constants.enableGUID) {
            GuidStoveAuthUiWithdrawCompletedBinding.inflate(inflater, container, false).run { root to confirmButton }
        } else {
            StoveAuthUiWithdrawCompletedBinding.inflate(inflater, container, false).run { root to confirmButton }
        }
        confirm.setOnClickListener {
            // The success result carries AuthUI.Withdrawal in userInfo, which is the tag
            // ManageAccountFragment waits for before closing.
            callback?.also { callback = null }?.invoke(Result.successResult.copy(userInfo = AuthUI.Withdrawal))
            leave()
        }
        return root
    }
}

/**
 * The link screen: one row a provider of [AuthUI.providers] the account doesn't have yet; a tap
 * links it through User.link and reports the provider's code.
 */
open class LinkAccountFragment : Fragment() {
    /**
     * Invoked once with the result and the linked provider's code, or with null on a cancel or
     * error.
     */
    var callback: ((Result, String?) -> Unit)? = null

    internal open fun inflate(inflater: LayoutInflater, container: ViewGroup?): Pair<View, RecyclerView> =
        StoveAuthUiLinkBinding.inflate(inflater, container, false).run { root to listView }

    internal open fun inflateRow(inflater: LayoutInflater, parent: ViewGroup): ViewDataBinding =
        StoveAuthUiLinkItemBinding.inflate(inflater, parent, false)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val (root, list) = inflate(inflater, container)
        root.onClick(R.id.close_button, R.id.back_button) { finish(Result.canceledResult, null) }
        // Codes of the providers the user already has. Without a user the list is empty, so only
        // SG is filtered out below.
        val linked = Auth.accessToken?.user?.providerUsers.orEmpty().map { it.code }
        // With providers X, SG and Y and a user already linked to X, the list shows only Y. SG is
        // never offered.
        val providers = AuthUI.providers.filter { it.providerCode != "SG" && it.providerCode !in linked }
        list.layoutManager = LinearLayoutManager(requireContext())
        // If there is no signed-in user when a row is tapped, the screen closes with
        // Auth.unauthorizedErrorResult and no code.
        list.adapter = ProviderAdapter(providers, ::inflateRow) { provider ->
            val user = Auth.accessToken?.user ?: return@ProviderAdapter finish(Auth.unauthorizedErrorResult, null)
            // Success closes the screen with the provider's code. A cancel keeps the list open and
            // shows nothing. Any other failure goes to OperationUI, and the list stays open.
            user.link(requireActivity(), provider) { result ->
                if (result.isSuccessful) finish(result, provider.providerCode)
                else if (!result.isCanceled) OperationUI.handleResult(this, result) {}
            }
        }
        return root
    }

    private fun finish(result: Result, providerCode: String?) {
        callback?.also { callback = null }?.invoke(result, providerCode)
        leave()
    }
}

class LinkGuidFragment : LinkAccountFragment() {
    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): Pair<View, RecyclerView> =
        GuidStoveAuthUiLinkBinding.inflate(inflater, container, false).run { root to listView }

    override fun inflateRow(inflater: LayoutInflater, parent: ViewGroup): ViewDataBinding =
        GuidStoveAuthUiLinkItemBinding.inflate(inflater, parent, false)
}
