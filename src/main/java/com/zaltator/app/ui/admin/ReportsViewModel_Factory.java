/*
 * Supplies ReportsViewModel objects for Dagger: get() takes a VRTRepository from the stored
 * provider and hands it to newInstance, which calls the constructor.
 */
package com.zaltator.app.ui.admin;

import com.zaltator.app.data.repository.VRTRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportsViewModel_Factory implements Factory<ReportsViewModel> {
  private final Provider<VRTRepository> repositoryProvider;

  public ReportsViewModel_Factory(Provider<VRTRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ReportsViewModel get() {
    // The provider is queried on every call, and each call makes a new view model.
    return newInstance(repositoryProvider.get());
  }

  public static ReportsViewModel_Factory create(Provider<VRTRepository> repositoryProvider) {
    return new ReportsViewModel_Factory(repositoryProvider);
  }

  public static ReportsViewModel newInstance(VRTRepository repository) {
    return new ReportsViewModel(repository);
  }
}
