/*
 * Runs Google Sign-In through Google Play services and reports exactly one outcome to
 * GoogleProvider.loginResult. onCreate first checks the web client id in the app's manifest
 * meta-data and then checks Play services availability, and either failure ends the flow early.
 * Otherwise it builds sign-in options, signs out the cached account, and launches the sign-in
 * intent, whose result onActivityResult turns into a result and parameters. Every path stores a
 * deferred callback in pendingCallback and then calls finish. onDestroy runs that callback once,
 * or replaces it with a canceled result if finish was never called.
 */
package com.fenvozo.auth.google

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.log.Logger
import com.fenvozo.base.result.Result

/**
 * An internal activity to display Google Sign-In.
 */
internal class GoogleSignInActivity : Activity() {

    /**
     * A pending callback to return sign-in result.
     */
    private var pendingCallback: (() -> Unit)? = null

    /**
     * A boolean value to indicate whether this activity has been finished.
     */
    private var finished = false

    /**
     * Wraps the base context so resource lookups such as getString below use the configuration
     * that Localization creates.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(Localization.createConfigurationContext(newBase))
    }

    override fun finish() {
        super.finish()
        // Set after super.finish so that onDestroy can tell an explicit finish apart from a
        // destroy that came without one.
        finished = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code used by startSignIn is handled, so results for any other request
        // code are ignored.
        if (requestCode == GoogleProvider.RequestCodeSignIn) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // getResult throws ApiException when sign-in failed, and control moves to the
                // catch block.
                val account = task.getResult(ApiException::class.java)
                val params = mutableMapOf<String, String>()
                // A non-null email fills both user_id and password. A null account, email or token
                // simply omits those keys, so a success can carry an empty map.
                account?.email.let {
                    if (it != null) {
                        params["user_id"] = it
                        params["password"] = it
                    }
                }
                account?.idToken.let {
                    if (it != null) {
                        params["token"] = it
                    }
                }
                // The result is delivered from onDestroy, not here, so the caller hears back only
                // after this activity is torn down.
                pendingCallback = { GoogleProvider.loginResult(Result.successResult, params) }
                finish()
            } catch (e: ApiException) {
                Logger.v("$e")

                val status = e.statusCode
                val errorMessage = getString(R.string.stove_auth_google_play_service_disabled)
                // Both cancel codes map to canceled. Any other code becomes a server error with an
                // empty error string and the disabled-service message.
                val result = when (status) {
                    GoogleSignInStatusCodes.SIGN_IN_CANCELLED,
                    CommonStatusCodes.CANCELED,
                    -> Result.canceledResult
                    else -> GoogleProvider.getGoogleServerErrorResult(status, "", errorMessage)
                }

                Logger.w("signInResult:failed code=$status\n" +
                        "Please refer to the GoogleSignInStatusCodes(https://developers.google.com/android/reference/com/google/android/gms/auth/api/signin/GoogleSignInStatusCodes), " +
                        "CommonStatusCodes(https://developers.google.com/android/reference/com/google/android/gms/common/api/CommonStatusCodes.html) class reference for more information.")

                pendingCallback = { GoogleProvider.loginResult(result, emptyMap()) }
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val applicationInfo = applicationContext.packageManager.getApplicationInfo(
            applicationContext.packageName,
            PackageManager.GET_META_DATA)
        // A missing meta-data bundle or a missing key both yield null here.
        val webClientId = applicationInfo.metaData?.getString("com.fenvozo.auth.google.web_client_id")
        // A null or empty id ends with the config error before Play services are even checked.
        if (webClientId.isNullOrEmpty()) {
            // notify to clients that `com.fenvozo.auth.google.web_client_id` in AndroidManifest.xml should be changed.
            val error = GoogleProvider.getGoogleConfigErrorResult()
            Logger.w(error.toString())

            pendingCallback = { GoogleProvider.loginResult(error, emptyMap()) }
            finish()
            return
        }

        // We should check it the user has a installed Google Play Services because we use google login api provided
        // from this play services.
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val code = googleApiAvailability.isGooglePlayServicesAvailable(applicationContext)
        // Any code other than SUCCESS shows the system notification immediately. The localized
        // message is built only when the callback runs in onDestroy.
        if (code != ConnectionResult.SUCCESS) {

            googleApiAvailability.showErrorNotification(application, code)

            pendingCallback = {
                val errorString = googleApiAvailability.getErrorString(code)
                val errorMessage = when (code) {
                    ConnectionResult.SERVICE_INVALID -> getString(R.string.stove_auth_google_play_service_invalid)
                    ConnectionResult.SERVICE_UPDATING -> getString(R.string.stove_auth_google_play_service_updating)
                    ConnectionResult.SERVICE_MISSING, ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED ->
                        getString(R.string.stove_auth_google_play_service_missing_or_version_update_required)
                    ConnectionResult.SERVICE_DISABLED -> getString(R.string.stove_auth_google_play_service_disabled)
                    else -> {
                        getString(R.string.stove_auth_google_play_service_disabled)
                    }
                }

                val error = GoogleProvider.getGoogleServerErrorResult(code, errorString, errorMessage)
                GoogleProvider.loginResult(error, emptyMap())
            }
            finish()
            return
        }

        // The ID token is requested for the web client id, which becomes the token parameter in
        // onActivityResult.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(webClientId)
            .requestEmail()
            .requestId()
            .build()
        val client = GoogleSignIn.getClient(this, gso)
        // Clears any cached account before the chooser opens. The listener fires on completion, so
        // sign-in starts whether signOut succeeded or not.
        client.signOut().addOnCompleteListener {
            startSignIn(this, client)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // A destroy without finish overrides any stored callback with a canceled result.
        if (!finished) {
            pendingCallback = { GoogleProvider.loginResult(Result.canceledResult, emptyMap()) }
        }

        // The field is cleared before invoking, so the callback runs at most once.
        pendingCallback?.let {
            pendingCallback = null
            it.invoke()
        }
    }

    private companion object {
        /**
         * Uses the same request code that onActivityResult checks for.
         */
        private fun startSignIn(activity: GoogleSignInActivity, client: GoogleSignInClient) {
            val intent = client.signInIntent
            activity.startActivityForResult(intent, GoogleProvider.RequestCodeSignIn)
        }
    }
}
