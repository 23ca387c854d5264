/*
 * Injects a FtueLoadingDialogFragment after Android creates it, passing a
 * ViewModelProvider.Factory from the provider to the VKDialogFragment injector helper. It uses the
 * dialog helper, not the VKFragment one used by the other screens in this flow.
 */
package com.meltelin.android.ftue.view;

import androidx.lifecycle.ViewModelProvider;

import com.meltelin.android.widget.VKDialogFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FtueLoadingDialogFragment_MembersInjector implements MembersInjector<FtueLoadingDialogFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public FtueLoadingDialogFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<FtueLoadingDialogFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new FtueLoadingDialogFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FtueLoadingDialogFragment instance) {
    // This goes through VKDialogFragment_MembersInjector, so if the dialog's base type changes
    // this call must change with it.
    VKDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
