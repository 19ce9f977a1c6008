/*
 * Holds one user record that Gson reads from JSON, with SerializedName binding snake_case keys to
 * camelCase properties.
 */
package com.zaltator.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Carries a single dealershipId and dealershipName alongside an optional dealerships list.
 * Nullable fields stay null when the JSON omits them.
 */
data class User(
    val id: Int,
    @SerializedName("full_name") val fullName: String,
    val email: String,
    val phone: String = "",
    val position: String,
    val role: String,
    @SerializedName("dealership_id") val dealershipId: Int,
    @SerializedName("dealership_name") val dealershipName: String,
    val dealerships: List<Dealership>? = null,
    val preferences: UserPreferences? = null,
    @SerializedName("is_demo") val isDemo: Boolean = false,
    @SerializedName("created_at") val createdAt: String? = null
)
