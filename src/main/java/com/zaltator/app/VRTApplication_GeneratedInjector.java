/*
 * Contract for injecting a VRTApplication; SingletonC implements it.
 */
package com.zaltator.app;

public interface VRTApplication_GeneratedInjector {
  void injectVRTApplication(VRTApplication vRTApplication);
}
