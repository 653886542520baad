package com.fenvozo.member.auth

import android.content.Context
import com.fenvozo.base.json.putIgnoreException
import org.json.JSONException
import org.json.JSONObject

/**
 * 게임 프로필 정보
 * GameProfile information
 */
data class GameProfile(
    val characterNumber: Long?,
    val world: String?
) {

    /**
     * 추가 설정 값
     * GameProfile properties
     */
    val properties get() = internalProperties
    /**
     * Starts empty, so properties is never null even when a stored profile had no properties
     * entry.
     */
    private var internalProperties = JSONObject()

    /**
     * 추가 설정 값이 변경될 경우 호출되는 리스너
     * A listener that is called when the GameProfile properties are changed
     */
    internal var propertiesChangedListener: ((Context) -> Unit)? = null

    /**
     * 추가 설정 값 설정
     * Set GameProfile properties
     */
    fun setProperties(context: Context, properties: JSONObject) {
        // The object passed in is kept as is, not copied, so later edits to it by the caller also
        // change this profile.
        internalProperties = properties
        // Fires only after the new value is in place, so a listener that saves or reads the
        // profile sees the new properties.
        propertiesChangedListener?.invoke(context)
    }

    /**
     * 데이터를 JSON 객체로 변환
     * Convert data to JSON object
     */
    fun toJSONObject() = JSONObject().apply {
        // A null characterNumber or world is handed to putIgnoreException as is; from() treats a
        // missing key as null on the way back.
        putIgnoreException(CharacterNumberKey, characterNumber)
        putIgnoreException(WorldKey, world)
        putIgnoreException(PropertiesKey, internalProperties)
    }

    /**
     * 내부 저장소에 데이터 저장
     * Save data to internal storage
     */
    internal fun saveAtStorage(context: Context) {
        // Overwrites any previously stored profile under the same key.
        LocalStorage.setString(context, StorageKey, toJSONObject().toString())
    }

    /**
     * 다른 객체와 프로필 정보가 같은지 비교
     * Compare profile information with other objects if it's equal
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GameProfile

        if (characterNumber != other.characterNumber) return false
        if (world != other.world) return false
        // Properties are compared by their serialized text, because JSONObject does not override
        // equals; key order in that text affects the result.
        if (internalProperties.toString() != other.internalProperties.toString()) return false

        return true
    }

    /**
     * 객체의 해시 코드
     * Object hash code
     */
    override fun hashCode(): Int {
        var result = characterNumber?.hashCode() ?: 0
        result = 31 * result + (world?.hashCode() ?: 0)
        // Must hash the same serialized text that equals compares, or equal profiles could land in
        // different hash buckets.
        result = 31 * result + internalProperties.toString().hashCode()
        return result
    }

    override fun toString(): String {
        return "GameProfile(characterNumber=$characterNumber, world=$world, properties=$internalProperties)"
    }

    /**
     * Storage keys here define the stored JSON format; renaming one makes profiles saved earlier
     * unreadable by from().
     */
    companion object {

        /**
         * 내부 저장소에 저장될 키 값
         * The storage key to be saved in internal storage
         */
        private const val StorageKey = "gameProfile"

        /**
         * Character Number 데이터 키
         * Character Number data key
         */
        private const val CharacterNumberKey = "characterNumber"

        /**
         * World 데아터 키
         * World data key
         */
        private const val WorldKey = "world"

        /**
         * Properties 데이터 키
         * Properties data key
         */
        private const val PropertiesKey = "properties"

        /**
         * 흔하게 사용되는 Properties 키값
         * Commonly used properties key
         */
        const val LevelKey = "level"

        /**
         * 내부 저장소에 저장된 [GameProfile] 객체 삭제
         * Delete [GameProfile] objects stored in internal storage
         */
        internal fun deleteFromStorage(context: Context) {
            LocalStorage.remove(context, StorageKey)
        }

        /**
         * JSON으로 부터 객체 생성
         * Creating object from JSON
         */
        fun from(jsonString: String): GameProfile? {
            return try {
                val json = JSONObject(jsonString)

                // Absent keys become null rather than failing; a present key with the wrong type
                // throws and makes the whole result null.
                val characterNumber =
                    if (json.has(CharacterNumberKey)) json.getLong(CharacterNumberKey) else null
                val world = if (json.has(WorldKey)) json.getString(WorldKey) else null
                val properties =
                    if (json.has(PropertiesKey)) json.getJSONObject(PropertiesKey) else null
                GameProfile(characterNumber, world).apply {
                    // Assigned directly instead of through setProperties, so no listener fires
                    // while loading.
                    if (properties != null) internalProperties = properties
                }
            } catch (exception: JSONException) {
                // Malformed or mistyped JSON yields null instead of throwing.
                null
            }
        }

        /**
         * 내부 저장소로 부터 [GameProfile] 객체 가져오기
         * Get the stored [GameProfile] object from Local Storage
         */
        internal fun getGameProfileFromStorage(context: Context): GameProfile? {
            // Returns null both when nothing is stored and when the stored text cannot be parsed.
            return LocalStorage.getString(context, StorageKey, null)?.let {
                from(it)
            }
        }
    }
}
