package com.fenvozo.member.auth

import android.app.Activity
import com.fenvozo.base.result.Result

/**
 * 로그인 시도 이후, 결과를 모아서 서버로 전송하는 인터페이스
 * An interface that collects and transmits the results to the server after login attempt
 */
interface Provider {

    /**
     * 각 Provider 에 따라 반환되는 타입값
     * The type value returned by each provider
     */
    val providerType: Int

    /**
     * 서버가 이해할 수 있는 Provider 에 대한 코드
     * Provider code for server
     */
    val providerCode: String

    /**
     * 각 Provider의 관계된 데이터가 들어있는 Map
     * This map contains relevant data for each provider
     */
    var map: Map<String, String>

    /**
     * 로그인 시도가 끝났을 때 호출되는 리스너
     * This is the listener that is invoked when the login attempt is completed
     */
    fun login(activity: Activity, listener: (result: Result, map: Map<String, String>) -> Unit)

    /**
     * These keys are the names the server reads from the map returned by login; changing them
     * changes the request sent.
     */
    companion object {

        /**
         * 서버로 유저 아이디를 전송할 때 사용하는 키 값
         * Key value used when sending user id to server
         */
        const val UserIdKey = "user_id"

        /**
         * 서버로 토큰값을 전송할 때 사용하는 키 값
         * Key value used to transfer token value to server
         */
        const val TokenKey = "token"

        /**
         * 서버로 패스워드를 전송할 때 사용하는 키 값
         * Key value to use when sending password to server
         */
        const val PasswordKey = "password"
    }
}
