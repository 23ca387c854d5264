/*
 * Fills the injectable fields of an AddDeviceFragment. Each injectMembers call fetches a
 * ViewModelProvider.Factory from the held provider and passes it to the VKDialogFragment
 * injector's static setter, which assigns the field declared on that base class.
 */
package com.meltelin.android.install.view;

import androidx.lifecycle.ViewModelProvider;

import com.meltelin.android.widget.VKDialogFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddDeviceFragment_MembersInjector implements MembersInjector<AddDeviceFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public AddDeviceFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<AddDeviceFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new AddDeviceFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AddDeviceFragment instance) {
    // get() runs on every injection, so whether fragments share one factory depends on the
    // provider's own scoping.
    VKDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
