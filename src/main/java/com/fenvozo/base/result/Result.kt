package com.fenvozo.base.result

import android.os.Parcel
import android.os.Parcelable
import com.fenvozo.base.json.putIgnoreException
import kotlinx.parcelize.Parcelize
import org.json.JSONException
import org.json.JSONObject

/**
 * [Result] representing the result of an operation.
 *
 * @param domain error domain
 * @param errorCode error code number
 * @param errorMessage error description mainly targeted developers
 * @param userInfo (optional) additional information associated with the error
 */
@Parcelize
data class Result @JvmOverloads constructor(
        val domain: String,
        val errorCode: Int,
        val errorMessage: String,
        val userInfo: Map<String, String>? = null
) : Parcelable {

    /**
     * @return `true` if request has been processed successfully.
     */
    val isSuccessful get() = domain == SuccessDomain

    /**
     * @return `true` if request was canceled.
     */
    val isCanceled get() = domain == CancelDomain

    /**
     * @return `true` if request was rejected by the server api.
     */
    val isServerError get() = domain == ServerErrorDomain

    /**
     * @return json object that has `Result` values.
     */
    fun toJSONObject(): JSONObject {
        val result = JSONObject()

        result.putIgnoreException("domain", domain)
        result.putIgnoreException("errorCode", errorCode)
        result.putIgnoreException("errorMessage", errorMessage)

        // A null userInfo leaves the key out entirely, which from() reads back as null.
        if (userInfo != null) {
            val userInfoJsonObject = JSONObject()
            userInfo.forEach {
                userInfoJsonObject.putIgnoreException(it.key, it.value)
            }
            result.putIgnoreException("userInfo", userInfoJsonObject)
        }

        return result
    }

    override fun toString(): String {
        return "Result(domain='$domain', errorCode=$errorCode, errorMessage='$errorMessage', userInfo=$userInfo)"
    }

    /**
     * Checks use only the domain, so an error code with an unknown domain is neither success,
     * cancel nor server error.
     */
    companion object {

        const val SuccessDomain = "com.fenvozo.success"
        const val CancelDomain = "com.fenvozo.cancel"
        const val ServerErrorDomain = "com.fenvozo.server"
        const val Success = 0
        const val Canceled = 10
        /**
         * Sentinel error code for a server response whose JSON could not be parsed.
         */
        const val ServerResponseCodeJSONExceptionKey = -1

        private val SuccessResult = Result(
                domain = SuccessDomain,
                errorCode = Success,
                errorMessage = "Success"
        )

        private val CanceledResult = Result(
                domain = CancelDomain,
                errorCode = Canceled,
                errorMessage = "Canceled"
        )

        /**
         * Returns one shared instance each time; equality still compares by value because Result
         * is a data class.
         */
        val successResult: Result
            get() = SuccessResult

        val canceledResult: Result
            get() = CanceledResult

        /**
         * @return Server error response.
         */
        fun makeServerErrorResult(
                code: Int,
                message: String,
                userInfo: Map<String, String>? = null
        ) =
                Result(
                        ServerErrorDomain,
                        code,
                        message,
                        userInfo
                )

        /**
         * @return `Result` instance generated from the given raw json string, or null if failed.
         */
        fun from(jsonString: String): Result? {
            // Any missing or mistyped field makes the whole parse return null rather than a
            // partial Result.
            return try {
                val jsonObject = JSONObject(jsonString)

                Result(
                    domain = jsonObject.getString("domain"),
                    errorCode = jsonObject.getInt("errorCode"),
                    errorMessage = jsonObject.getString("errorMessage"),
                    userInfo = jsonObject.takeIf { it.has("userInfo") }?.let {
                        mutableMapOf<String, String>().apply {
                            val userInfoObject = it.getJSONObject("userInfo")
                            userInfoObject.keys().forEach {
                                // getString converts non-string values such as numbers to their
                                // text form.
                                put(
                                    it,
                                    userInfoObject.getString(it)
                                )
                            }
                        }
                    }
                )
            } catch (e: JSONException) {
                null
            }
        }
    }
}
