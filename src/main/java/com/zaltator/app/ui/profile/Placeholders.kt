package com.zaltator.app.ui.profile
// PLACEHOLDER (issue 9): replace with the real ProfileScreen
@androidx.compose.runtime.Composable fun ProfileScreen(onBack: () -> Unit) {}
