/*
 * Declares the hook through which the activity component injects MainActivity.
 */
package com.solvilin.modmasterminecraftpe;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
