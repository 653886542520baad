package com.fenvozo.auth.ui

/**
 * What the manage-account screens show. The four bindings read the same facts under different
 * names, as fields, so each name is a field that copies its fact.
 */
class ManageAccountData(
    @JvmField val memberNumber: Long,
    @JvmField val guest: Boolean,
    @JvmField val hasEmail: Boolean = false,
    @JvmField val emailVerified: Boolean = false,
    @JvmField val email: String? = null,
    /** Whether the link button shows; for a guest the game's manage_account_config decides. */
    @JvmField val guestAccountConfig: Boolean = true,
    @JvmField val accountNumberText: String
) {
    /**
     * Each alias is set once from its constructor value and every field is a val, so an alias
     * always matches the fact it copies for the object's lifetime.
     */
    @JvmField val accountCode = memberNumber
    @JvmField val isPasswordAccount = guest
    @JvmField val isMember = guest
    @JvmField val upgraded = guest
    /**
     * All four link names follow guestAccountConfig, which defaults to true, so the link button
     * shows unless a config value turns it off.
     */
    @JvmField val isLinked = guestAccountConfig
    @JvmField val linkEnabled = guestAccountConfig
    @JvmField val linkShown = guestAccountConfig
    @JvmField val showLink = guestAccountConfig
    @JvmField val canResetPassword = hasEmail
    @JvmField val isEmailVerified = emailVerified
}
