package com.zaltator.app.ui.vehicle
// PLACEHOLDER (issue 5): replace with the real AddVehicleViewModel and the SourceDropdownContent helpers
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
class AddVehicleViewModel @javax.inject.Inject constructor(val repository: com.zaltator.app.data.repository.VRTRepository, val tokenManager: com.zaltator.app.data.api.TokenManager) : ViewModel() {
  val uiState = MutableStateFlow(AddVehicleUiState())
  fun save(stockNumber: String, description: String, color: String?, roNumber: String?, dealershipStatusId: Int?, dateIn: String, source: String?, reconCost: Double?, targetReadyDate: String?) {}
}
internal object IgnoreSourceChange : (String) -> Unit { override fun invoke(p1: String) {} }
internal val sourceFieldLabel: @Composable () -> Unit = {}
@Composable internal fun SourceTrailingIcon(e: MutableState<Boolean>) {}
internal class DismissSourceMenu(val e: MutableState<Boolean>) : () -> Unit { override fun invoke() {} }
@Composable internal fun SourceMenuItems(sources: List<String>, source: MutableState<String>, e: MutableState<Boolean>) {}
