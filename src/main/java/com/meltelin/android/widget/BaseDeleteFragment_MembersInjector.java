/*
 * Fills the view model factory on a BaseDeleteFragment. injectMembers takes a
 * ViewModelProvider.Factory from the held provider and stores it through
 * VKDialogFragment_MembersInjector's static setter. The field being set is therefore the one
 * declared for VKDialogFragment.
 */
package com.meltelin.android.widget;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class BaseDeleteFragment_MembersInjector implements MembersInjector<BaseDeleteFragment> {
  // This provider is asked for a factory on every injectMembers call.
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public BaseDeleteFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BaseDeleteFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new BaseDeleteFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BaseDeleteFragment instance) {
    // Passing the instance to VKDialogFragment's setter compiles only because BaseDeleteFragment
    // is a VKDialogFragment subtype.
    VKDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
