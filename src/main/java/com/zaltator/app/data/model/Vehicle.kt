/*
 * Holds one vehicle record as read from JSON, with SerializedName mapping the snake_case keys onto
 * Kotlin properties. Only id and stockNumber lack defaults, so they are the only values a Kotlin
 * caller must supply.
 */
package com.zaltator.app.data.model

import com.google.gson.annotations.SerializedName

data class Vehicle(
    val id: Int,
    @SerializedName("stock_number") val stockNumber: String,
    val description: String = "",
    val color: String = "",
    @SerializedName("ro_number") val roNumber: String = "",
    val status: String = "",
    @SerializedName("status_label") val statusLabel: String = "",
    val source: String = "",
    @SerializedName("recon_cost") val reconCost: Double = 0.0,
    @SerializedName("is_active") val isActive: Boolean = true,
    @SerializedName("dealership_id") val dealershipId: Int = 0,
    @SerializedName("dealership_name") val dealershipName: String = "",
    @SerializedName("added_by") val addedBy: Int = 0,
    @SerializedName("added_by_name") val addedByName: String = "",
    @SerializedName("target_ready_date") val targetReadyDate: String? = null,
    @SerializedName("date_added") val dateAdded: String? = null,
    @SerializedName("status_changed_at") val statusChangedAt: String? = null,
    @SerializedName("days_in_recon") val daysInRecon: Int = 0,
    @SerializedName("is_overdue") val isOverdue: Boolean = false,
    val notes: List<Note>? = null,
    val history: List<StatusChange>? = null,
)
