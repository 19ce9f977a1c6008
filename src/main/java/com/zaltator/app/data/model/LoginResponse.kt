package com.zaltator.app.data.model

import com.google.gson.annotations.SerializedName

/** The tokens of a new session and the user it belongs to. */
data class LoginResponse(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("refresh_token") val refreshToken: String,
    val user: User
)
