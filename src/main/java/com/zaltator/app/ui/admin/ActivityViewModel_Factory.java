/*
 * Supplies ActivityViewModel objects for Dagger by taking a VRTRepository from the stored provider
 * in get() and passing it to newInstance, which calls the constructor.
 */
package com.zaltator.app.ui.admin;

import com.zaltator.app.data.repository.VRTRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityViewModel_Factory implements Factory<ActivityViewModel> {
  private final Provider<VRTRepository> repositoryProvider;

  public ActivityViewModel_Factory(Provider<VRTRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ActivityViewModel get() {
    // The repository is looked up on each call, so each call yields a new view model.
    return newInstance(repositoryProvider.get());
  }

  public static ActivityViewModel_Factory create(Provider<VRTRepository> repositoryProvider) {
    return new ActivityViewModel_Factory(repositoryProvider);
  }

  public static ActivityViewModel newInstance(VRTRepository repository) {
    return new ActivityViewModel(repository);
  }
}
