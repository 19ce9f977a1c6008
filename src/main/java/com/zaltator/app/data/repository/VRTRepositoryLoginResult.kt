/*
 * Sends the email and password as a LoginRequest through the repository's api.
 */
package com.zaltator.app.data.repository

import com.zaltator.app.data.model.LoginRequest

internal suspend fun VRTRepository.loginResult(email: String, password: String) =
    api.login(LoginRequest(email, password))
