/*
 * Puts the SDK's fragment-taking screen calls on a Fragment whose view is an empty FrameLayout, so
 * each call runs with this fragment instead of an activity. The companion's open gives a host
 * activity a container with a generated id and adds the fragment there synchronously, so it is
 * attached and has a view before any screen method is called.
 */
package com.fenvozo.example

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.auth.ui.AuthUI
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.auth.ui.termsofservice.TermsOfServiceUI
import com.fenvozo.base.result.Result
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/**
 * A game screen made of fragments: it calls the SDK's fragment forms, whose screens take its place
 * in its container.
 */
class GameFragment : Fragment() {
    /**
     * requireContext throws if the fragment is not attached; open avoids that by committing before
     * it returns.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = FrameLayout(requireContext())

    fun withdrawScreen(listener: (Result) -> Unit) = AuthUI.withdraw(this, listener)

    fun linkScreen(listener: (Result) -> Unit) = AuthUI.link(this, listener)

    fun devicesScreen(listener: (Result) -> Unit) = AuthUI.manageDevices(this, listener)

    fun agreedTerms(listener: (Result, List<TermsOfServiceData>) -> Unit) = TermsOfServiceUI.agree(this, listener)

    fun termsScreen(listener: (Result, List<TermsOfServiceData>) -> Unit) = TermsOfServiceUI.agreeForRegister(this, listener)

    /**
     * Same as the activity's showError, but hosted by this fragment.
     */
    fun showError(result: Result, listener: (Result) -> Unit) = OperationUI.handleResult(this, result, listener)

    companion object {
        /** The game's activity ([host], built and shown), with this fragment shown in its container. */
        fun open(host: ActivityController<FragmentActivity> = Robolectric.buildActivity(FragmentActivity::class.java).setup()): GameFragment {
            val activity = host.get()
            // generateViewId gives a non-zero id that no other view uses, which add needs to find
            // the container.
            val container = FrameLayout(activity).apply { id = android.view.View.generateViewId() }
            activity.setContentView(container)
            // commitNow runs the transaction synchronously, so onCreateView has run by the time
            // open returns; a plain commit would leave it pending.
            return GameFragment().also { activity.supportFragmentManager.beginTransaction().add(container.id, it).commitNow() }
        }
    }
}
