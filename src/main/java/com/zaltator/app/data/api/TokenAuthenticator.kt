package com.zaltator.app.data.api

import com.zaltator.app.data.model.RefreshRequest
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * Puts the access token on every call. On a 401 it renews the tokens once through
 * VRTApiService.refreshToken and retries the call; when renewal fails the session ends.
 */
class TokenAuthenticator(
    private val tokenManager: TokenManager,
    private val api: Provider<VRTApiService>
) : Interceptor, Authenticator {

    override fun intercept(chain: Interceptor.Chain): Response {
        val token = tokenManager.getAccessToken() ?: return chain.proceed(chain.request())
        return chain.proceed(chain.request().withToken(token))
    }

    override fun authenticate(route: Route?, response: Response): Request? {
        // A retried call, or the renewal itself, that is refused again is not renewed once more.
        if (response.priorResponse != null || response.request.url.queryParameter("action") == "refresh") return null
        synchronized(this) {
            val current = tokenManager.getAccessToken() ?: return null
            // Another call renewed the tokens while this one waited.
            if (response.request.header(AUTHORIZATION) != "Bearer $current") return response.request.withToken(current)
            val refreshToken = tokenManager.getRefreshToken() ?: return null
            val renewed = try {
                runBlocking { api.get().refreshToken(RefreshRequest(refreshToken)) }.body()?.data
            } catch (e: Exception) {
                null
            }
            if (renewed == null) {
                tokenManager.clearAll()
                return null
            }
            tokenManager.saveTokens(renewed.accessToken, renewed.refreshToken)
            return response.request.withToken(renewed.accessToken)
        }
    }

    private fun Request.withToken(token: String) = newBuilder().header(AUTHORIZATION, "Bearer $token").build()

    private companion object {
        const val AUTHORIZATION = "Authorization"
    }
}
