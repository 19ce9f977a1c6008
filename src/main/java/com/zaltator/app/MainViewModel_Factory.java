/*
 * Dagger factory that builds a MainViewModel from a TokenManager and a VRTRepository, each taken
 * from its own provider.
 */
package com.zaltator.app;

import com.zaltator.app.data.api.TokenManager;
import com.zaltator.app.data.repository.VRTRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<VRTRepository> repositoryProvider;

  public MainViewModel_Factory(Provider<TokenManager> tokenManagerProvider,
      Provider<VRTRepository> repositoryProvider) {
    this.tokenManagerProvider = tokenManagerProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MainViewModel get() {
    // Asks both providers again on every call, so each get() returns a new MainViewModel; whether
    // the TokenManager and repository are shared depends on how their providers are scoped.
    return newInstance(tokenManagerProvider.get(), repositoryProvider.get());
  }

  public static MainViewModel_Factory create(Provider<TokenManager> tokenManagerProvider,
      Provider<VRTRepository> repositoryProvider) {
    return new MainViewModel_Factory(tokenManagerProvider, repositoryProvider);
  }

  public static MainViewModel newInstance(TokenManager tokenManager, VRTRepository repository) {
    return new MainViewModel(tokenManager, repository);
  }
}
