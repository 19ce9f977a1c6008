package com.zaltator.app.data.model

import com.google.gson.annotations.SerializedName

/** The renewed pair of tokens from auth.php?action=refresh. */
data class RefreshResponse(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("refresh_token") val refreshToken: String
)
