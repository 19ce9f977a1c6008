/*
 * Builds VehicleDetailViewModel instances for Dagger from a repository, an application Context and
 * a SavedStateHandle, each fetched through its own Provider. create wraps the providers once, and
 * get then builds a fresh view model on each call.
 */
package com.zaltator.app.ui.vehicle;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.zaltator.app.data.repository.VRTRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VehicleDetailViewModel_Factory implements Factory<VehicleDetailViewModel> {
  private final Provider<VRTRepository> repositoryProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public VehicleDetailViewModel_Factory(Provider<VRTRepository> repositoryProvider,
      Provider<Context> appContextProvider, Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.appContextProvider = appContextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public VehicleDetailViewModel get() {
    // The providers are asked in constructor order on every call, so the SavedStateHandle is
    // whatever its provider yields at that moment.
    return newInstance(repositoryProvider.get(), appContextProvider.get(), savedStateHandleProvider.get());
  }

  public static VehicleDetailViewModel_Factory create(Provider<VRTRepository> repositoryProvider,
      Provider<Context> appContextProvider, Provider<SavedStateHandle> savedStateHandleProvider) {
    return new VehicleDetailViewModel_Factory(repositoryProvider, appContextProvider, savedStateHandleProvider);
  }

  /**
   * Lets callers that already hold the three dependencies skip the providers.
   */
  public static VehicleDetailViewModel newInstance(VRTRepository repository, Context appContext,
      SavedStateHandle savedStateHandle) {
    return new VehicleDetailViewModel(repository, appContext, savedStateHandle);
  }
}
