/*
 * Supplies VRTRepository objects for Dagger: get() asks the two stored providers for a
 * VRTApiService and a TokenManager, then hands them to newInstance, which calls the constructor.
 * The constructor and create() only store the providers, so nothing is resolved until get() runs.
 */
package com.zaltator.app.data.repository;

import com.zaltator.app.data.api.TokenManager;
import com.zaltator.app.data.api.VRTApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VRTRepository_Factory implements Factory<VRTRepository> {
  private final Provider<VRTApiService> apiProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  public VRTRepository_Factory(Provider<VRTApiService> apiProvider,
      Provider<TokenManager> tokenManagerProvider) {
    this.apiProvider = apiProvider;
    this.tokenManagerProvider = tokenManagerProvider;
  }

  @Override
  public VRTRepository get() {
    // Every call builds a new repository, and the api provider is asked before the token manager
    // provider.
    return newInstance(apiProvider.get(), tokenManagerProvider.get());
  }

  public static VRTRepository_Factory create(Provider<VRTApiService> apiProvider,
      Provider<TokenManager> tokenManagerProvider) {
    return new VRTRepository_Factory(apiProvider, tokenManagerProvider);
  }

  public static VRTRepository newInstance(VRTApiService api, TokenManager tokenManager) {
    // Lets callers that already hold both dependencies build a repository without going through
    // providers.
    return new VRTRepository(api, tokenManager);
  }
}
