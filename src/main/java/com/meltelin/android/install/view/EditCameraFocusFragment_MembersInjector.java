/*
 * Fills the injectable fields of an EditCameraFocusFragment. Each injectMembers call draws a
 * ViewModelProvider.Factory from the held provider and passes it to the VKFragment injector's
 * static setter, which assigns the field declared on that base class.
 */
package com.meltelin.android.install.view;

import androidx.lifecycle.ViewModelProvider;

import com.meltelin.android.widget.VKFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditCameraFocusFragment_MembersInjector implements MembersInjector<EditCameraFocusFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public EditCameraFocusFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<EditCameraFocusFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new EditCameraFocusFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(EditCameraFocusFragment instance) {
    // get() runs on every injection, so reuse of the factory follows the provider's own scoping.
    VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
