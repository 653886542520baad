package com.fenvozo.member.auth

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.util.Utils
import org.json.JSONObject

class AuthActivity : Activity() {
    /**
     * Set by finish(). onDestroy uses it to tell a returned result apart from a destruction
     * without finish.
     */
    internal var finished = false
    internal var resultCallback: (() -> Unit)? = null

    override fun finish() {
        super.finish()

        finished = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // StoveAppLoginRequestCode is the request code used when launching the mstove slogin intent
        // in onCreate.
        if (requestCode == StoveAppProvider.StoveAppLoginRequestCode) {
            // The result call is stored rather than made here, so it runs from onDestroy after
            // this activity is torn down.
            resultCallback = {
                StoveAppProvider.stoveAppResult(applicationContext, data)
            }

            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing tempcode extra is sent as an empty string.
        val tempCode = intent.getStringExtra("tempcode") ?: ""
        val market_game_id = Constants.get("market_game_id", "")
        val service_id = Constants.get("service_id", "")

        val json = JSONObject().apply {
            putIgnoreException("tempcode", tempCode)
            putIgnoreException("device_id", Utils.getDeviceId(applicationContext))
            putIgnoreException("market_game_id", market_game_id)
            putIgnoreException("game_id", service_id)
            putIgnoreException("game_version", Utils.getAppVersion(applicationContext))
        }
        val authorization = Utils.percentEncode(json.toString())
        val uri = Uri.parse("mstove://slogin?authorization=$authorization")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivityForResult(intent, StoveAppProvider.StoveAppLoginRequestCode)
    }

    override fun onDestroy() {
        super.onDestroy()

        // When finish() was never called, any stored result is replaced by a report with null
        // data.
        if (!finished) {
            resultCallback = {
                StoveAppProvider.stoveAppResult(applicationContext, null)
            }
        }

        // The field is cleared before the call, so a later onDestroy cannot deliver the result
        // twice.
        resultCallback?.also {
            resultCallback = null
            it()
        }
    }
}
