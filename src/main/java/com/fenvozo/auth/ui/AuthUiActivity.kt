/*
 * Shows one authentication screen inside this activity, chosen by the intent's "type" extra.
 * onCreate adds a single fragment (or, for alerts, a dialog) into R.id.frame and wires its
 * completion lambda to a static callback on AuthUI, EmailUI, CaptchaUI, OperationUI or
 * TermsOfServiceUI. When a fragment reports a result, finishWithCallback stores that static call
 * as a deferred action and finishes; onDestroy runs the stored action once the activity is torn
 * down. If the activity is destroyed without finish() having run, onDestroy sends a canceled-style
 * result for the current type instead, and may first kill the process depending on which dialog
 * fragment is on top. Throughout, the system bars are kept hidden by re-applying immersive flags
 * whenever focus returns or the bars reappear.
 */
package com.fenvozo.auth.ui

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Process
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.auth.ui.captcha.CaptchaUI
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.auth.ui.termsofservice.TermsOfServiceUI
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.result.Result

internal class AuthUiActivity : AppCompatActivity() {
  /**
   * Set to true only by the finish override. finishWithCallback uses it to avoid calling finish
   * twice, and onDestroy uses it to decide whether a cancel result must be synthesized.
   */
  private var isFinished = false
  private var lifecycleCallbacks: Application.ActivityLifecycleCallbacks? = null
  /**
   * Holds the deferred result delivery set by finishWithCallback. onDestroy clears and runs it, so
   * it fires at most once per instance.
   */
  private var callback: (() -> Unit)? = null
  private var unused = false
  /**
   * Read once, on first use. A missing extra falls back to TYPE_LOGIN, which, like any
   * unrecognized value, lands in the else branch in both onCreate and onDestroy.
   */
  private val intentType by lazy {
    intent.getStringExtra(EXTRA_TYPE) ?: TYPE_LOGIN
  }
  private var unused2: String = ""

  /**
   * Rebuilt from the parcelable array extra on every access. An absent extra gives an empty list,
   * and each element is cast to TermsOfServiceData, so an element of another type throws
   * ClassCastException.
   */
  private val termsOfServiceDataList: List<TermsOfServiceData>
    get() {
      return mutableListOf<TermsOfServiceData>().also { list ->
        intent.getParcelableArrayExtra(EXTRA_TERMS_OF_SERVICE_DATA_LIST)?.forEach { parcelable ->
          list.add(parcelable as TermsOfServiceData)
        }
      }
    }

  /**
   * Wraps the incoming context before the activity uses it, so resources and configuration come
   * from the context Localization builds.
   */
  override fun attachBaseContext(newBase: Context) {
    super.attachBaseContext(Localization.createConfigurationContext(newBase))
  }

  /**
   * Combines layout flags that lay content out as if the bars were absent with flags that hide the
   * status and navigation bars. The sticky immersive flag lets the bars show on a swipe and then
   * hide again.
   */
  private fun hideSystemUi(decorView: View) {
    decorView.systemUiVisibility =
      View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
          View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
          View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
          View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
          View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
          View.SYSTEM_UI_FLAG_FULLSCREEN
  }

  /**
   * Posting to the decor view defers the flag change until after the current pass on the UI
   * thread, rather than applying it mid-layout or mid-focus change.
   */
  private fun hideSystemUiAfterLayout() {
    window.decorView.apply {
      post {
        hideSystemUi(this)
      }
    }
  }

  /**
   * Receives the new visibility bits. When the FULLSCREEN bit is cleared, the bars are showing, so
   * the flags are re-applied.
   */
  private fun onSystemUiVisibilityChange(visibility: Int) {
    // The system bars became visible again, so hide them.
    if ((visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
      hideSystemUiAfterLayout()
    }
  }

  /**
   * Replaces any earlier pending callback, so only the latest one runs in onDestroy. If the
   * activity is already finishing, only the stored callback changes.
   */
  private fun finishWithCallback(callback: () -> Unit) {
    this.callback = callback
    if (!isFinished) {
      finish()
    }
  }

  /**
   * The tag is the fragment class's simple name. Every added fragment is also recorded on the back
   * stack.
   */
  private fun commit(fragment: Fragment, clazz: Class<*>) {
    supportFragmentManager.beginTransaction()
      .add(R.id.frame, fragment, clazz.simpleName)
      .addToBackStack(null)
      .commit()
  }

  /**
   * The flag is set after super.finish, so any finish path, including one started by the
   * framework's back handling, marks this instance as finished.
   */
  override fun finish() {
    super.finish()
    isFinished = true
  }

  /**
   * Only the most recently added fragment is checked. If it implements BackPressHandler, it fully
   * owns the back press and super is not called.
   */
  override fun onBackPressed() {
    val fragment = supportFragmentManager.fragments.lastOrNull()
    if (fragment is BackPressHandler) {
      fragment.onBackPressed()
    } else super.onBackPressed()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.stove_auth_ui_activity_main)
    // Every lifecycle callback is empty, so registering this object has no effect on behavior. It
    // is registered on each onCreate and unregistered in onDestroy.
    application.registerActivityLifecycleCallbacks(
      object : Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivityCreated(
          activity: Activity,
          bundle: Bundle?,
        ) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(
          activity: Activity,
          bundle: Bundle,
        ) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }
      }.also { lifecycleCallbacks = it },
    )
    // Each branch adds one fragment whose result lambda goes through finishWithCallback, so the
    // static callback runs from onDestroy rather than while the fragment is still showing.
    when (intentType) {
      TYPE_TERMS_OF_SERVICE -> {
        // Both values may be null and are passed to the fragment as they are.
        val providerCode = intent.getStringExtra(EXTRA_PROVIDER_CODE)
        val url = intent.getStringExtra(EXTRA_URL)
        commit(
          fragment =
          TermsOfServiceFragment().apply {
            this.url = url
            this.providerCode = providerCode
            this.callback =
              { result, termsOfServiceList ->
                finishWithCallback(
                  {
                    TermsOfServiceUI.callback(result, termsOfServiceList)
                  },
                )
              }
          },
          clazz = TermsOfServiceFragment::class.java,
        )
      }

      TYPE_ALERT -> {
        // A missing result extra defaults to successResult. No fragment is added here; OperationUI
        // shows its error dialog on this activity's fragment manager, and its callback receives
        // the runFinish value.
        val result = intent.getParcelableExtra<Result>(EXTRA_RESULT) ?: Result.successResult
        OperationUI.showErrorDialog(baseContext, supportFragmentManager, result) { runFinish ->
          finishWithCallback(
            {
              OperationUI.callback(runFinish)
            },
          )
        }
      }

      TYPE_CAPTCHA -> {
        // A missing url or captcha key becomes an empty string. The provider code and result are
        // read below with no default.
        val url = intent.getStringExtra(EXTRA_URL) ?: ""
        val captchaKey = intent.getStringExtra(EXTRA_CAPTCHA_KEY) ?: ""
        // Constants.enableGUID selects the Guid fragment variant or the plain one. Both are
        // configured and wired identically.
        if (Constants.enableGUID) {
          commit(
            fragment =
            CaptchaGuidFragment().apply {
              this.url = url
              this.providerCode = intent.getStringExtra(EXTRA_PROVIDER_CODE)
              this.result = intent.getParcelableExtra(EXTRA_RESULT)
              this.captchaKey = captchaKey
              this.callback =
                { result, captcha, url ->
                  finishWithCallback(
                    {
                      CaptchaUI.invokeCallback(result, captcha, url)
                    },
                  )
                }
            },
            clazz = CaptchaGuidFragment::class.java,
          )
        } else {
          commit(
            fragment =
            CaptchaFragment().apply {
              this.url = url
              this.providerCode = intent.getStringExtra(EXTRA_PROVIDER_CODE)
              this.result = intent.getParcelableExtra(EXTRA_RESULT)
              this.captchaKey = captchaKey
              this.callback =
                { result, captcha, url ->
                  finishWithCallback(
                    {
                      CaptchaUI.invokeCallback(result, captcha, url)
                    },
                  )
                }
            },
            clazz = CaptchaFragment::class.java,
          )
        }
      }

      TYPE_FIND_PASSWORD -> {
        if (Constants.enableGUID) {
          commit(
            fragment =
            FindPasswordGuidFragment().apply {
              this.resultListener =
                { result, map ->
                  finishWithCallback(
                    {
                      EmailUI.callback(result, map)
                    },
                  )
                }
            },
            clazz = FindPasswordGuidFragment::class.java,
          )
        } else {
          commit(
            fragment =
            FindPasswordFragment().apply {
              this.resultListener =
                { result, map ->
                  finishWithCallback(
                    {
                      EmailUI.callback(result, map)
                    },
                  )
                }
            },
            clazz = FindPasswordFragment::class.java,
          )
        }
      }

      TYPE_EMAIL_LOGIN -> {
        if (Constants.enableGUID) {
          commit(
            fragment =
            EmailLoginGuidFragment().apply {
              this.resultListener =
                { result, map ->
                  finishWithCallback(
                    {
                      EmailUI.callback(result, map)
                    },
                  )
                }
            },
            clazz = EmailLoginGuidFragment::class.java,
          )
        } else {
          commit(
            fragment =
            EmailLoginFragment().apply {
              this.resultListener =
                { result, map ->
                  finishWithCallback(
                    {
                      EmailUI.callback(result, map)
                    },
                  )
                }
            },
            clazz = EmailLoginFragment::class.java,
          )
        }
      }

      TYPE_LINK -> {
        if (Constants.enableGUID) {
          commit(
            fragment =
            LinkGuidFragment().apply {
              this.callback =
                { result, providerCode ->
                  finishWithCallback(
                    {
                      AuthUI.linkCallback(result, providerCode)
                    },
                  )
                }
            },
            clazz = LinkGuidFragment::class.java,
          )
        } else {
          commit(
            fragment =
            LinkAccountFragment().apply {
              this.callback =
                { result, providerCode ->
                  finishWithCallback(
                    {
                      AuthUI.linkCallback(result, providerCode)
                    },
                  )
                }
            },
            clazz = LinkAccountFragment::class.java,
          )
        }
      }

      TYPE_WITHDRAW -> {
        if (Constants.enableGUID) {
          commit(
            fragment =
            WithdrawGuidFragment().apply {
              this.callback =
                { result ->
                  finishWithCallback(
                    {
                      AuthUI.withdrawCallback(result)
                    },
                  )
                }
            },
            clazz = WithdrawGuidFragment::class.java,
          )
        } else {
          commit(
            fragment =
            WithdrawFragment().apply {
              this.callback =
                { result ->
                  finishWithCallback(
                    {
                      AuthUI.withdrawCallback(result)
                    },
                  )
                }
            },
            clazz = WithdrawFragment::class.java,
          )
        }
      }

      TYPE_REGISTER -> {
        if (Constants.enableGUID) {
          commit(
            fragment =
            RegisterGuidFragment().apply {
              // The terms list, birth and nation are given to the fragment before it is added. A
              // missing birth or nation becomes an empty string.
              setTermsOfServiceData(this@AuthUiActivity.termsOfServiceDataList)
              setBirth(intent.getStringExtra(EXTRA_BIRTH) ?: "")
              setNation(intent.getStringExtra(EXTRA_NATION) ?: "")
              this.resultListener =
                { result, map ->
                  finishWithCallback(
                    {
                      EmailUI.callback(result, map)
                    },
                  )
                }
            },
            clazz = RegisterGuidFragment::class.java,
          )
        } else {
          commit(
            fragment =
            RegisterFragment().apply {
              setTermsOfServiceData(this@AuthUiActivity.termsOfServiceDataList)
              setBirth(intent.getStringExtra(EXTRA_BIRTH) ?: "")
              setNation(intent.getStringExtra(EXTRA_NATION) ?: "")
              this.resultListener =
                { result, map ->
                  finishWithCallback(
                    {
                      EmailUI.callback(result, map)
                    },
                  )
                }
            },
            clazz = RegisterFragment::class.java,
          )
        }
      }

      TYPE_MANAGE_DEVICES -> {
        commit(
          fragment =
          ManageDevicesFragment().apply {
            this.callback =
              { result ->
                finishWithCallback(
                  {
                    AuthUI.manageDevicesCallback(result)
                  },
                )
              }
          },
          clazz = ManageDevicesFragment::class.java,
        )
      }

      TYPE_MANAGE_ACCOUNT -> {
        if (Constants.enableGUID) {
          commit(
            fragment =
            ManageAccountGuidFragment().apply {
              this.callback = {
                finishWithCallback(
                  {
                    AuthUI.manageAccountCallback(it)
                  },
                )
              }
            },
            clazz = ManageAccountGuidFragment::class.java,
          )
        } else {
          commit(
            fragment =
            ManageAccountFragment().apply {
              this.callback = {
                finishWithCallback(
                  {
                    AuthUI.manageAccountCallback(it)
                  },
                )
              }
            },
            clazz = ManageAccountFragment::class.java,
          )
        }
      }

      else -> {
        commit(
          fragment =
          LoginFragment().apply {
            // Reached for TYPE_LOGIN and for any type not matched above.
            this.result = intent.getParcelableExtra(EXTRA_RESULT)
            this.callback =
              { result, token, _ ->
                finishWithCallback(
                  {
                    AuthUI.loginCallback(result, token)
                  },
                )
              }
          },
          clazz = LoginFragment::class.java,
        )
      }
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    // Pairs with the registration in onCreate, so each created instance removes its own listener.
    application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
    // This runs only when finish() never ran on this instance. Because finishWithCallback always
    // leads to finish, callback is null here, and a cancel-style result is sent in its place.
    if (!isFinished) {
      val fragments = supportFragmentManager.fragments
      // Only the top-most fragment decides whether the process is killed, and it also decides the
      // withdraw and alert results below.
      val fragment = fragments.lastOrNull()
      when (fragment) {
        is UpdateDialogFragment -> {
          // An update dialog kills the process only when the update is marked required. An
          // optional update falls through to the cancel result.
          if (fragment.appUpdate?.isRequired == true) {
            Process.killProcess(Process.myPid())
          }
        }

        is MaintenanceDialogFragment -> {
          // Killing the process here ends it immediately, so none of the result callbacks below
          // are reached for this case.
          Process.killProcess(Process.myPid())
        }

        is SanctionDialogFragment -> {
          // Reads an integer from the app's manifest meta-data. If the metadata bundle or the key
          // is missing, the value is null; null or any value other than 1 (for example 0) kills
          // the process, and only a value of 1 keeps it alive.
          val sanctionTypeMetaData =
            applicationContext.packageManager.getApplicationInfo(
              applicationContext.packageName,
              PackageManager.GET_META_DATA,
            ).metaData?.getInt("com.fenvozo.auth.ui.sanction_type")
          if (sanctionTypeMetaData != 1) {
            Process.killProcess(Process.myPid())
          }
        }
      }
      // Shared cancel result used by most of the branches below.
      val result = Result.canceledResult
      when (intentType) {
        TYPE_MANAGE_DEVICES -> {
          AuthUI.manageDevicesCallback(result)
        }

        TYPE_MANAGE_ACCOUNT -> {
          // Manage-account gets its own canceled Result carrying userInfo "all_close" = "true"
          // instead of the shared cancel result.
          AuthUI.manageAccountCallback(
            Result("com.fenvozo.cancel", Result.Canceled, "Canceled", mapOf("all_close" to "true")),
          )
        }

        // All three email-based flows report through EmailUI with an empty map.
        TYPE_REGISTER, TYPE_EMAIL_LOGIN, TYPE_FIND_PASSWORD -> {
          EmailUI.callback(result, emptyMap())
        }

        TYPE_WITHDRAW -> {
          AuthUI.withdrawCallback(
            if (fragment is WithdrawCompletedFragment) Result.successResult
              .copy(userInfo = AuthUI.Withdrawal)
            else result,
          )
        }

        TYPE_TERMS_OF_SERVICE -> {
          TermsOfServiceUI.callback(result, listOf())
        }

        TYPE_LINK -> {
          AuthUI.linkCallback(result, null)
        }

        TYPE_ALERT -> {
          OperationUI.callback(
            if (fragment is SanctionDialogFragment) Result.successResult
              .copy(userInfo = AuthUI.Sanctioned)
            else result,
          )
        }

        TYPE_CAPTCHA -> {
          // A cancelled captcha passes null for both the captcha value and the url.
          CaptchaUI.invokeCallback(result, null, null)
        }

        else -> {
          // Covers TYPE_LOGIN and unrecognized types, matching the else branch in onCreate.
          AuthUI.loginCallback(result, null)
        }
      }
    }
    // The field is cleared before the action is invoked, so the deferred result cannot run twice.
    callback?.run {
      callback = null
      invoke()
    }
  }

  override fun onResume() {
    super.onResume()
    // Re-registered on each resume, so the bars are hidden again whenever they become visible
    // while the activity is in front.
    window.decorView.setOnSystemUiVisibilityChangeListener { visibility ->
      onSystemUiVisibilityChange(visibility)
    }
  }

  override fun onWindowFocusChanged(hasFocus: Boolean) {
    super.onWindowFocusChanged(hasFocus)
    // Regaining focus, for example after a dialog closes, re-hides the bars.
    if (hasFocus) {
      hideSystemUiAfterLayout()
    }
  }

  /**
   * The TYPE_ values are compared against the EXTRA_TYPE extra. The EXTRA_ values are the intent
   * keys read in onCreate and onDestroy, so a sender must use these exact strings.
   */
  private companion object {
    const val TYPE_ALERT: String = "alert"
    const val TYPE_CAPTCHA: String = "captcha"
    const val TYPE_EMAIL_LOGIN: String = "emailLogin"
    const val TYPE_FIND_PASSWORD: String = "findPassword"
    const val TYPE_LINK: String = "link"
    const val TYPE_LOGIN: String = "uiLogin"
    const val TYPE_MANAGE_ACCOUNT: String = "manageAccount"
    const val TYPE_MANAGE_DEVICES: String = "manageDevices"
    const val TYPE_REGISTER: String = "register"
    const val TYPE_TERMS_OF_SERVICE: String = "termsOfService"
    const val TYPE_WITHDRAW: String = "withdraw"
    const val EXTRA_BIRTH: String = "birth"
    const val EXTRA_CAPTCHA_KEY: String = "captchaKey"
    const val EXTRA_NATION: String = "nation"
    const val EXTRA_PROVIDER_CODE: String = "providerCode"
    const val EXTRA_RESULT: String = "result"
    const val EXTRA_TERMS_OF_SERVICE_DATA_LIST: String = "termsOfServiceDataList"
    const val EXTRA_TYPE: String = "type"
    const val EXTRA_URL: String = "url"
  }
}
