/*
 * Sets up a CreateEmailFragment, whose sole dependency is the ViewModelProvider.Factory; this
 * class keeps its provider and hands each value to the shared VKFragment_MembersInjector helper,
 * which writes the field.
 */
package com.meltelin.android.login.view;

import androidx.lifecycle.ViewModelProvider;

import com.meltelin.android.widget.VKFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateEmailFragment_MembersInjector implements MembersInjector<CreateEmailFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public CreateEmailFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Creates a new injector around the given provider; the provider is only stored here and is not
   * called until injectMembers.
   */
  public static MembersInjector<CreateEmailFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new CreateEmailFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CreateEmailFragment instance) {
    VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
