/*
 * Registers AddVehicleViewModel with Hilt's view-model lookup: BindsModule maps the instance under
 * its class-name key, and KeyModule adds that key to the key set.
 */
package com.zaltator.app.ui.vehicle;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

public final class AddVehicleViewModel_HiltModules {
  private AddVehicleViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * This map key must match the string that KeyModule.provide returns, or the two registrations
     * would name different entries.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.zaltator.app.ui.vehicle.AddVehicleViewModel")
    public abstract ViewModel binds(AddVehicleViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.zaltator.app.ui.vehicle.AddVehicleViewModel";
    }
  }
}
