package com.zaltator.app.data.model

/** The number of vehicles that came from one source. */
data class SourceCount(
    val source: String = "",
    val count: Int = 0
)
