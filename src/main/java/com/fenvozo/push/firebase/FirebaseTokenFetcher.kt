/*
 * Wraps the asynchronous FirebaseMessaging token request in a no-argument function so it can be
 * scheduled on a worker thread. The completion callback turns the task's outcome into a Result.
 */
package com.fenvozo.push.firebase

import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.fenvozo.base.result.Result

class FirebaseTokenFetcher(private val listener: (Result, String?) -> Unit) : () -> Unit {

    companion object {
        /**
         * On failure the token is passed as an empty string, not null, together with
         * FirebaseServerError and the exception message, which may also be empty.
         */
        fun onTokenComplete(listener: (Result, String?) -> Unit, task: Task<String>) {
            if (!task.isSuccessful)
                listener(Result(Firebase.Domain, Firebase.FirebaseServerError, task.exception?.message ?: ""), "")
            else
                listener(Result.successResult, task.result ?: "")
        }
    }

    override fun invoke() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task -> onTokenComplete(listener, task) }
    }
}
