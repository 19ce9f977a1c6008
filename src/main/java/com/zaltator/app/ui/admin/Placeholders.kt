package com.zaltator.app.ui.admin
// PLACEHOLDER (issue 11): replace with the real UserMgmtScreen and ActivityScreen
@androidx.compose.runtime.Composable fun UserMgmtScreen(onBack: () -> Unit) {}
@androidx.compose.runtime.Composable fun ActivityScreen(onBack: () -> Unit) {}
