/*
 * Registers MessagesViewModel with Hilt's view-model lookup. BindsModule maps the class's fully
 * qualified name to the injected instance as a ViewModel, and KeyModule puts that name into the
 * key set.
 */
package com.zaltator.app.ui.messages;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

public final class MessagesViewModel_HiltModules {
  /**
   * Private so this grouping class is never created.
   */
  private MessagesViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.zaltator.app.ui.messages.MessagesViewModel")
    public abstract ViewModel binds(MessagesViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.zaltator.app.ui.messages.MessagesViewModel";
    }
  }
}
