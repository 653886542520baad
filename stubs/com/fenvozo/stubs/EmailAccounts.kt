package com.fenvozo.stubs

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

/**
 * The platform server stand-in's email accounts and web pages, for auth.ui: the email check, email
 * sign-up, password reset mail, password change and check, certified email and its verification
 * mail, sign-out of all sessions, and the terms and manage-devices pages (which no web view runs
 * here: the example and the tests play them through the JavaScript bridge). Mails are not sent but
 * kept in [mails].
 */
class EmailAccounts(private val accounts: Accounts) {
    /** A mail the server would send: to whom, what for ("reset" or "verify") and for which member. */
    data class Mail(val to: String, val kind: String, val memberNumber: Long)

    val mails = CopyOnWriteArrayList<Mail>()
    /** The certified email of each member that verified one. */
    val certified = ConcurrentHashMap<Long, String>()
    /** The members whose other sessions were signed out. */
    val signedOut = CopyOnWriteArrayList<Long>()

    fun route(method: String, path: String, headers: Map<String, String>, body: JSONObject): Any? {
        val parts = path.trimEnd('/').split("/").drop(1)
        return when {
            method == "POST" && path == "/mmember/v3/email/check" ->
                emailMember(accounts.decrypt(body.getString("email")), accounts.decrypt(body.getString("password"))).let { ok() }
            method == "POST" && path == "/mmember/v3/email/member" -> register(body)
            method == "POST" && path == "/mmember/v3/password/reset" -> {
                val email = headers.bearerOrNull()?.let { emailOf(it) } ?: body.optString("email")
                val member = accounts.members.firstOrNull { emailOf(it) == email } ?: throw Failure(403, 43000, "Unregistered email")
                mails.add(Mail(email, "reset", member.memberNumber))
                ok()
            }
            method == "PUT" && path == "/mmember/v3/password" -> {
                val member = accounts.bearer(headers)
                val current = accounts.decrypt(body.getString("current_password"))
                val new = accounts.decrypt(body.getString("new_password"))
                if (member.password != current) throw Failure(401, 10101, "Wrong password")
                if (new == current) throw Failure(403, 10171, "Same password")
                member.password = new
                ok()
            }
            method == "POST" && path == "/mmember/v2/check_password" -> {
                if (accounts.bearer(headers).password != body.optString("password")) throw Failure(401, 10101, "Wrong password")
                ok()
            }
            method == "PUT" && path == "/mmember/v2/password" -> accounts.bearer(headers).let { it.password = body.getString("password"); ok() }
            parts.take(4) == listOf("mauth", "v3", "certified_email", "member_no") -> {
                val member = accounts.bearer(headers)
                if (parts.getOrNull(4) != member.memberNumber.toString()) throw Failure(403, 40301, "Not this member")
                if (method == "GET") {
                    val email = certified[member.memberNumber] ?: emailOf(member).orEmpty()
                    JSONObject().put("verified", certified.containsKey(member.memberNumber)).put("email", email)
                } else {
                    val email = body.optString("email").ifEmpty { emailOf(member).orEmpty() }
                    if (certified[member.memberNumber] == email) throw Failure(403, 10140, "Already verified")
                    mails.add(Mail(email, "verify", member.memberNumber))
                    ok()
                }
            }
            method == "POST" && path == "/sign/v1.0/user/signout" -> accounts.bearer(headers).let { signedOut.add(it.memberNumber); ok() }
            method == "GET" && path == "/mobile-sdk" -> page("Terms of service")
            method == "GET" && path == "/mobile-sdk/devices" -> accounts.bearer(headers).let { page("Devices of member ${it.memberNumber}") }
            else -> null
        }
    }

    /** The page opening the mail's link: the address becomes the member's certified email. */
    fun openVerifyLink(mail: Mail) {
        certified[mail.memberNumber] = mail.to
    }

    private fun Map<String, String>.bearerOrNull() = if (keys.any { it.equals("Authorization", true) }) accounts.bearer(this) else null

    private fun emailOf(member: Accounts.Member): String? =
        member.providerUsers.firstOrNull { it.getString("code") == "SM" }?.getString("userId")

    private fun emailMember(email: String, password: String): Accounts.Member {
        val member = accounts.members.firstOrNull { emailOf(it) == email } ?: throw Failure(401, 41007, "Unregistered member")
        if (member.password != password) throw Failure(401, 10101, "Wrong password")
        return member
    }

    private fun register(body: JSONObject): JSONObject {
        val email = accounts.decrypt(body.getString("email"))
        if (accounts.members.any { emailOf(it) == email }) throw Failure(403, 10124, "Already registered")
        val member = Accounts.Member(100_000L + accounts.members.size + 1)
        member.providerUsers.add(JSONObject().put("type", 1).put("code", "SM").put("userId", email).put("email", email))
        member.password = accounts.decrypt(body.getString("password"))
        val terms = body.getJSONObject("terms")
        val numbers = terms.getJSONArray("terms_nos")
        for (i in 0 until numbers.length()) member.agreements.add("${terms.getString("service_id")}:${numbers.getInt(i)}")
        accounts.members.add(member)
        return ok()
    }

    private fun ok() = JSONObject().put("code", 0).put("message", "OK")

    private fun page(title: String) = "<html><head><title>$title</title></head><body><h1>$title</h1></body></html>".toByteArray()
}
