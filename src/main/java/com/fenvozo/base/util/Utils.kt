/*
 * Gathers helpers for device, package, network and telephony queries, activity launching,
 * string-resource XML parsing, and RSA and AES string encryption. The AES pair shares a key kept
 * Base64-encoded in a private preferences file: encryptWithAes creates and stores it on first use,
 * while decryptWithAes only reads it, so decrypting before anything was encrypted yields an empty
 * string. AES output is Base64 of a random 16-byte IV followed by the CBC ciphertext, which
 * decryptWithAes splits apart again. The four RSA and AES methods return empty input unchanged and
 * turn any exception into an empty string. Besides that stored key, the only mutable state is a
 * lazily created transaction id.
 */
package com.fenvozo.base.util

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Process
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Base64

import com.fenvozo.base.log.Logger

import java.io.File
import java.io.FileInputStream
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.security.KeyFactory
import java.security.SecureRandom
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import java.util.LinkedHashMap
import java.util.UUID

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

/**
 * The suppression covers the ANDROID_ID read in getDeviceId, which lint flags as a hardware
 * identifier.
 */
@SuppressLint("HardwareIds")
object Utils {
    fun canStartActivity(context: Context, intent: Intent): Boolean {
        // Returns false when the context has no package manager; otherwise true only if some
        // activity resolves the intent, without launching it.
        return context.packageManager?.let {
            intent.resolveActivity(it) != null
        } ?: false
    }

    fun percentEncode(s: String): String {
        return try {
            // Form-style encoding, so "a b&c" becomes "a+b%26c".
            URLEncoder.encode(s, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            ""
        }
    }

    fun getDeviceId(context: Context): String = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    fun getAppVersion(context: Context): String {
        return try {
            // A missing package and a null versionName both yield an empty string.
            context.packageManager.getPackageInfo(context.packageName, 0)?.versionName
                ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    fun getAppName(context: Context): String {
        return context.applicationInfo.run {
            // A non-zero labelRes is resolved as a string resource for the current locale;
            // otherwise the raw nonLocalizedLabel is used, or an empty string when that is null.
            if (labelRes == 0) nonLocalizedLabel?.toString() ?: ""
            else context.getString(labelRes)
        }
    }

    fun getMcc(context: Context): String {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // For an operator string "310260", getMcc returns "310" and getMnc returns "260"; an empty
        // operator string gives an empty result.
        val networkOperator = telephonyManager.networkOperator
        Logger.d(networkOperator)
        // The first three digits of the network operator are the MCC
        return if (networkOperator.isNotEmpty()) networkOperator.substring(0, 3) else ""
    }

    fun getMnc(context: Context): String {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val networkOperator = telephonyManager.networkOperator
        // The digits after the MCC are the MNC
        return if (networkOperator.isNotEmpty()) networkOperator.substring(3) else ""
    }

    fun startActivityIfPossible(context: Context, intent: Intent): Boolean {
        return try {
            // Only ActivityNotFoundException is caught, so any other exception from startActivity
            // reaches the caller.
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            Logger.w("There is no activity available to run")
            false
        }
    }

    fun convertStringResourceXmlToMap(file: File): Map<String, String> {
        // Stays an empty map unless the whole document parses, so an exception anywhere returns no
        // entries rather than a partial map.
        var result = mapOf<String, String>()
        var inputStream: FileInputStream? = null

        try {
            inputStream = FileInputStream(file)
            val factory = XmlPullParserFactory.newInstance()
            val xpp = factory.newPullParser()
            xpp.setInput(inputStream, null)
            var eventType = xpp.eventType
            val map = LinkedHashMap<String, String>()

            var key: String? = null
            var value: String? = null
            while (eventType != XmlPullParser.END_DOCUMENT) {
                val tagName = xpp.name
                if (eventType == XmlPullParser.START_TAG) {
                    if ("string" == tagName) {
                        // The key is taken from the element's first attribute by position, not by
                        // name, so the name attribute must come first.
                        key = xpp.getAttributeValue(0)
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    if ("string" == tagName) {
                        // Clearing key and value after each pair keeps one entry's text out of the
                        // next; if no text event arrived since the last reset, the stored value is
                        // the literal "null". A repeated key keeps its first position in the
                        // LinkedHashMap but takes the later value.
                        map[key.toString()] = value.toString()
                        key = null
                        value = null
                    }
                } else if (eventType == XmlPullParser.TEXT) {
                    value = xpp.text
                }
                eventType = xpp.next()
            }
            result = map
        } catch (e: Exception) {
        } finally {
            // Runs whether parsing succeeded or failed, so the stream is closed on both paths.
            inputStream?.close()
        }
        return result
    }

    fun getBooleanFromMetaData(context: Context, key: String): Boolean? {
        // NameNotFoundException from getApplicationInfo propagates; a missing metadata bundle
        // gives null, and a missing key gives the Bundle default of false.
        return context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).let {
            it.metaData?.getBoolean(key)
        }
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getBooleanFromMetaData(context: Context, key: String, defaultValue: Boolean): Boolean? {
        return context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).let {
            // Same lookup, but a missing key returns defaultValue; null still means no metadata
            // bundle at all.
            it.metaData?.getBoolean(key, defaultValue)
        }
    }

    fun getIntFromMetaData(context: Context, key: String): Int? {
        return context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).let {
            // A missing key gives 0, indistinguishable from a stored 0.
            it.metaData?.getInt(key)
        }
    }

    fun getStringFromMetaData(context: Context, key: String): String? {
        return context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).let {
            // A missing key or a value of another type gives null.
            it.metaData?.getString(key)
        }
    }

    fun getRunningPlatformType(context: Context): String? {
        val packageManager = context.packageManager
        // Returns "GPG_PC" only when the package manager reports this system feature; on every
        // other device the result is null.
        return if (packageManager.hasSystemFeature("com.google.android.play.feature.HPE_EXPERIENCE")) "GPG_PC" else null
    }

    fun connectedWIFI(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network or no capabilities make the chain null and the result false; otherwise
        // true for any active network carrying Wi-Fi transport.
        return connectivityManager.activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
            ?: false
    }

    fun getCarrierName(context: Context): String {
        // The as? cast gives a null manager, and so an empty string, when the service is not a
        // TelephonyManager.
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        // Returns null, if it can't determine the current carrier.
        return manager?.networkOperatorName ?: ""
    }


    fun isForeground(context: Context): Boolean {
        val myPid = Process.myPid()
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Finds this process by pid among the running processes; a null list or no match leaves
        // the entry null and the result false.
        val runningAppProcessInfo = activityManager.runningAppProcesses
            ?.find { myPid == it.pid }

        // Only IMPORTANCE_FOREGROUND counts; visible, service or cached importance levels all
        // return false.
        if (runningAppProcessInfo?.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
            return true
        }
        return false
    }

    fun encrypt(publicKey: String, plainText: String): String {
        if (plainText.isEmpty()) {
            return plainText
        }
        try {
            // publicKey must be Base64 of an X.509-encoded RSA public key; a malformed key throws
            // and ends in the empty-string result.
            val publicKeyBytes = Base64.decode(publicKey, Base64.NO_WRAP)
            val publicSpec = X509EncodedKeySpec(publicKeyBytes)
            val keyFactory = KeyFactory.getInstance("RSA")
            val publicKeyObj = keyFactory.generatePublic(publicSpec)
            // PKCS#1 v1.5 padding limits the UTF-8 plaintext to the key size minus 11 bytes, e.g.
            // 245 bytes for a 2048-bit key; longer input throws and returns an empty string.
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, publicKeyObj)

            // 암호화
            val encryptedBytes = cipher.doFinal(plainText.toByteArray(Charsets.UTF_8))

            // Base64로 인코딩
            return Base64.encodeToString(encryptedBytes, Base64.NO_WRAP)
        } catch (e: Exception) {
            // Callers cannot tell a failure apart from the empty result of empty input.
            return ""
        }
    }

    fun decrypt(privateKey: String, encryptedText: String): String {
        if (encryptedText.isEmpty()) {
            return encryptedText
        }

        try {
            // Base64 디코딩
            val privateKeyBytes = Base64.decode(privateKey.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

            // The private key must be PKCS#8-encoded, the counterpart of the X.509 public key that
            // encrypt takes.
            val keySpec = PKCS8EncodedKeySpec(privateKeyBytes)
            val keyFactory = KeyFactory.getInstance("RSA")
            val privateKeyObj = keyFactory.generatePrivate(keySpec)

            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.DECRYPT_MODE, privateKeyObj)

            // Base64로 인코딩된 데이터를 디코딩
            val encryptedBytes = Base64.decode(encryptedText.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

            // 복호화
            val decryptedBytes = cipher.doFinal(encryptedBytes)

            // 복호화된 바이트를 문자열로 변환하여 반환
            return String(decryptedBytes, Charsets.UTF_8)
        } catch (e: Exception) {
            // A wrong key, bad Base64 or corrupted ciphertext all end here as an empty string.
            return ""
        }

    }

    /**
     * Same result as encryptWithAes, including creation of the key on first use.
     */
    fun encryptByAES(context: Context, plainText: String): String = encryptWithAes(context, plainText)

    fun decryptByAES(context: Context, encryptedText: String): String = decryptWithAes(context, encryptedText)

    fun getAesKeyBytes(context: Context): ByteArray {
        val sharedPreferences = context.getSharedPreferences("com.fenvozo.base.constants", Context.MODE_PRIVATE)
        // A missing entry decodes to an empty array, which encryptWithAes takes as the cue to
        // create a key and decryptWithAes as failure.
        return Base64.decode(sharedPreferences.getString("stove", ""), Base64.NO_WRAP)
    }

    fun decryptWithAes(context: Context, encryptedText: String): String {
        if (encryptedText.isEmpty()) {
            return encryptedText
        }
        try {
            // AES 키 가져오기
            val aesKeyBytes = getAesKeyBytes(context)
            // With no stored key nothing could have been encrypted under it, so decryption stops
            // with an empty string.
            if (aesKeyBytes.isEmpty()) {
                return ""
            }

            val decodedBytes = Base64.decode(encryptedText, Base64.NO_WRAP)
            // Mirrors encryptWithAes: bytes 0 to 15 are the IV and the rest is ciphertext; input
            // decoding to fewer than 16 bytes throws and returns an empty string.
            val iv = IvParameterSpec(decodedBytes.copyOfRange(0, 16))
            val encryptedBytes = decodedBytes.copyOfRange(16, decodedBytes.size)

            val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
            // Only the first 16 stored bytes form the key, matching encryptWithAes, which makes
            // this AES-128.
            val keySpec = SecretKeySpec(aesKeyBytes.copyOfRange(0, 16), "AES")

            cipher.init(Cipher.DECRYPT_MODE, keySpec, iv)
            val decryptedBytes = cipher.doFinal(encryptedBytes)

            return String(decryptedBytes, Charsets.UTF_8)
        } catch (e: Exception) {
            return ""
        }
    }

    fun encryptWithAes(context: Context, plainText: String): String {
        if (plainText.isEmpty()) {
            return plainText
        }
        try {
            // AES 키 생성 (shared preferences 에 없는 경우)
            val storedKeyBytes = getAesKeyBytes(context)
            val aesKeyBytes = if (storedKeyBytes.isEmpty()) {
                val random = SecureRandom()
                // 128 random bytes are stored, yet only the first 16 become the key.
                val keyBytes = ByteArray(128)
                random.nextBytes(keyBytes)
                val keyBase64 = Base64.encodeToString(keyBytes, Base64.NO_WRAP)
                val sharedPreferences = context.getSharedPreferences("com.fenvozo.base.constants", Context.MODE_PRIVATE)
                // apply writes to disk asynchronously, but the in-memory preferences update at
                // once, so the next getAesKeyBytes already sees this key.
                sharedPreferences.edit().putString("stove", keyBase64).apply()
                keyBytes
            } else {
                storedKeyBytes
            }

            // A fresh IV on every call makes identical plaintexts encrypt to different outputs.
            val ivBytes = ByteArray(16)
            val random = SecureRandom()
            random.nextBytes(ivBytes)
            val ivSpec = IvParameterSpec(ivBytes)

            val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
            val keySpec = SecretKeySpec(aesKeyBytes.copyOfRange(0, 16), "AES")

            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)
            val encryptedBytes = cipher.doFinal(plainText.toByteArray(Charsets.UTF_8))

            // Base64로 인코딩하여 반환
            val combinedBytes = ivBytes + encryptedBytes
            // Example: a 5-byte plaintext pads to one 16-byte block; with the IV that is 32 bytes,
            // encoded as 44 Base64 characters.
            return Base64.encodeToString(combinedBytes, Base64.NO_WRAP)
        } catch (e: Exception) {
            return ""
        }
    }

    /**
     * Lives as long as this singleton object, so every caller in the process shares one id.
     */
    private var transactionId: String = ""

    fun getTransactionId(): String {
        // The first call creates a random UUID; every later call returns that same value.
        if (transactionId.isEmpty()) {
            transactionId = UUID.randomUUID().toString()
        }
        return transactionId
    }
}
