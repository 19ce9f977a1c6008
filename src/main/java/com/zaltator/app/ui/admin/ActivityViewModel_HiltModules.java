/*
 * Registers ActivityViewModel with Hilt's view-model lookup. BindsModule adds the injected
 * instance to a map of ViewModel keyed by the class's fully qualified name, and KeyModule adds
 * that same name to a key set.
 */
package com.zaltator.app.ui.admin;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

public final class ActivityViewModel_HiltModules {
  /**
   * Never instantiated; it only groups the two nested modules.
   */
  private ActivityViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.zaltator.app.ui.admin.ActivityViewModel")
    public abstract ViewModel binds(ActivityViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.zaltator.app.ui.admin.ActivityViewModel";
    }
  }
}
