/*
 * Describes a pending user by id, full name, contact details, position and dealership; only id and
 * fullName lack defaults.
 */
package com.zaltator.app.data.model

import com.google.gson.annotations.SerializedName

data class PendingUser(
    val id: Int,
    @SerializedName("full_name") val fullName: String,
    val email: String = "",
    val phone: String = "",
    val position: String = "",
    @SerializedName("dealership_name") val dealershipName: String = "",
    @SerializedName("created_at") val createdAt: String? = null
)
