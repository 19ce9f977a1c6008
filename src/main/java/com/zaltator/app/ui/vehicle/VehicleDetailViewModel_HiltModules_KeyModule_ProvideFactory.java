/*
 * Supplies VehicleDetailViewModel's key string to Dagger through one shared factory instance.
 */
package com.zaltator.app.ui.vehicle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VehicleDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static VehicleDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the holder's instance, which is built once when class initialization first touches
    // InstanceHolder.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Fails with an exception if the key method returned null.
    return Preconditions.checkNotNullFromProvides(VehicleDetailViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final VehicleDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VehicleDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
