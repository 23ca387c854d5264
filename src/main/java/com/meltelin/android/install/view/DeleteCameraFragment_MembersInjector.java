/*
 * Fills the injectable fields of a DeleteCameraFragment. Each injectMembers call obtains a
 * ViewModelProvider.Factory from the held provider and hands it to the VKDialogFragment injector's
 * static setter, which assigns the field declared on that dialog base class.
 */
package com.meltelin.android.install.view;

import androidx.lifecycle.ViewModelProvider;

import com.meltelin.android.widget.VKDialogFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeleteCameraFragment_MembersInjector implements MembersInjector<DeleteCameraFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public DeleteCameraFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<DeleteCameraFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new DeleteCameraFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(DeleteCameraFragment instance) {
    // Fetching per call means whether fragments share one factory is decided by the provider's
    // scope.
    VKDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
