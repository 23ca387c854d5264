/*
 * Injects a ViewModelProvider.Factory into a VKFragment. injectMembers draws the factory from the
 * held provider and stores it through the static injectViewModelFactory, which writes the
 * fragment's field directly.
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
public final class VKFragment_MembersInjector implements MembersInjector<VKFragment> {
  // This provider is queried on each injectMembers call.
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public VKFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<VKFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new VKFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(VKFragment instance) {
    // Repeated injection overwrites the field with the provider's current result.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(VKFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // This is a direct field assignment, so viewModelFactory must not be private to VKFragment.
    instance.viewModelFactory = viewModelFactory;
  }
}
