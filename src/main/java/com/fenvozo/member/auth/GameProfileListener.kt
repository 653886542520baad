package com.fenvozo.member.auth

import android.content.Context

// Persists the profile again and notifies the user whenever its properties change.
class GameProfileListener(
    private val gameProfile: GameProfile, private val user: User
) : (Context) -> Unit {
    override fun invoke(context: Context) {
        gameProfile.saveAtStorage(context)
        user.onGameProfileChanged?.invoke()
    }
}
