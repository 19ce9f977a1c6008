/*
 * Registers ReportsViewModel for Hilt's view-model lookup. BindsModule maps the class's fully
 * qualified name to the injected instance as a ViewModel, and KeyModule contributes the same name
 * to the key set.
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

public final class ReportsViewModel_HiltModules {
  /**
   * Holds only the nested modules and is never created.
   */
  private ReportsViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.zaltator.app.ui.admin.ReportsViewModel")
    public abstract ViewModel binds(ReportsViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.zaltator.app.ui.admin.ReportsViewModel";
    }
  }
}
