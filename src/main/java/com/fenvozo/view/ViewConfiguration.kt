package com.fenvozo.view

import android.os.Parcel
import android.os.Parcelable
import com.fenvozo.base.json.putIgnoreException
import org.json.JSONException
import org.json.JSONObject

/**
 * How a page of a [ViewRequest] is shown: the top close button, the bottom close button with its
 * "do not show" days, and the navigation buttons. The default shows none of them.
 */
data class ViewConfiguration(
    val enableTopCloseButton: Boolean = false,
    val topCloseButtonType: TopCloseButtonType? = null,
    val closeButtonImage: CloseButtonImage? = null,
    val bottomCloseButtonType: BottomCloseButtonType? = null,
    val disallowedDay: Int? = null,
    val enableNavigation: Boolean = false,
    val navigation: Navigation? = null
) : Parcelable {
    /**
     * The keys and enum names written here must match what [from] reads, or a parcel round trip
     * loses the field.
     */
    fun toJSONObject(): JSONObject = JSONObject().apply {
        putIgnoreException("enableTopCloseButton", enableTopCloseButton)
        putIgnoreException("topCloseButtonType", topCloseButtonType?.name)
        putIgnoreException("closeButtonImage", closeButtonImage?.resourceName)
        putIgnoreException("bottomCloseButtonType", bottomCloseButtonType?.name)
        putIgnoreException("disallowedDay", disallowedDay)
        putIgnoreException("enableNavigation", enableNavigation)
        // Navigation nests as its own object of four booleans; null leaves it out of the page's
        // JSON.
        putIgnoreException("navigation", navigation?.let {
            JSONObject().put("back", it.back).put("forward", it.forward).put("home", it.home).put("refresh", it.refresh)
        })
    }

    override fun describeContents(): Int = 0

    /**
     * Written as its JSON text, which [CREATOR] reads back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The parcel holds only this string, so a field left out of toJSONObject does not survive
        // parceling.
        out.writeString(toJSONObject().toString())
    }

    companion object {
        /**
         * Returns null if the text is not a JSON object; a missing or unknown value takes its default.
         */
        fun from(json: String): ViewConfiguration? {
            return try {
                val obj = JSONObject(json)
                // A missing navigation object stays null; a missing flag inside it reads as false.
                val navigation = obj.optJSONObject("navigation")?.let {
                    Navigation(it.optBoolean("back"), it.optBoolean("forward"), it.optBoolean("home"), it.optBoolean("refresh"))
                }
                ViewConfiguration(
                    enableTopCloseButton = obj.optBoolean("enableTopCloseButton"),
                    topCloseButtonType = TopCloseButtonType.entries.firstOrNull { it.name == obj.optString("topCloseButtonType") },
                    closeButtonImage = obj.optString("closeButtonImage").takeIf { it.isNotEmpty() }?.let { CloseButtonImage(it) },
                    bottomCloseButtonType = BottomCloseButtonType.entries.firstOrNull { it.name == obj.optString("bottomCloseButtonType") },
                    disallowedDay = if (obj.has("disallowedDay")) obj.getInt("disallowedDay") else null,
                    enableNavigation = obj.optBoolean("enableNavigation"),
                    navigation = navigation
                )
            } catch (e: JSONException) {
                null
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ViewConfiguration> = object : Parcelable.Creator<ViewConfiguration> {
            override fun createFromParcel(parcel: Parcel): ViewConfiguration {
                // Text that does not parse yields the default configuration here, not null.
                return from(parcel.readString()!!) ?: ViewConfiguration()
            }

            override fun newArray(size: Int): Array<ViewConfiguration?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/**
 * The navigation buttons a page shows.
 */
data class Navigation(
    @JvmField val back: Boolean,
    @JvmField val forward: Boolean,
    @JvmField val home: Boolean,
    @JvmField val refresh: Boolean
)

/**
 * The bottom close button: the close icon, "do not show for [ViewConfiguration.disallowedDay]
 * days", "do not show again", or none.
 */
enum class BottomCloseButtonType {
    /**
     * Values travel as their names in JSON, so renaming an entry stops earlier JSON from reading
     * back.
     */
    Image, DoNotShowNeverText, Text, None
}

/**
 * The top close button's image: the SDK's own, or the game's [CloseButtonImage].
 */
enum class TopCloseButtonType {
    /**
     * Stored by name in JSON, like [BottomCloseButtonType].
     */
    Default, Image
}

/**
 * A drawable of the game, by its resource name.
 */
data class CloseButtonImage(val resourceName: String)
