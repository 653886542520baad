/*
 * Runs GPGProvider's load flow inside a full-screen activity. onCreate starts the load for the
 * "loadAlert" type, and the activity finishes when the result arrives. The result is held in
 * finishCallback until onDestroy passes it to GPGProvider's callback. If the activity is destroyed
 * without finish having run, code 3 is reported instead.
 */
package com.fenvozo.auth.googleplaygames

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.fenvozo.base.localization.Localization

class GPGActivity : AppCompatActivity() {
    private var finishCallback: (() -> Unit)? = null
    /**
     * Falls back to "loadAlert" when the extra is missing, so a bare launch still runs the load
     * flow.
     */
    private val intentType by lazy { intent.getStringExtra("type") ?: "loadAlert" }
    private var finished = false
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(Localization.createConfigurationContext(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.stove_auth_gpg_activity_main)
        when (intentType) {
            "loadAlert" -> {
                // The result is wrapped rather than sent, so the provider callback fires only from
                // onDestroy, after the activity is torn down.
                GPGProvider.loadInternal(baseContext, supportFragmentManager) { result ->
                    finishCallback = {
                        GPGProvider.getCallbackFun()(result)
                    }
                    if (!finished) {
                        finish()
                    }
                }
            }
        }
    }

    override fun finish() {
        super.finish()
        // Lets onDestroy tell a requested close from a teardown that never went through finish.
        finished = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroyed in loadAlert mode without finish (for example, the system ended the activity):
        // the provider callback gets 3.
        if (!finished && intentType == "loadAlert") {
            GPGProvider.getCallbackFun()(3)
        }
        finishCallback?.let {
            // Cleared before invoking, so a second pass cannot deliver the result twice.
            finishCallback = null
            it.invoke()
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-apply immersive mode whenever the status bar becomes visible again
        window.decorView.setOnSystemUiVisibilityChangeListener { visibility ->
            if (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
                scheduleHideSystemUi()
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            scheduleHideSystemUi()
        }
    }

    private fun scheduleHideSystemUi() {
        window.decorView.let { decorView ->
            decorView.post {
                hideSystemUi(decorView)
            }
        }
    }

    companion object {
        internal fun hideSystemUi(view: View) {
            view.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }
    }
}
