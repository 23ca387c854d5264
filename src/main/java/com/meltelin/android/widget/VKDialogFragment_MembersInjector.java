/*
 * Injects a ViewModelProvider.Factory into a VKDialogFragment. injectMembers reads the factory
 * from the held provider and passes it to the static injectViewModelFactory, which assigns the
 * fragment's field. BaseDeleteFragment_MembersInjector reuses that static setter.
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
public final class VKDialogFragment_MembersInjector implements MembersInjector<VKDialogFragment> {
  // This provider is read once per injectMembers call.
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public VKDialogFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<VKDialogFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new VKDialogFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(VKDialogFragment instance) {
    // Calling injectMembers again on the same fragment replaces the field with whatever the
    // provider returns at that moment.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(VKDialogFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // The field is written directly rather than through a setter, so it must stay visible to this
    // package.
    instance.viewModelFactory = viewModelFactory;
  }
}
