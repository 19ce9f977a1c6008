/*
 * Registers NotificationsViewModel with Hilt's view-model lookup. BindsModule adds the injected
 * instance to a ViewModel map keyed by the class's fully qualified name, and KeyModule adds that
 * same name to the key set the lookup uses.
 */
package com.zaltator.app.ui.notifications;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

public final class NotificationsViewModel_HiltModules {
  /**
   * Never instantiated; it only holds the two nested modules.
   */
  private NotificationsViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.zaltator.app.ui.notifications.NotificationsViewModel")
    public abstract ViewModel binds(NotificationsViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.zaltator.app.ui.notifications.NotificationsViewModel";
    }
  }
}
