/*
 * Describes a request to open a URL in a view, with an optional sequence number, header and cookie
 * maps and a ViewConfiguration. It converts in two ways: toJSONObject writes the companion's keys
 * and from parses them back, while writeToParcel and CREATOR pair up for Parcel transport. The two
 * Parcel methods must keep exactly the same field order. Both formats keep a null sequence
 * distinct from any number.
 */
package com.fenvozo.view

import android.os.Parcel
import android.os.Parcelable
import com.fenvozo.base.json.putIgnoreException
import org.json.JSONException
import org.json.JSONObject

data class ViewRequest(
    val url: String,
    val sequence: Int? = null,
    val headers: Map<String, String> = mapOf(),
    val cookies: Map<String, String> = mapOf(),
    var viewConfiguration: ViewConfiguration = ViewConfiguration()
) : Parcelable {
    fun toJSONObject(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.putIgnoreException(UrlKey, url)
        // The sequence key is written only when non-null; from treats an absent key as null, so a
        // missing sequence stays missing.
        sequence?.let { jsonObject.putIgnoreException(SeqKey, it) }

        val headersObject = JSONObject()
        headers.forEach { entry -> headersObject.putIgnoreException(entry.key, entry.value) }
        jsonObject.putIgnoreException(HeadersKey, headersObject)

        val cookiesObject = JSONObject()
        cookies.forEach { entry -> cookiesObject.putIgnoreException(entry.key, entry.value) }
        jsonObject.putIgnoreException(CookiesKey, cookiesObject)

        jsonObject.putIgnoreException(ViewConfigurationKey, viewConfiguration.toJSONObject())

        return jsonObject
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order is the contract with createFromParcel: url, a 0/1 presence flag then the
     * sequence, header count then key/value pairs, cookie count then pairs, then the
     * configuration. For example, sequence 7 with one header writes 1, 7, 1, key, value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(url)

            if (sequence == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(sequence)
            }

            writeInt(headers.size)
            headers.forEach { (key, value) ->
                writeString(key)
                writeString(value)
            }

            writeInt(cookies.size)
            cookies.forEach { (key, value) ->
                writeString(key)
                writeString(value)
            }

            viewConfiguration.writeToParcel(out, flags)
        }
    }

    companion object {
        private const val UrlKey = "url"
        private const val SeqKey = "sequence"
        private const val HeadersKey = "headers"
        private const val CookiesKey = "cookies"
        private const val ViewConfigurationKey = "viewConfiguration"

        /**
         * Returns null on any JSONException, such as malformed text or a missing url, headers,
         * cookies or viewConfiguration key. A configuration that ViewConfiguration.from rejects
         * falls back to the default instead.
         */
        fun from(jsonString: String): ViewRequest? {
            return try {
                val jsonObject = JSONObject(jsonString)
                val url = jsonObject.getString(UrlKey)
                val seq = if (jsonObject.has(SeqKey)) {
                    jsonObject.getInt(SeqKey)
                } else {
                    null
                }

                // LinkedHashMap keeps entries in the order the JSON object's keys are iterated.
                val headers = LinkedHashMap<String, String>()
                val headersObject = jsonObject.getJSONObject(HeadersKey)
                val headerKeys = headersObject.keys()
                while (headerKeys.hasNext()) {
                    val key = headerKeys.next()
                    headers[key] = headersObject.getString(key)
                }

                val cookies = LinkedHashMap<String, String>()
                val cookiesObject = jsonObject.getJSONObject(CookiesKey)
                val cookieKeys = cookiesObject.keys()
                while (cookieKeys.hasNext()) {
                    val key = cookieKeys.next()
                    cookies[key] = cookiesObject.getString(key)
                }

                val viewConfigurationString = jsonObject.getString(ViewConfigurationKey)
                val viewConfiguration = ViewConfiguration.from(viewConfigurationString) ?: ViewConfiguration()

                ViewRequest(url, seq, headers, cookies, viewConfiguration)
            } catch (e: JSONException) {
                null
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ViewRequest> = object : Parcelable.Creator<ViewRequest> {
            override fun createFromParcel(parcel: Parcel): ViewRequest {
                return with(parcel) {
                    // Arguments are evaluated left to right, so the flag is read before the
                    // sequence and each count before its pairs, mirroring writeToParcel. A flag of
                    // 0 leaves the sequence unread because none was written.
                    ViewRequest(
                        url = readString()!!,
                        sequence = if (readInt() == 0) null else readInt(),
                        headers = (0 until readInt()).associate { readString()!! to readString()!! },
                        cookies = (0 until readInt()).associate { readString()!! to readString()!! },
                        viewConfiguration = ViewConfiguration.CREATOR.createFromParcel(parcel)
                    )
                }
            }

            // Required by Parcelable.Creator for typed arrays; every slot starts as null.
            override fun newArray(size: Int): Array<ViewRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
