/*
 * Builds AddVehicleViewModel instances for Dagger from a repository and a token manager, each
 * fetched through its own Provider at build time.
 */
package com.zaltator.app.ui.vehicle;

import com.zaltator.app.data.api.TokenManager;
import com.zaltator.app.data.repository.VRTRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddVehicleViewModel_Factory implements Factory<AddVehicleViewModel> {
  private final Provider<VRTRepository> repositoryProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  public AddVehicleViewModel_Factory(Provider<VRTRepository> repositoryProvider,
      Provider<TokenManager> tokenManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.tokenManagerProvider = tokenManagerProvider;
  }

  @Override
  public AddVehicleViewModel get() {
    // Each call asks both providers again and constructs a new view model, so this factory caches
    // no instance.
    return newInstance(repositoryProvider.get(), tokenManagerProvider.get());
  }

  public static AddVehicleViewModel_Factory create(Provider<VRTRepository> repositoryProvider,
      Provider<TokenManager> tokenManagerProvider) {
    return new AddVehicleViewModel_Factory(repositoryProvider, tokenManagerProvider);
  }

  /**
   * Builds the view model directly from ready dependencies, for callers that already hold them
   * instead of providers.
   */
  public static AddVehicleViewModel newInstance(VRTRepository repository,
      TokenManager tokenManager) {
    return new AddVehicleViewModel(repository, tokenManager);
  }
}
