package com.zaltator.app.ui.notifications
// PLACEHOLDER (issue 8): replace with the real NotificationsViewModel and NotificationsScreen
import androidx.compose.runtime.Composable
class NotificationsViewModel @javax.inject.Inject constructor(val repository: com.zaltator.app.data.repository.VRTRepository) : androidx.lifecycle.ViewModel()
@Composable fun NotificationsScreen(onBack: () -> Unit) {}
