/*
 * Contract for injecting a MainActivity; ActivityC in VRTApplication_HiltComponents implements it.
 */
package com.zaltator.app;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
