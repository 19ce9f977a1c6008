/*
 * Holds one user's activity tallies as read by Gson, pairing the user's identity with per-action
 * counts and an optional last-activity time.
 */
package com.zaltator.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Each count defaults to zero. totalActions is stored as received and is not summed from the other
 * counts in this class.
 */
data class UserActivityEntry(
    @SerializedName("user_id") val userId: Int,
    @SerializedName("full_name") val fullName: String,
    val position: String = "",
    @SerializedName("vehicles_added") val vehiclesAdded: Int = 0,
    @SerializedName("status_changes") val statusChanges: Int = 0,
    val completions: Int = 0,
    @SerializedName("notes_added") val notesAdded: Int = 0,
    @SerializedName("total_actions") val totalActions: Int = 0,
    @SerializedName("last_activity") val lastActivity: String? = null,
    val role: String = "",
    val checkins: Int = 0,
    val checkouts: Int = 0,
    @SerializedName("damage_reports") val damageReports: Int = 0,
    val deliveries: Int = 0,
    @SerializedName("pdi_completed") val pdiCompleted: Int = 0
)
