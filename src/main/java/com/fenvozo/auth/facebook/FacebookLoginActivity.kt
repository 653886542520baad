/*
 * Hosts a Facebook login and turns its outcome into an action that runs once the activity is
 * destroyed. onCreate logs out, registers a callback and starts login with the permissions extra.
 * onActivityResult forwards results to the callback manager. Cancel and error store an action and
 * finish, while success first fetches business ids and hands them with the token to
 * BusinessIdsListener. onDestroy runs the stored action and substitutes a cancel action if finish
 * was never called.
 */
package com.fenvozo.auth.facebook

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class FacebookLoginActivity : Activity() {

    /**
     * Asks the Graph API for the user's ids_for_business and reduces each entry to fb_id and
     * app_id. A null reply yields an empty array. Any JSONException, such as a missing "app"
     * object, discards every entry collected so far and also yields an empty array. The listener
     * is called in all these cases.
     */
    private fun requestBusinessIds(accessToken: AccessToken, listener: (JSONArray) -> Unit) {
        val parameters = Bundle()
        parameters.putString("fields", "id, app")
        GraphRequest(
                accessToken,
                "me/ids_for_business",
                parameters,
                HttpMethod.GET,
                GraphRequest.Callback {
                    val reply = it.jsonObject
                    val array = try {
                        val result = JSONArray()

                        if (reply != null) {
                            val data = reply.getJSONArray("data")
                            val indices = 0 until data.length()

                            for (index in indices) {
                                val current = data.getJSONObject(index)

                                val fbId = current.getString("id")
                                val app = current.getJSONObject("app")
                                val appId = app.getString("id")

                                val obj = JSONObject()
                                obj.put("fb_id", fbId)
                                obj.put("app_id", appId)

                                result.put(obj)
                            }
                        }

                        result
                    } catch (e: JSONException) {
                        JSONArray()
                    }

                    listener(array)
                }
        ).executeAsync()
    }

    /**
     * Marks a deliberate finish, so onDestroy keeps the action set by the callback instead of
     * reporting a cancel.
     */
    override fun finish() {
        super.finish()
        finished = true
    }

    internal var onFinishAction: (() -> Unit)? = null

    private val callbackManager = CallbackManager.Factory.create()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        this.callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val stringArrayExtra = this.intent.getStringArrayExtra("permissions")
        // A missing extra gives an empty permission list rather than a null.
        val permissions = stringArrayExtra ?: arrayOf()

        val loginManager = LoginManager.getInstance()
        // Clears any current session before the new login starts.
        loginManager.logOut()
        loginManager.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onCancel() {
                onFinishAction = CanceledLoginAction()
                finish()
            }

            override fun onError(error: FacebookException) {
                onFinishAction = ErrorLoginAction(error)
                finish()
            }

            override fun onSuccess(result: LoginResult) {
                val accessToken = result.accessToken
                requestBusinessIds(accessToken, BusinessIdsListener(accessToken, this@FacebookLoginActivity))
            }
        })
        loginManager.logIn(this, permissions.toList())
    }

    override fun onDestroy() {
        super.onDestroy()
        // If the activity is destroyed without finish, for example because the system closed it,
        // the caller still gets a canceled result.
        if (!finished) {
            onFinishAction = CancelOnDestroyAction()
        }
        // The action is cleared before it runs, so it fires at most once.
        onFinishAction?.run {
            onFinishAction = null
            invoke()
        }

    }

    private var finished = false

    companion object {
        const val DEFAULT_REQUEST_CODE = 0
    }
}
