/*
 * Decides how AuthUI.login proceeds and runs the provider picker that follows. LoginTaskRunnable
 * either passes a stored token to AuthUI.handlePostLogin or opens the login activity, posting both
 * to the UI thread, and PostLoginTermsListener turns that terms check into a token or a reopened
 * picker. LoginFragment logs in with the tapped provider and then branches into terms agreement,
 * registration, or an error dialog, reporting success through its callback only once.
 * ProviderAdapter and loginItemData turn provider codes into rows.
 */
package com.fenvozo.auth.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvozo.auth.AccessToken
import com.fenvozo.auth.Auth
import com.fenvozo.auth.Provider
import com.fenvozo.auth.operation.Operation
import com.fenvozo.auth.termsofservice.TermsOfService
import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.auth.ui.databinding.StoveAuthUiNewLoginBinding
import com.fenvozo.auth.ui.databinding.StoveAuthUiNewLoginItemBinding
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.auth.ui.termsofservice.TermsOfServiceUI
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.result.Result

/**
 * AuthUI.login's decision: a stored login of a verified device goes on to the terms check; else
 * the picker opens (an unverified device's email histories are dropped first).
 */
class LoginTaskRunnable(
    private val activity: Activity,
    private val callback: (Result, AccessToken?) -> Unit
) : () -> Unit {
    override fun invoke() {
        val accessToken = Auth.accessToken
        // Both a stored token and a verified device are needed to skip the picker; if either is
        // missing, control falls through.
        if (accessToken != null && AuthUI.verifiedDevice()) {
            ThreadHelper.runOnUiThread { AuthUI.handlePostLogin(activity, callback) }
            return
        }
        // This runs on the invoking thread, so it starts before the posted picker opens; a null
        // token skips it.
        accessToken?.let { AuthUI.deleteLoginHistories(activity, it) }
        ThreadHelper.runOnUiThread { AuthUI.startLoginActivity(activity, callback, null) }
    }
}

/**
 * After a stored login: with every required term agreed the token is handed on; otherwise (or
 * when the terms can't be read) the picker opens, showing the failure if there is one.
 */
class PostLoginTermsListener(
    private val listener: (Result, AccessToken?) -> Unit,
    private val activity: Activity
) : (Result, List<TermsOfServiceData>) -> Unit {
    override fun invoke(result: Result, list: List<TermsOfServiceData>) {
        // A term is settled when it is agreed or optional, so an empty list passes and the token
        // goes straight on.
        if (result.isSuccessful && list.all { it.isAgreed || !it.isRequired }) {
            listener(Result.successResult, Auth.accessToken)
        } else {
            // Only a failed result is handed to the picker to show; success with unagreed required
            // terms passes null, so the picker opens without a message.
            AuthUI.startLoginActivity(activity, listener, result.takeUnless { it.isSuccessful })
        }
    }
}

/**
 * The login picker: one row a provider of [AuthUI.providers]. A tap logs in through
 * [Auth.login]; an unregistered member agrees to the terms and registers, a member with terms left
 * to agree agrees to them; failures are shown through [OperationUI] and the picker stays.
 */
class LoginFragment : androidx.fragment.app.Fragment() {
    /**
     * Set before the view is created; onViewCreated shows it once and then clears it.
     */
    var result: Result? = null
    /**
     * Called at most once, because finish nulls it before invoking it; failures never call it, so
     * the picker stays open.
     */
    var callback: ((Result, AccessToken?, Provider?) -> Unit)? = null
    private var binding: StoveAuthUiNewLoginBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = StoveAuthUiNewLoginBinding.inflate(inflater, container, false).also { binding = it }
        binding.closeButton.setOnClickListener { finish(Result.canceledResult, null, null) }
        binding.listView.layoutManager = LinearLayoutManager(requireContext())
        // The factory inflates each row unattached to the list, and a tap starts login with that
        // row's provider.
        binding.listView.adapter = ProviderAdapter(AuthUI.providers, { i, p -> StoveAuthUiNewLoginItemBinding.inflate(i, p, false) }) { login(it) }
        binding.progress.root.visibility = View.GONE
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Clearing the field first means a second view creation won't show the same result again.
        result?.let { shown -> result = null; OperationUI.handleResult(this, shown) {} }
    }

    private fun busy(on: Boolean) {
        // The safe calls make this do nothing until a view has been created.
        binding?.progress?.root?.visibility = if (on) View.VISIBLE else View.GONE
    }

    private fun login(provider: Provider) {
        busy(true)
        // There are three outcomes: success goes to the terms check, a server error with the
        // unregistered-member code goes to registration, and anything else is shown as a failure.
        Auth.login(requireActivity(), provider) { result, accessToken ->
            when {
                result.isSuccessful -> agreeTerms(provider, accessToken)
                result.isServerError && result.errorCode == Operation.UnregisteredMemberCode -> register(provider)
                else -> failed(result)
            }
        }
    }

    private fun agreeTerms(provider: Provider, accessToken: AccessToken?) {
        TermsOfServiceUI.agree(this) { result, list ->
            when {
                !result.isSuccessful -> failed(result)
                // The token from Auth.login is passed on only when nothing required is left to
                // agree; otherwise the user agrees, and the finish below uses Auth.accessToken
                // instead.
                list.all { it.isAgreed || !it.isRequired } -> finish(Result.successResult, accessToken, provider)
                else -> TermsOfServiceUI.agreeForRegister(this, provider) { agreed, terms ->
                    if (!agreed.isSuccessful) return@agreeForRegister failed(agreed)
                    // The agreed terms must be saved before finish; a failed save is shown and the
                    // picker stays open.
                    TermsOfService.save(requireContext(), terms) { saved ->
                        if (saved.isSuccessful) finish(saved, Auth.accessToken, provider) else failed(saved)
                    }
                }
            }
        }
    }

    private fun register(provider: Provider) {
        TermsOfServiceUI.agreeForRegister(this, provider) { agreed, terms ->
            if (!agreed.isSuccessful) return@agreeForRegister failed(agreed)
            // Registration sends the terms agreed just before, and on success it finishes with the
            // token from registration.
            Auth.register(requireActivity(), provider, terms) { result, accessToken ->
                if (result.isSuccessful) finish(result, accessToken, provider) else failed(result)
            }
        }
    }

    private fun failed(result: Result) {
        busy(false)
        // A canceled result only hides the progress view, and isAdded stops a detached fragment
        // from showing the dialog.
        if (!result.isCanceled && isAdded) OperationUI.handleResult(this, result) {}
    }

    private fun finish(result: Result, accessToken: AccessToken?, provider: Provider?) {
        busy(false)
        // also clears the field and returns the captured callback, so a repeated finish finds null
        // and does nothing.
        callback?.also { callback = null }?.invoke(result, accessToken, provider)
    }
}

/** Provider rows: the row binding gets the provider's [NewLoginItemData]; a tap hands the provider on. */
internal class ProviderAdapter(
    private val providers: List<Provider>,
    private val inflate: (LayoutInflater, ViewGroup) -> ViewDataBinding,
    private val onTap: (Provider) -> Unit
) : RecyclerView.Adapter<ProviderAdapter.Row>() {
    class Row(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Row(inflate(LayoutInflater.from(parent.context), parent))

    override fun getItemCount() = providers.size

    override fun onBindViewHolder(holder: Row, position: Int) {
        val provider = providers[position]
        // DataVariable (1) binds this provider's NewLoginItemData, and executePendingBindings
        // applies it now, so a reused row stops showing the previous provider.
        holder.binding.setVariable(DataVariable, loginItemData(provider.providerCode))
        holder.binding.executePendingBindings()
        // The listener is replaced on every bind, so a recycled row taps its current provider.
        holder.itemView.setOnClickListener { onTap(provider) }
    }

    companion object {
        /** The bindings' `data` variable (BR.data). */
        const val DataVariable = 1
    }
}

/** A provider's row: its name and icon, and the platform app's own row background. */
internal fun loginItemData(providerCode: String): NewLoginItemData {
    val stoveApp = providerCode == "SA"
    // An unknown code falls back to the code itself as the name and icon 0, e.g. "XY" gives name
    // "XY" with no icon.
    val (name, icon) = when (providerCode) {
        "SG" -> "Guest" to R.drawable.stove_auth_ui_provider_guest
        "SM" -> "Email" to R.drawable.stove_auth_ui_provider_email
        "SA" -> "Platform app" to R.drawable.stove_auth_ui_provider_platform_app
        "FB" -> "Facebook" to R.drawable.stove_auth_ui_provider_facebook
        "GP" -> "Google" to R.drawable.stove_auth_ui_provider_google
        "GPG" -> "Play Games" to R.drawable.stove_auth_ui_provider_play_games
        "TW" -> "Twitter" to R.drawable.stove_auth_ui_provider_twitter
        "APPLE" -> "Apple" to R.drawable.stove_auth_ui_provider_apple
        else -> providerCode to 0
    }
    // Only "SA" gets the platform-app background; every other code shares the standard one.
    val background = if (stoveApp) R.drawable.stove_auth_ui_new_sign_in_with_stoveapp_button else R.drawable.stove_auth_ui_new_sign_in_with_button
    return NewLoginItemData(name, icon, stoveApp, background)
}
