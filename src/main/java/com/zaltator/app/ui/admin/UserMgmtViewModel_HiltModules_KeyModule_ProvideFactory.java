/*
 * Wraps UserMgmtViewModel_HiltModules.KeyModule.provide() as a Dagger Factory of String. create()
 * hands back one shared instance, and get() delegates to provide(), which null-checks the module's
 * result.
 */
package com.zaltator.app.ui.admin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserMgmtViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static UserMgmtViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null from the module method fails here rather than being added to the key set.
    return Preconditions.checkNotNullFromProvides(UserMgmtViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Its initialisation runs on the first create() call, so the JVM builds exactly one instance,
   * even across threads.
   */
  private static final class InstanceHolder {
    private static final UserMgmtViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UserMgmtViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
