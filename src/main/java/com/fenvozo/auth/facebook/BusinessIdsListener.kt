package com.fenvozo.auth.facebook

import com.facebook.AccessToken
import com.fenvozo.base.result.Result
import org.json.JSONArray

/**
 * Ends the login with the provider's map once the business ids have come: the user id (also the
 * password), the token and the `[{fb_id, app_id}]` list.
 */
class BusinessIdsListener(
    private val accessToken: AccessToken,
    private val activity: FacebookLoginActivity
) : (JSONArray) -> Unit {
    override fun invoke(array: JSONArray) {
        // The user id is sent as both user_id and password.
        val map = mapOf(
            "user_id" to accessToken.userId,
            "password" to accessToken.userId,
            "token" to accessToken.token,
            "fb_account_list" to array.toString()
        )
        // Set before finish(), so the result is delivered as the activity closes.
        activity.onFinishAction = { FacebookProvider.loginResult(Result.successResult, map) }
        activity.finish()
    }
}
