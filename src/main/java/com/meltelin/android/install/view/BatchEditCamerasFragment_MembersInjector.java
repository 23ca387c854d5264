/*
 * Fills the injectable fields of a BatchEditCamerasFragment. Each injectMembers call pulls a
 * ViewModelProvider.Factory from the held provider and passes it to the
 * VKBottomSheetDialogFragment injector's static setter, which assigns the field declared on that
 * bottom-sheet base class.
 */
package com.meltelin.android.install.view;

import androidx.lifecycle.ViewModelProvider;

import com.meltelin.core_ui.widget.VKBottomSheetDialogFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BatchEditCamerasFragment_MembersInjector implements MembersInjector<BatchEditCamerasFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public BatchEditCamerasFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BatchEditCamerasFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new BatchEditCamerasFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BatchEditCamerasFragment instance) {
    // The provider is asked again on every injection, so sharing depends on the provider's scope.
    VKBottomSheetDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
