package com.zaltator.app

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.zaltator.app.ui.VRTTheme
import com.zaltator.app.ui.admin.ActivityScreen
import com.zaltator.app.ui.admin.ReportsScreen
import com.zaltator.app.ui.admin.UserMgmtScreen
import com.zaltator.app.ui.dashboard.DashboardScreen
import com.zaltator.app.ui.login.LoginScreen
import com.zaltator.app.ui.messages.MessagesScreen
import com.zaltator.app.ui.notifications.NotificationsScreen
import com.zaltator.app.ui.profile.ProfileScreen
import com.zaltator.app.ui.vehicle.AddVehicleScreen
import com.zaltator.app.ui.vehicle.VehicleDetailScreen

object Routes {
    const val LOGIN = "login"
    const val DASHBOARD = "dashboard"
    const val ADD_VEHICLE = "add_vehicle"
    const val VEHICLE = "vehicle/{vehicleId}"
    const val MESSAGES = "messages"
    const val NOTIFICATIONS = "notifications"
    const val PROFILE = "profile"
    const val REPORTS = "reports"
    const val USERS = "users"
    const val ACTIVITY = "activity"

    fun vehicle(id: Int) = "vehicle/$id"
}

class MainActivity : Hilt_MainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            VRTTheme {
                VRTNavHost()
            }
        }
    }
}

@Composable
fun VRTNavHost(main: MainViewModel = hiltViewModel()) {
    val nav = rememberNavController()
    val loggedIn by main.loggedIn.collectAsState()
    // Logging out, or a session whose tokens could not be renewed, leads back to Login.
    LaunchedEffect(loggedIn) {
        if (!loggedIn && nav.currentDestination?.route != Routes.LOGIN) nav.restartAt(Routes.LOGIN)
    }
    val back: () -> Unit = { nav.popBackStack() }
    NavHost(nav, startDestination = main.startDestination) {
        composable(Routes.LOGIN) {
            LoginScreen(onLoggedIn = { nav.restartAt(Routes.DASHBOARD) })
        }
        composable(Routes.DASHBOARD) {
            LaunchedEffect(Unit) { main.refreshCounts() }
            val unreadMessages by main.unreadMessages.collectAsState()
            val unreadNotifications by main.unreadNotifications.collectAsState()
            DashboardScreen(
                isAdmin = main.isAdmin(),
                unreadMessages = unreadMessages,
                unreadNotifications = unreadNotifications,
                onVehicleClick = { nav.navigate(Routes.vehicle(it)) },
                onAddVehicle = { nav.navigate(Routes.ADD_VEHICLE) },
                onMessages = { nav.navigate(Routes.MESSAGES) },
                onNotifications = { nav.navigate(Routes.NOTIFICATIONS) },
                onProfile = { nav.navigate(Routes.PROFILE) },
                onReports = { nav.navigate(Routes.REPORTS) },
                onUsers = { nav.navigate(Routes.USERS) },
                onActivity = { nav.navigate(Routes.ACTIVITY) },
                onLogout = main::logout,
            )
        }
        composable(Routes.ADD_VEHICLE) {
            // A new dashboard entry loads afresh, so the saved vehicle shows in its list.
            AddVehicleScreen(onBack = back, onSaved = { nav.restartAt(Routes.DASHBOARD) })
        }
        composable(Routes.VEHICLE, arguments = listOf(navArgument("vehicleId") { type = NavType.IntType })) {
            VehicleDetailScreen(onBack = back)
        }
        composable(Routes.MESSAGES) { MessagesScreen(onBack = back) }
        composable(Routes.NOTIFICATIONS) { NotificationsScreen(onBack = back) }
        composable(Routes.PROFILE) { ProfileScreen(onBack = back) }
        composable(Routes.REPORTS) { ReportsScreen(onBack = back) }
        composable(Routes.USERS) { UserMgmtScreen(onBack = back) }
        composable(Routes.ACTIVITY) { ActivityScreen(onBack = back) }
    }
}

/** Opens route as the only screen on the back stack. */
private fun NavHostController.restartAt(route: String) = navigate(route) { popUpTo(0) }
