/*
 * Injects an AuthBaseFragment by taking a ViewModelProvider.Factory from its stored provider. It
 * hands that factory to the viewModelFactory setter of VKFragment_MembersInjector, so the
 * assignment itself lives in that one place.
 */
package com.meltelin.android.login;

import androidx.lifecycle.ViewModelProvider;

import com.meltelin.android.widget.VKFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthBaseFragment_MembersInjector implements MembersInjector<AuthBaseFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public AuthBaseFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<AuthBaseFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new AuthBaseFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AuthBaseFragment instance) {
    // A factory is requested from the provider on each injection. No field of AuthBaseFragment is
    // written here directly.
    VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
