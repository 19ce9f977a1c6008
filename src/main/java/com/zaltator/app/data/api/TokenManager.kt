package com.zaltator.app.data.api

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Keeps the session (the two tokens and the signed-in user) in SharedPreferences, so it survives a
 * restart of the app.
 */
@Singleton
class TokenManager @Inject constructor(
    @ApplicationContext context: Context
) {
    private val prefs = context.getSharedPreferences("vrt_session", Context.MODE_PRIVATE)

    private val _loggedIn = MutableStateFlow(isLoggedIn())
    /** Turns false when the session ends: on logout, or when its tokens cannot be renewed. */
    val loggedIn: StateFlow<Boolean> = _loggedIn

    fun saveTokens(accessToken: String, refreshToken: String) {
        prefs.edit().putString(KEY_ACCESS, accessToken).putString(KEY_REFRESH, refreshToken).apply()
        _loggedIn.value = true
    }

    fun getAccessToken(): String? = prefs.getString(KEY_ACCESS, null)

    fun getRefreshToken(): String? = prefs.getString(KEY_REFRESH, null)

    fun isLoggedIn(): Boolean = getAccessToken() != null

    fun saveUser(id: Int, fullName: String, email: String, role: String, dealershipId: Int, dealershipName: String) {
        prefs.edit()
            .putInt(KEY_USER_ID, id)
            .putString(KEY_USER_NAME, fullName)
            .putString(KEY_USER_EMAIL, email)
            .putString(KEY_USER_ROLE, role)
            .putInt(KEY_DEALERSHIP_ID, dealershipId)
            .putString(KEY_DEALERSHIP_NAME, dealershipName)
            .apply()
    }

    fun getUserId(): Int = prefs.getInt(KEY_USER_ID, 0)

    fun getUserRole(): String = prefs.getString(KEY_USER_ROLE, "") ?: ""

    fun getDealershipId(): Int = prefs.getInt(KEY_DEALERSHIP_ID, 0)

    fun clearAll() {
        prefs.edit().clear().apply()
        _loggedIn.value = false
    }

    private companion object {
        const val KEY_ACCESS = "access_token"
        const val KEY_REFRESH = "refresh_token"
        const val KEY_USER_ID = "user_id"
        const val KEY_USER_NAME = "user_name"
        const val KEY_USER_EMAIL = "user_email"
        const val KEY_USER_ROLE = "user_role"
        const val KEY_DEALERSHIP_ID = "dealership_id"
        const val KEY_DEALERSHIP_NAME = "dealership_name"
    }
}
