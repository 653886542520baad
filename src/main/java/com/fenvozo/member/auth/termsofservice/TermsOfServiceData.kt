/*
 * Models one terms-of-service entry that the user can agree to, and converts it between server
 * JSON, a local JSON shape and an Android Parcel. The two-argument from reads the server's keys,
 * while the one-argument from reads exactly the keys that toJSONObject writes, so those two form a
 * round trip. writeToParcel and ParcelCreator depend on one shared field order. Only isAgreed and
 * listener can change after construction.
 */
package com.fenvozo.member.auth.termsofservice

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

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TermsOfServiceData> = ParcelCreator()

        /**
         * Builds an entry from a server item: identifier comes from terms_type_id and type from
         * sub_category. Because only opt* getters are used, a missing key gives an empty string, 0
         * or false instead of returning null.
         */
        fun from(serviceId: String, jsonObject: JSONObject): TermsOfServiceData? {
            return try {
                val title = jsonObject.optString("title")
                val url = jsonObject.optString("url")
                val termsType = jsonObject.optString("terms_type_id")
                val sequence = jsonObject.optInt("terms_type_no")
                val agreeType = jsonObject.optString("agree_type")
                // This is a substring test, so an agree_type of "MUST_AGREE" gives true, and an
                // empty agree_type gives false.
                val isRequired = agreeType.contains("MUST")
                val subCategory = jsonObject.optString("sub_category")
                val text = jsonObject.optString("text")
                // At most one push flag is set: "PUSH" sets only isDayPush, "NIGHTPUSH" sets only
                // isNightPush, and any other value sets neither.
                val isDayPush = subCategory == "PUSH"
                val isNightPush = subCategory == "NIGHTPUSH"
                // Only an exact "Y" counts as agreed, so "y" or a missing key gives false.
                val isAgreed = jsonObject.optString("check_yn") == "Y"

                TermsOfServiceData(
                    title,
                    url,
                    isRequired,
                    termsType,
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
         * Every key except the two push flags is required here, so a missing or mistyped one
         * throws JSONException and the method returns null. The push flags fall back to false when
         * absent.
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
                val isAgreed = jsonObject.getBoolean("isAgreed")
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
                    isAgreed
                )
            } catch (e: JSONException) {
                null
            }
        }
    }

    /**
     * Declared in the class body, so it is not part of equals, hashCode or copy, and it is not
     * carried through toJSONObject or the Parcel.
     */
    var listener: ((identifier: String, serviceId: String) -> Unit)? = null

    override fun describeContents(): Int {
        return 0
    }

    fun toJSONObject(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("title", title)
        jsonObject.put("url", url)
        jsonObject.put("isRequired", isRequired)
        jsonObject.put("identifier", identifier)
        jsonObject.put("serviceId", serviceId)
        jsonObject.put("type", type)
        jsonObject.put("sequence", sequence)
        jsonObject.put("isAgreed", isAgreed)
        jsonObject.put("isDayPush", isDayPush)
        jsonObject.put("isNightPush", isNightPush)
        jsonObject.put("text", text)
        return jsonObject
    }

    override fun toString(): String {
        // Leaves out isDayPush and isNightPush.
        return "TermsOfServiceData(title='$title', url='$url', isRequired=$isRequired, identifier='$identifier', serviceId='$serviceId', type='$type', sequence=$sequence, agreed=$isAgreed, text =$text)"
    }

    /**
     * A Parcel stores values by position, not by name, so this write order must match the read
     * order in createFromParcel exactly. Booleans are stored as 1 or 0.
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
        parcel.writeInt(
            if (isAgreed) 1 else 0
        )
    }

    class ParcelCreator : Parcelable.Creator<TermsOfServiceData> {
        /**
         * Reads back in the order writeToParcel wrote, so any nonzero int becomes true. Each !!
         * throws if a string slot holds null.
         */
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

        override fun newArray(i: Int): Array<TermsOfServiceData?> {
            return arrayOfNulls(i)
        }
    }
}
