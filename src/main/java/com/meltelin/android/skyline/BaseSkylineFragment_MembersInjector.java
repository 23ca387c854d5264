/*
 * Injects a BaseSkylineFragment with a ViewModelProvider.Factory and delegates the field write to
 * the static setter of the VKFragment injector. No other members are set here.
 */
package com.meltelin.android.skyline;

import androidx.lifecycle.ViewModelProvider;

import com.meltelin.android.widget.VKFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseSkylineFragment_MembersInjector implements MembersInjector<BaseSkylineFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public BaseSkylineFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BaseSkylineFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new BaseSkylineFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BaseSkylineFragment instance) {
    // SkylineFragment_MembersInjector makes this same call first, so both fragment types get their
    // view-model factory set the same way.
    VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
