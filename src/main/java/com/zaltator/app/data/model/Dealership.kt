package com.zaltator.app.data.model

// ── Dealership ──

data class Dealership(val id: Int, val name: String)
