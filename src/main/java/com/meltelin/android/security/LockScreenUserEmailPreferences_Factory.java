/*
 * Constructs LockScreenUserEmailPreferences from a single Context provider. create stores the
 * provider. Each get fetches a Context and passes it to newInstance, which runs the constructor
 * and returns a new object on every call.
 */
package com.meltelin.android.security;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class LockScreenUserEmailPreferences_Factory implements Factory<LockScreenUserEmailPreferences> {
  private final Provider<Context> contextProvider;

  public LockScreenUserEmailPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LockScreenUserEmailPreferences get() {
    // newInstance may also be called directly with a Context the caller already has.
    return newInstance(contextProvider.get());
  }

  public static LockScreenUserEmailPreferences_Factory create(
      Provider<Context> contextProvider) {
    return new LockScreenUserEmailPreferences_Factory(contextProvider);
  }

  public static LockScreenUserEmailPreferences newInstance(Context context) {
    return new LockScreenUserEmailPreferences(context);
  }
}
