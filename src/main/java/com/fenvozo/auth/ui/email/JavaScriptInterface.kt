/*
 * Lets script in a web page call into the app and get answers back. Page script calls invoke with
 * an action name, an argument string and a callback id, and invoke queues an ActionTask on the UI
 * thread. The task picks a branch by action. Some branches hand the raw argument string to the
 * listener. Others build a JSON reply and hand the listener a javascript: URL from
 * makeJavascriptCallback. The listener always gets the action name first. escapeJsString keeps the
 * callback id and the reply inside single-quoted script strings.
 */
package com.fenvozo.auth.ui.email

import android.app.Activity
import android.os.Build
import android.webkit.JavascriptInterface
import com.fenvozo.auth.Auth
import com.fenvozo.auth.SdkInfo
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.log.Logger
import com.fenvozo.base.util.Utils
import com.fenvozo.log.CommonLog
import org.json.JSONException
import org.json.JSONObject

class JavaScriptInterface(
    private val activity: Activity,
    private val listener: (String?, String?) -> Unit
) {
    /**
     * The annotation lets page script call this method, and WebView runs such calls on a
     * background thread rather than the UI thread.
     */
    @JavascriptInterface
    operator fun invoke(action: String, args: String?, callbackId: String?) {
        Logger.d("action($action) args($args) callbackId($callbackId)")

        // Moves the work to the UI thread, so the listener runs there; invoke returns before the
        // action runs.
        ThreadHelper.runOnUiThread(ActionTask(action, this, args, callbackId))
    }

    private class ActionTask(
        private val action: String?,
        private val jsi: JavaScriptInterface,
        private val args: String?,
        private val callbackId: String?
    ) : () -> Unit {
        override fun invoke() {
            // An unknown action matches no branch, so the listener is never called and the page
            // gets no reply.
            when (action) {
                "closeWebview" ->
                    jsi.listener(this.action, this.args)

                "closeCommunity" ->
                    jsi.listener(this.action, this.args)

                "sendResultTermsInfo" ->
                    jsi.listener(this.action, this.args)

                "getAllStoveValue" ->
                    jsi.listener(
                        action, makeJavascriptCallback(
                            callbackId,
                            SdkInfo.getAllValue(jsi.activity).toString(),
                            null
                        )
                    )

                "getStoveValue" -> {
                    // A null value reaches the page as the text 'null', because escapeJsString
                    // turns null into "null".
                    val value = SdkInfo.getValue(jsi.activity, args)

                    jsi.listener(
                        action, makeJavascriptCallback(
                            callbackId,
                            value?.toString(),
                            null
                        )
                    )
                }

                "setDeviceVerified" ->
                    jsi.listener(action, args)

                "getDeviceInfo" -> {
                    // The reply has the shape {"market_game_id": ..., "device_info": {...}}.
                    val reply = JSONObject()
                    reply.putIgnoreException("market_game_id", Constants.get("market_game_id", ""))

                    val deviceInfo = JSONObject()
                    deviceInfo.putIgnoreException("device_id", Utils.getDeviceId(jsi.activity))
                    deviceInfo.putIgnoreException("os_name", "android")
                    // optString gives "" when the device info has no adid.
                    deviceInfo.putIgnoreException("adid", CommonLog.makeDeviceInfo().optString("adid"))
                    deviceInfo.putIgnoreException("runningPlatformType", Utils.getRunningPlatformType(jsi.activity))
                    deviceInfo.putIgnoreException("device_name", Build.MODEL)
                    reply.putIgnoreException("device_info", deviceInfo)

                    jsi.listener(
                        action,
                        makeJavascriptCallback(callbackId, reply.toString(), null)
                    )
                }

                "getVersion" -> {
                    val reply = JSONObject()
                    reply.putIgnoreException("SDK-Version", "2.7.3")

                    jsi.listener(
                        action,
                        makeJavascriptCallback(callbackId, reply.toString(), null)
                    )
                }

                "getValue" -> {
                    val reply = JSONObject()
                    try {
                        // Null args parse as an empty object, so getString("key") throws and the
                        // reply becomes the Invalid Params code.
                        val inputParams = JSONObject(args ?: "{}")
                        val key = inputParams.getString("key")

                        val accessToken = Auth.accessToken
                        val gameProfile = accessToken?.user?.gameProfile
                        val properties = gameProfile?.properties ?: JSONObject()
                        // A key missing from the profile falls back to the caller's "default". For
                        // example, {"key":"lv","default":1} with no profile replies with key lv
                        // and value 1.
                        val value = if (!properties.has(key)) {
                            inputParams.opt("default")
                        } else {
                            properties[key]
                        }

                        // Null only when the profile lacks the key and no default was sent; a
                        // stored JSON null is JSONObject.NULL, so it still counts as success.
                        if (value == null) {
                            reply.put("return_code", 39403)
                            reply.put("return_message", "Not Exist Key")
                        } else {
                            reply.put("return_code", 0)
                            reply.put("return_message", "Success")
                            reply.put("key", key)
                            reply.put("value", value)
                        }
                    } catch (e: JSONException) {
                        reply.put("return_code", 39002)
                        reply.put("return_message", "Invalid Params")
                    }

                    jsi.listener(
                        action,
                        makeJavascriptCallback(callbackId, reply.toString(), null)
                    )
                }

                "addLogEvent" ->
                    jsi.listener(action, args)
            }
        }
    }

    companion object {
        const val InterfaceName = "_StoveJSBridge"

        /**
         * The error is inserted unquoted, so a null error appears as the literal null in the
         * script. For example, id "7" and result {"a":1} give StoveJSBridge.callback('7', null,
         * '{\"a\":1}').
         */
        fun makeJavascriptCallback(callbackId: String?, result: String?, error: String?): String {
            return "javascript:StoveJSBridge.callback('${escapeJsString(callbackId)}', $error, '${escapeJsString(result)}')"
        }

        private fun escapeJsString(value: String?): String {
            // toString on a null value yields the text "null".
            val text = value.toString()
            val builder = StringBuilder(text.length)
            for (c in text) {
                when (c) {
                    '\\' -> builder.append("\\\\")
                    '\'' -> builder.append("\\'")
                    '"' -> builder.append("\\\"")
                    '\n' -> builder.append("\\n")
                    '\r' -> builder.append("\\r")
                    '%', '<', '>', '&', '\u2028', '\u2029' -> builder.append(String.format("\\u%04X", c.code))
                    else -> if (c < ' ') builder.append(String.format("\\u%04X", c.code)) else builder.append(c)
                }
            }
            return builder.toString()
        }
    }
}
