package com.fenvozo.auth

/*
 * Types that GUID mode shares with the account module (com.fenvozo.member.auth): one provider type
 * that every provider implements and both modes take, one game profile, login history, guest
 * provider and store.
 */

typealias Provider = com.fenvozo.member.auth.Provider

typealias GameProfile = com.fenvozo.member.auth.GameProfile

typealias LoginHistory = com.fenvozo.member.auth.LoginHistory

typealias GuestProvider = com.fenvozo.member.auth.GuestProvider

/**
 * LocalStorage of the account module under another name.
 */
typealias PreferenceStore = com.fenvozo.member.auth.LocalStorage
