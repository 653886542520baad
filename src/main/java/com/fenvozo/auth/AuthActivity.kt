package com.fenvozo.auth

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.util.Utils
import org.json.JSONObject

internal class AuthActivity : Activity() {
    /**
     * Set only after finish(), so onDestroy can tell a finished flow from a teardown by the
     * system.
     */
    private var finished: Boolean = false

    override fun finish() {
        super.finish()
        finished = true
    }

    private var finishCallback: (() -> Unit)? = null

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == StoveAppProvider.StoveAppLoginRequestCode) {
            finishCallback = { StoveAppProvider.stoveAppResult(applicationContext, data) }
            finish()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra is sent as an empty temp code rather than stopping the flow.
        val tempcode = intent.getStringExtra("tempcode") ?: ""

        val marketGameId = Constants["market_game_id", ""]
        val gameId = Constants["service_id", ""]

        val json = JSONObject()
        putIgnoreException(json, "tempcode", tempcode)
        putIgnoreException(json, "device_id", Utils.getDeviceId(applicationContext))
        putIgnoreException(json, "market_game_id", marketGameId)
        putIgnoreException(json, "game_id", gameId)
        putIgnoreException(json, "game_version", Utils.getAppVersion(applicationContext))

        val authorization = Utils.percentEncode(json.toString())
        val uri = Uri.parse("mstove://slogin?authorization=$authorization")
        this.startActivityForResult(Intent(Intent.ACTION_VIEW, uri), StoveAppProvider.StoveAppLoginRequestCode)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!finished) {
            finishCallback =
                {
                    StoveAppProvider.stoveAppResult(
                        applicationContext,
                        null
                    )
                }
        }
        // The field is cleared before invoking, so a later pass cannot run the same callback
        // again.
        finishCallback?.apply {
            finishCallback = null
            this.invoke()
        }
    }
}
