/*
 * Fills two fields of an EditCameraInformationFragment: the view model factory declared on the
 * VKFragment base, set through that base's static injector, and the identifyUseCase field, set
 * here. Each injectMembers call draws one value from each provider, base field first.
 */
package com.meltelin.android.install.view;

import androidx.lifecycle.ViewModelProvider;

import com.meltelin.android.widget.VKFragment_MembersInjector;
import com.meltelin.core_infra.settings.camera.domain.CameraIdentifyUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditCameraInformationFragment_MembersInjector implements MembersInjector<EditCameraInformationFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * Supplies the CameraIdentifyUseCase handed to the fragment on each injection.
   */
  private final Provider<CameraIdentifyUseCase> identifyUseCaseProvider;

  public EditCameraInformationFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<CameraIdentifyUseCase> identifyUseCaseProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.identifyUseCaseProvider = identifyUseCaseProvider;
  }

  public static MembersInjector<EditCameraInformationFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<CameraIdentifyUseCase> identifyUseCaseProvider) {
    return new EditCameraInformationFragment_MembersInjector(viewModelFactoryProvider, identifyUseCaseProvider);
  }

  @Override
  public void injectMembers(EditCameraInformationFragment instance) {
    VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // Runs after the base-class field is set; a fresh get() per call leaves instance sharing to
    // the provider's scope.
    injectIdentifyUseCase(instance, identifyUseCaseProvider.get());
  }

  /**
   * Static, so the field can be set without an injector instance; the fragment's identifyUseCase
   * field must not be private, since this class assigns it directly from the same package.
   */
  public static void injectIdentifyUseCase(EditCameraInformationFragment instance,
      CameraIdentifyUseCase identifyUseCase) {
    instance.identifyUseCase = identifyUseCase;
  }
}
