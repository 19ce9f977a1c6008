/*
 * Holds one labelled count with its color, and none of the fields has a default.
 */
package com.zaltator.app.data.model

data class AgingBucket(
    val label: String,
    val count: Int,
    val color: String
)
