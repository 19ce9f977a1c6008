/*
 * Describes one status a dealership uses, with its label, color and sort position.
 */
package com.zaltator.app.data.model

import com.google.gson.annotations.SerializedName

data class DealershipStatus(
    val id: Int,
    @SerializedName("status_code") val statusCode: Int,
    val label: String,
    val color: String,
    @SerializedName("sort_order") val sortOrder: Int
)
