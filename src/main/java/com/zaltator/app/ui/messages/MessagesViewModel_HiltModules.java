package com.zaltator.app.ui.messages;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MessagesViewModel_HiltModules {
  private MessagesViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key and KeyModule's string must both be the fully qualified class name. Otherwise
     * this view model cannot be resolved.
     */
    @Binds
    @IntoMap
    @StringKey("com.zaltator.app.ui.messages.MessagesViewModel")
    public abstract ViewModel binds(MessagesViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.zaltator.app.ui.messages.MessagesViewModel";
    }
  }
}
