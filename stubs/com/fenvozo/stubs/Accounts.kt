package com.fenvozo.stubs

import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.security.KeyPairGenerator
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.Cipher
import javax.imageio.ImageIO
import org.json.JSONArray
import org.json.JSONObject

/** An error answer of the stand-in: the HTTP status and the `{code, message}` body. */
class Failure(val status: Int, val code: Int, message: String) : Exception(message)

/**
 * The platform server stand-in's accounts: members, the tokens it issued, the platform app's
 * approvals, terms agreements and captchas. It keeps the private key of the public key it hands
 * out and decrypts what the SDK encrypts with it.
 */
class Accounts(private val serverUrl: () -> String) {
    class Member(val memberNumber: Long) {
        var deviceId: String? = null
        val providerUsers = CopyOnWriteArrayList<JSONObject>()
        var password: String? = null
        var withdrawRequested = false
        var dormant = false
        val agreements: MutableSet<String> = ConcurrentHashMap.newKeySet()
        val isGuest get() = providerUsers.isEmpty()
    }

    /** Provider codes and the account types the server gives them. */
    private val providerTypes = mapOf("SG" to 0, "SM" to 1, "FB" to 2, "TW" to 3, "GP" to 9, "APPLE" to 12, "SA" to 100, "GPG" to 101)
    val publicKey: String = Base64.getEncoder().encodeToString(keys.public.encoded)
    val members = CopyOnWriteArrayList<Member>()
    private val tokens = ConcurrentHashMap<String, Member>()
    private val refreshTokens = ConcurrentHashMap<String, Member>()
    private val tempCodes = ConcurrentHashMap<String, String>()
    private val authCodes = ConcurrentHashMap<String, String>()
    private val appRefreshTokens = ConcurrentHashMap<String, String>()
    private val captchas = ConcurrentHashMap<String, String>()
    var tokenLifetimeMs = 3_600_000L

    private companion object {
        /** One key pair a process, as the platform keeps one: the SDK keeps the first public key it gets for the process. */
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.genKeyPair()
    }

    fun decrypt(text: String): String {
        if (text.isEmpty()) return text
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.DECRYPT_MODE, keys.private) }
        return String(cipher.doFinal(Base64.getDecoder().decode(text)))
    }

    /** The platform app, signed in as [userId], approves the temp code; the app gets an auth code. */
    fun approveTempCode(tempCode: String, userId: String): String {
        if (tempCodes.remove(tempCode) == null) throw IllegalArgumentException("Unknown temp code $tempCode")
        return UUID.randomUUID().toString().also { authCodes[it] = userId }
    }

    fun member(memberNumber: Long) = members.first { it.memberNumber == memberNumber }

    fun route(method: String, path: String, query: Map<String, String>, headers: Map<String, String>, body: JSONObject): JSONObject? {
        return when ("$method $path") {
            "POST /game/v4.0/mo/init" -> JSONObject().put("public_key", publicKey)
            "POST /mauth/v5/member" -> signUp(body)
            "POST /sign/v2.0/mobile/signin", "POST /sign/v1.0/game/signin" -> signIn(body)
            "POST /sign/v1.0/game/link" -> body.getString("provider_cd").let { code ->
                link(bearer(headers), code, providerUserId(code, body.getJSONObject("provider_data")))
            }
            "POST /sign/v1.0/game/unlink" -> bearer(headers).let { member ->
                member.providerUsers.removeIf { it.getString("code") == body.getString("provider_cd") }
                issue(member)
            }
            "POST /mauth/v3/refresh" -> issue(refreshTokens[body.optString("refresh_token")] ?: throw Failure(401, 40102, "Invalid refresh token"))
            "POST /mauth/v3/heartbeat" -> bearer(headers).let { ok() }
            "GET /mauth/v3/online/token" -> issue(bearer(headers))
            "POST /mauth/v4/tempcode" -> JSONObject().put("tempcode", UUID.randomUUID().toString().also { tempCodes[it] = body.optString("device_id") })
            "POST /mauth/v3/valid_authcode" -> {
                val userId = authCodes.remove(body.optString("authcode")) ?: throw Failure(401, 40105, "Invalid auth code")
                JSONObject().put("refresh_token", UUID.randomUUID().toString().also { appRefreshTokens[it] = userId })
            }
            "POST /mmember/v3/withdraw" -> bearer(headers).let { it.withdrawRequested = true; ok() }
            "POST /mmember/v3/withdraw/cancel" -> bearer(headers).let { it.withdrawRequested = false; ok() }
            "POST /mmember/v3/account/activate" -> {
                val member = bearer(headers)
                if (!body.getJSONArray("member_no").toString().contains(member.memberNumber.toString())) throw Failure(403, 44003, "Not this member")
                member.dormant = false
                ok()
            }
            "GET /tos/v2.0/contents" -> terms(query.getValue("service_id"), null)
            "GET /tos/v2.0/agreements" -> terms(query.getValue("service_id"), bearer(headers))
            "POST /tos/v2.0/agreements" -> {
                val member = bearer(headers)
                val agreements = body.getJSONArray("agreements")
                for (i in 0 until agreements.length()) {
                    val agreement = agreements.getJSONObject(i)
                    val key = "${agreement.getString("service_id")}:${agreement.getInt("terms_no")}"
                    if (agreement.getBoolean("agree")) member.agreements.add(key) else member.agreements.remove(key)
                }
                ok()
            }
            "POST /mauth/v3/captcha" -> captcha(UUID.randomUUID().toString())
            "POST /mauth/v3/captcha/reload" -> captcha(body.optString("key").takeIf { captchas.containsKey(it) } ?: throw Failure(400, 49701, "Invalid captcha"))
            else -> {
                val parts = path.split("/")
                if (method == "POST" && parts.size == 4 && parts[1] == "mmember" && parts[3] == "link_account") {
                    link(bearer(headers), parts[2], body.optString("member_id").ifEmpty { body.optString("access_token") })
                } else null
            }
        }
    }

    private fun ok() = JSONObject().put("code", 0).put("message", "OK")

    fun bearer(headers: Map<String, String>): Member {
        val token = headers.entries.firstOrNull { it.key.equals("Authorization", true) }?.value?.removePrefix("bearer ")
        return tokens[token] ?: throw Failure(401, 40103, "Invalid access token")
    }

    private fun issue(member: Member): JSONObject {
        val token = UUID.randomUUID().toString().also { tokens[it] = member }
        val refreshToken = UUID.randomUUID().toString().also { refreshTokens[it] = member }
        val providerUsers = JSONArray()
        member.providerUsers.forEachIndexed { index, it ->
            providerUsers.put(JSONObject(it.toString()).put("isMain", index == 0).put("isLogin", true))
        }
        val user = JSONObject()
            .put("userId", member.memberNumber.toString())
            .put("memberNumber", member.memberNumber)
            .put("nationality", "KR")
            .put("verifiedIdentity", false)
            .put("providerUsers", providerUsers)
        return JSONObject().put("token", token).put("refresh_token", refreshToken).put("expires_in", tokenLifetimeMs).put("user", user)
    }

    /**
     * Who the provider's data names: the platform app's account (by its refresh token, or in GUID
     * mode by its auth code), the Play Games recall token, else the user id, else the provider's token.
     */
    private fun providerUserId(code: String, data: JSONObject): String {
        if (code == "SA") {
            return appRefreshTokens[data.optString("refresh_token")] ?: authCodes.remove(data.optString("authcode"))
                ?: throw Failure(401, 40105, "Invalid platform app token")
        }
        if (code == "GPG") return data.optString("recall_token")
        return decrypt(data.optString("user_id")).ifEmpty { data.optString("token") }
    }

    private fun findMember(code: String, userId: String) = members.firstOrNull { member ->
        member.providerUsers.any { it.getString("code") == code && it.getString("userId") == userId }
    }

    private fun newMember(deviceId: String?) = Member(100_000L + members.size + 1).also {
        it.deviceId = deviceId
        members.add(it)
    }

    private fun signIn(body: JSONObject): JSONObject {
        val code = body.getString("provider_cd")
        val deviceId = decrypt(body.getJSONObject("device_info").optString("client_did"))
        val member = if (code == "SG") {
            members.firstOrNull { it.isGuest && it.deviceId == deviceId } ?: newMember(deviceId)
        } else {
            val data = body.getJSONObject("provider_data")
            val userId = providerUserId(code, data)
            // A platform app account is a member already; other providers sign up first.
            findMember(code, userId)?.also {
                if (it.password != null && it.password != decrypt(data.optString("password"))) throw Failure(401, 43002, "Wrong password")
            } ?: if (code == "SA" || body.optString("regist_flag") == "1") addProviderUser(newMember(null), code, userId)
            else throw Failure(401, 41007, "Unregistered member")
        }
        if (member.withdrawRequested) throw Failure(403, 44001, "Withdrawal requested")
        if (member.dormant) throw Failure(403, 44000, "Dormant account")
        return issue(member)
    }

    private fun signUp(body: JSONObject): JSONObject {
        val type = body.getInt("join_type")
        val member = if (type == 0) {
            newMember(decrypt(body.optString("client_did")))
        } else {
            val code = providerTypes.entries.first { it.value == type }.key
            val userId = if (code == "SA") providerUserId(code, body) else decrypt(body.optString("member_id")).ifEmpty { body.optString("token") }
            if (findMember(code, userId) != null) throw Failure(403, 45000, "Already registered")
            addProviderUser(newMember(null), code, userId).also { member ->
                decrypt(body.optString("password")).takeIf { it.isNotEmpty() }?.let { member.password = it }
            }
        }
        val termsAgree = body.getJSONArray("terms_agree")
        for (i in 0 until termsAgree.length()) {
            val service = termsAgree.getJSONObject(i)
            val numbers = service.getJSONArray("terms_nos")
            for (j in 0 until numbers.length()) member.agreements.add("${service.getString("service_id")}:${numbers.getInt(j)}")
        }
        return issue(member)
    }

    private fun addProviderUser(member: Member, code: String, userId: String): Member {
        member.providerUsers.add(JSONObject().put("type", providerTypes.getValue(code)).put("code", code).put("userId", userId))
        return member
    }

    private fun link(member: Member, code: String, userId: String): JSONObject {
        if (findMember(code, userId) != null) throw Failure(403, 45000, "Already linked")
        addProviderUser(member, code, userId)
        return issue(member)
    }

    /** Each service has the same three terms: two required, one optional for push. */
    private fun terms(serviceIds: String, member: Member?): JSONObject {
        val services = JSONArray()
        for (serviceId in serviceIds.split(",").filter { it.isNotEmpty() }) {
            val terms = JSONArray()
            listOf("MUST" to "", "MUST" to "", "OPTION" to "PUSH").forEachIndexed { index, (agreeType, subCategory) ->
                val number = index + 1
                terms.put(
                    JSONObject().put("title", "Terms $serviceId-$number").put("url", "${serverUrl()}/tos/$serviceId/$number")
                        .put("terms_type_id", "$serviceId-$number").put("terms_type_no", number).put("agree_type", agreeType)
                        .put("sub_category", subCategory).put("text", "Terms $number of service $serviceId")
                        .put("check_yn", if (member?.agreements?.contains("$serviceId:$number") == true) "Y" else "N")
                )
            }
            services.put(JSONObject().put("service_id", serviceId).put("terms", terms))
        }
        return JSONObject().put("code", 0).put("value", services)
    }

    private fun captcha(key: String): JSONObject {
        val answer = (10000..99999).random().toString().also { captchas[key] = it }
        val image = BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply { drawString(answer, 30, 25); dispose() }
        val png = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        return JSONObject().put("key", key).put("image", Base64.getEncoder().encodeToString(png))
    }
}
