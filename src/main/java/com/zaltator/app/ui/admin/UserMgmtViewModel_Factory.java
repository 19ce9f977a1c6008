/*
 * Supplies UserMgmtViewModel objects for Dagger by asking the stored provider for a VRTRepository
 * in get() and passing it to newInstance, which calls the constructor.
 */
package com.zaltator.app.ui.admin;

import com.zaltator.app.data.repository.VRTRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserMgmtViewModel_Factory implements Factory<UserMgmtViewModel> {
  private final Provider<VRTRepository> repositoryProvider;

  public UserMgmtViewModel_Factory(Provider<VRTRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UserMgmtViewModel get() {
    // A new view model is built per call, with the repository looked up each time.
    return newInstance(repositoryProvider.get());
  }

  public static UserMgmtViewModel_Factory create(Provider<VRTRepository> repositoryProvider) {
    return new UserMgmtViewModel_Factory(repositoryProvider);
  }

  public static UserMgmtViewModel newInstance(VRTRepository repository) {
    return new UserMgmtViewModel(repository);
  }
}
