package com.zaltator.app.ui.dashboard
// PLACEHOLDER (issue 4): replace with the real DashboardScreen and the composables DashboardLazyColumnContent calls
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
@Composable
fun DashboardScreen(isAdmin: Boolean, unreadMessages: Int, unreadNotifications: Int, onVehicleClick: (Int) -> Unit, onAddVehicle: () -> Unit, onMessages: () -> Unit, onNotifications: () -> Unit, onProfile: () -> Unit, onReports: () -> Unit, onUsers: () -> Unit, onActivity: () -> Unit, onLogout: () -> Unit) { Text("Dashboard") }
@Composable internal fun DealerDropdown(dealerships: List<com.zaltator.app.data.model.Dealership>, selectedDealershipId: Int?, expanded: Boolean, onExpandedChange: (Boolean) -> Unit, onDealershipSelected: (Int?) -> Unit) {}
@Composable internal fun DashboardStatsGrid(stats: com.zaltator.app.data.model.DashboardStats) {}
@Composable internal fun StatusBreakdownSection(stats: com.zaltator.app.data.model.DashboardStats) {}
@Composable internal fun VehicleListHeader(vehicleCount: Int, hasMore: Boolean, isLoading: Boolean, onRefresh: () -> Unit) {}
@Composable internal fun VehicleCard(vehicle: com.zaltator.app.data.model.Vehicle, onClick: () -> Unit) {}
