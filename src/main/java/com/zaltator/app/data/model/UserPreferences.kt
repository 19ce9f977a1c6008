/*
 * Holds a user's notification switches, each bound by SerializedName to a snake_case JSON key.
 */
package com.zaltator.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * The Kotlin constructor defaults turn every alert on except approvalAlerts, which starts off.
 */
data class UserPreferences(
    @SerializedName("email_alerts") val emailAlerts: Boolean = true,
    @SerializedName("vehicle_alerts") val vehicleAlerts: Boolean = true,
    @SerializedName("approval_alerts") val approvalAlerts: Boolean = false,
    @SerializedName("notify_status_change") val notifyStatusChange: Boolean = true,
    @SerializedName("notify_vehicle_complete") val notifyVehicleComplete: Boolean = true,
    @SerializedName("notify_notes") val notifyNotes: Boolean = true,
    @SerializedName("notify_feature_updates") val notifyFeatureUpdates: Boolean = true
)
