/*
 * Exposes ReportsViewModel_HiltModules.KeyModule.provide() as a Dagger Factory of String. create()
 * returns one shared instance, and both get() and provide() return the module's key string after a
 * null check.
 */
package com.zaltator.app.ui.admin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReportsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ReportsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null return from the module method fails here instead of entering the key set.
    return Preconditions.checkNotNullFromProvides(ReportsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Loaded on the first create() call, so the JVM's class initialisation builds the single
   * instance once, even across threads.
   */
  private static final class InstanceHolder {
    private static final ReportsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ReportsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
