/*
 * Immutable profile screen state whose defaults mean loading is under way, with no user, no
 * messages and no save running.
 */
package com.zaltator.app.ui.profile

import com.zaltator.app.data.model.User

public data class ProfileUiState(
  public val isLoading: Boolean = true,
  public val user: User? = null,
  public val successMessage: String? = null,
  public val errorMessage: String? = null,
  public val isSaving: Boolean = false,
)
