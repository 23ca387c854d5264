package com.meltelin.android.install.view;

import androidx.lifecycle.ViewModelProvider;

import com.meltelin.android.widget.VKFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditCameraZoomFragment_MembersInjector implements MembersInjector<EditCameraZoomFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public EditCameraZoomFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<EditCameraZoomFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new EditCameraZoomFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(EditCameraZoomFragment instance) {
    // Sets the view-model factory through VKFragment_MembersInjector's helper. get() runs on every
    // injection, so each fragment receives whatever the provider yields at that moment.
    VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
