package com.zaltator.app.data.model

import com.google.gson.annotations.SerializedName

/** A user as the admin user list shows it. */
data class ManagedUser(
    val id: Int,
    @SerializedName("full_name") val fullName: String,
    val email: String = "",
    val phone: String = "",
    val position: String = "",
    val role: String = "",
    @SerializedName("is_active") val isActive: Boolean = true,
    @SerializedName("dealership_name") val dealershipName: String = "",
    @SerializedName("last_login") val lastLogin: String? = null
)
