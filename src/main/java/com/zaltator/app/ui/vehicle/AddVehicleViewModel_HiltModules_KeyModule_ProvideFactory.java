/*
 * Supplies AddVehicleViewModel's key string to Dagger through a single shared factory.
 */
package com.zaltator.app.ui.vehicle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddVehicleViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AddVehicleViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialized on first use, so the one instance is created lazily and only
    // once.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the provided key is null.
    return Preconditions.checkNotNullFromProvides(AddVehicleViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AddVehicleViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddVehicleViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
