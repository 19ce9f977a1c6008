/*
 * Registers DashboardViewModel with Hilt's view-model lookup. BindsModule contributes the injected
 * instance to a ViewModel map keyed by the class's fully qualified name, and KeyModule contributes
 * that same name to a separate key set.
 */
package com.zaltator.app.ui.dashboard;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

public final class DashboardViewModel_HiltModules {
  /**
   * Never instantiated; the class only groups the two modules.
   */
  private DashboardViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.zaltator.app.ui.dashboard.DashboardViewModel")
    public abstract ViewModel binds(DashboardViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.zaltator.app.ui.dashboard.DashboardViewModel";
    }
  }
}
