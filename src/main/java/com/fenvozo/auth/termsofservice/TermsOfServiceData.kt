/*
 * Holds one terms-of-service entry and converts it between three forms: the server's JSON, its own
 * JSON form and an Android Parcel. The two-argument from builds an entry from server JSON, with
 * the service id supplied by the caller. toJSONObject and the one-argument from form a round trip
 * over the same key names. writeToParcel and CREATOR do the same for parcels, and they must read
 * and write fields in the same order.
 */
package com.fenvozo.auth.termsofservice

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject

data class TermsOfServiceData(
    val title: String,
    val url: String,
    val isRequired: Boolean,
    val identifier: String,
    val serviceId: String,
    val type: String,
    val sequence: Int,
    val isDayPush: Boolean,
    val isNightPush: Boolean,
    val text: String,
    var isAgreed: Boolean = false
) : Parcelable {
    // Not part of equality, hashing, JSON or parcel contents.
    var listener: ((String, String) -> Unit)? = null

    override fun toString(): String {
        return "TermsOfServiceData(title='$title', url='$url', isRequired=$isRequired, identifier='$identifier', serviceId='$serviceId', type='$type', sequence=$sequence, agreed=$isAgreed, text =$text)"
    }

    /**
     * The keys written here are exactly the ones the one-argument from reads back, so this output
     * restores all eleven constructor values. The listener is not carried over.
     */
    fun toJSONObject(): JSONObject {
        return JSONObject().apply {
            put("title", title)
            put("url", url)
            put("isRequired", isRequired)
            put("identifier", identifier)
            put("serviceId", serviceId)
            put("type", type)
            put("sequence", sequence)
            put("isAgreed", isAgreed)
            put("isDayPush", isDayPush)
            put("isNightPush", isNightPush)
            put("text", text)
        }
    }

    companion object {
        /**
         * Reads the server's field names. The opt calls fill in an empty string, 0 or false for
         * missing keys instead of failing, so a sparse object still yields an entry. The serviceId
         * argument is stored as given, because this JSON format does not carry it.
         */
        fun from(serviceId: String, jsonObject: JSONObject): TermsOfServiceData? {
            return try {
                val title = jsonObject.optString("title")
                val url = jsonObject.optString("url")
                val identifier = jsonObject.optString("terms_type_id")
                val sequence = jsonObject.optInt("terms_type_no")
                // This is a substring test, so an agree_type of "MUST" or "MUST_AGREE" makes the
                // entry required, and a missing key gives "" and therefore not required.
                val isRequired = jsonObject.optString("agree_type").contains("MUST")
                val subCategory = jsonObject.optString("sub_category")
                val text = jsonObject.optString("text")
                // The sub_category value also becomes type, and the two push flags need an exact
                // match: "PUSH" sets only the day flag, "NIGHTPUSH" sets only the night flag, and
                // any other value sets neither.
                val isDayPush = (subCategory == "PUSH")
                val isNightPush = (subCategory == "NIGHTPUSH")
                val isAgreed = (jsonObject.optString("check_yn") == "Y")
                TermsOfServiceData(
                    title,
                    url,
                    isRequired,
                    identifier,
                    serviceId,
                    subCategory,
                    sequence,
                    isDayPush,
                    isNightPush,
                    text,
                    isAgreed
                )
            } catch (e: JSONException) {
                null
            }
        }

        /**
         * Parses the form written by toJSONObject. Every field except the two push flags is read
         * with a throwing getter, so a missing or mistyped key gives null rather than a partial
         * entry. The push flags default to false when absent.
         */
        fun from(jsonObject: JSONObject): TermsOfServiceData? {
            return try {
                val title = jsonObject.getString("title")
                val url = jsonObject.getString("url")
                val isRequired = jsonObject.getBoolean("isRequired")
                val identifier = jsonObject.getString("identifier")
                val serviceId = jsonObject.getString("serviceId")
                val type = jsonObject.getString("type")
                val sequence = jsonObject.getInt("sequence")
                val agreed = jsonObject.getBoolean("isAgreed")
                val isDayPush = jsonObject.optBoolean("isDayPush")
                val isNightPush = jsonObject.optBoolean("isNightPush")
                val text = jsonObject.getString("text")
                TermsOfServiceData(
                    title,
                    url,
                    isRequired,
                    identifier,
                    serviceId,
                    type,
                    sequence,
                    isDayPush,
                    isNightPush,
                    text,
                    agreed
                )
            } catch (e: JSONException) {
                null
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<TermsOfServiceData> =
            object : Parcelable.Creator<TermsOfServiceData> {
                // Reads values in the exact order writeToParcel writes them, and booleans come
                // back from ints where nonzero means true. A null string would make the !! throw.
                override fun createFromParcel(parcel: Parcel): TermsOfServiceData {
                    return TermsOfServiceData(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readString()!!,
                        parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<TermsOfServiceData?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Changing this order or adding a field requires the same change in createFromParcel, since
     * parcels carry no field names.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(url)
        parcel.writeInt(if (isRequired) 1 else 0)
        parcel.writeString(identifier)
        parcel.writeString(serviceId)
        parcel.writeString(type)
        parcel.writeInt(sequence)
        parcel.writeInt(if (isDayPush) 1 else 0)
        parcel.writeInt(if (isNightPush) 1 else 0)
        parcel.writeString(text)
        parcel.writeInt(if (isAgreed) 1 else 0)
    }
}
