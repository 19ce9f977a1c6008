package com.zaltator.app.ui.messages
// PLACEHOLDER (issue 7): replace with the real MessagesScreen
@androidx.compose.runtime.Composable fun MessagesScreen(onBack: () -> Unit) {}
