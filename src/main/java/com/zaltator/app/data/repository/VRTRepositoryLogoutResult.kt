/*
 * Calls the repository api's logout and returns its value unchanged.
 */
package com.zaltator.app.data.repository

internal suspend fun VRTRepository.logoutResult() = api.logout()
