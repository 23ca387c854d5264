/*
 * Injects the MotionSearchFragment's only dependency, a ViewModelProvider.Factory, by handing the
 * value from its Provider to the base fragment's injector. injectMembers reads the provider on
 * every call, so each fragment instance receives whatever the provider returns at that moment.
 */
package com.meltelin.android.motionsearch;

import androidx.lifecycle.ViewModelProvider;

import com.meltelin.android.widget.VKFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MotionSearchFragment_MembersInjector implements MembersInjector<MotionSearchFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public MotionSearchFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MotionSearchFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new MotionSearchFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MotionSearchFragment instance) {
    // No fields declared on MotionSearchFragment itself are set, only the base field.
    VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
