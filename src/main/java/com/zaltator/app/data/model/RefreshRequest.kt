/*
 * Carries one refresh token, serialized by Gson under the key refresh_token.
 */
package com.zaltator.app.data.model

import com.google.gson.annotations.SerializedName

data class RefreshRequest(
    @SerializedName("refresh_token") val refreshToken: String
)
