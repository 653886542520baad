package com.fenvozo.stubs

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONObject

/**
 * The platform server stand-in's Google Play Games recall accounts: a signed-in member links a
 * Play Games recall session and gets a recall token; the session's list answers the tokens linked
 * to it. Signing in or linking with provider GPG names the member by its recall token (Accounts).
 */
class Recalls(private val accounts: Accounts) {
    private val sessions = ConcurrentHashMap<String, CopyOnWriteArrayList<JSONObject>>()

    fun route(method: String, path: String, headers: Map<String, String>, body: JSONObject): JSONObject? {
        val parts = path.trimEnd('/').split("/").drop(1)
        return when {
            method == "POST" && parts == listOf("sign", "v1.0", "gpg", "link") -> {
                val member = accounts.bearer(headers)
                val sessionId = body.optString("recall_session_id").ifEmpty { throw Failure(400, 40001, "No recall session") }
                val account = JSONObject().put("recall_token", UUID.randomUUID().toString()).put("member_no", member.memberNumber)
                sessions.getOrPut(sessionId) { CopyOnWriteArrayList() }.add(account)
                JSONObject().put("code", 0).put("value", account)
            }
            method == "GET" && parts.take(5) == listOf("sign", "v1.0", "gpg", "link", "list") && parts.size == 7 ->
                JSONObject().put("code", 0).put("value", JSONArray(sessions[parts[6]].orEmpty()))
            else -> null
        }
    }
}
