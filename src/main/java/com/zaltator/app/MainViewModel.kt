package com.zaltator.app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zaltator.app.data.api.TokenManager
import com.zaltator.app.data.repository.Result
import com.zaltator.app.data.repository.VRTRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The app-wide state: which screen opens first, whether the session still stands, the unread
 * counts that the navigation shows, and logging out.
 */
@HiltViewModel
class MainViewModel @Inject constructor(
    private val tokenManager: TokenManager,
    private val repository: VRTRepository
) : ViewModel() {

    /** The Dashboard when a session is saved, else Login. */
    val startDestination: String = if (tokenManager.isLoggedIn()) Routes.DASHBOARD else Routes.LOGIN

    val loggedIn: StateFlow<Boolean> = tokenManager.loggedIn

    private val _unreadMessages = MutableStateFlow(0)
    val unreadMessages: StateFlow<Int> = _unreadMessages

    private val _unreadNotifications = MutableStateFlow(0)
    val unreadNotifications: StateFlow<Int> = _unreadNotifications

    fun isAdmin(): Boolean = tokenManager.getUserRole() == "admin"

    fun refreshCounts() {
        viewModelScope.launch {
            (repository.getUnreadMessageCount() as? Result.Success)?.let { _unreadMessages.value = it.data.count }
            (repository.getUnreadNotificationCount() as? Result.Success)?.let { _unreadNotifications.value = it.data.count }
        }
    }

    /** The local session ends whatever the server answers; loggedIn then turns false. */
    fun logout() {
        viewModelScope.launch { repository.logout() }
    }
}
