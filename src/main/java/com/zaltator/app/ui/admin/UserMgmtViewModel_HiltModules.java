/*
 * Registers UserMgmtViewModel with Hilt's view-model lookup. BindsModule adds the injected
 * instance to the ViewModel map under the class's fully qualified name, and KeyModule adds that
 * name to the key set.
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

public final class UserMgmtViewModel_HiltModules {
  /**
   * Private so the outer class, which only groups the modules, is never created.
   */
  private UserMgmtViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.zaltator.app.ui.admin.UserMgmtViewModel")
    public abstract ViewModel binds(UserMgmtViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.zaltator.app.ui.admin.UserMgmtViewModel";
    }
  }
}
