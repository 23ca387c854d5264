/*
 * Fills a CreateShortNameFragment's three dependencies: the view-model factory, set through the
 * shared VKFragment_MembersInjector helper, and the two short-name use cases, set by this class's
 * static methods writing the fragment's fields directly. The providers are held from construction
 * and queried once per injectMembers call.
 */
package com.meltelin.android.login.view;

import androidx.lifecycle.ViewModelProvider;

import com.meltelin.android.widget.VKFragment_MembersInjector;
import com.meltelin.core_infra.login.domain.CheckShortNameUseCase;
import com.meltelin.core_infra.login.domain.GenerateShortNameUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateShortNameFragment_MembersInjector implements MembersInjector<CreateShortNameFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<GenerateShortNameUseCase> generateShortNameUseCaseProvider;

  private final Provider<CheckShortNameUseCase> checkShortNameUseCaseProvider;

  public CreateShortNameFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<GenerateShortNameUseCase> generateShortNameUseCaseProvider,
      Provider<CheckShortNameUseCase> checkShortNameUseCaseProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.generateShortNameUseCaseProvider = generateShortNameUseCaseProvider;
    this.checkShortNameUseCaseProvider = checkShortNameUseCaseProvider;
  }

  public static MembersInjector<CreateShortNameFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<GenerateShortNameUseCase> generateShortNameUseCaseProvider,
      Provider<CheckShortNameUseCase> checkShortNameUseCaseProvider) {
    return new CreateShortNameFragment_MembersInjector(viewModelFactoryProvider, generateShortNameUseCaseProvider, checkShortNameUseCaseProvider);
  }

  @Override
  public void injectMembers(CreateShortNameFragment instance) {
    // The base-type factory is injected first, then the subclass fields; none of these steps reads
    // a field that another one sets.
    VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectGenerateShortNameUseCase(instance, generateShortNameUseCaseProvider.get());
    injectCheckShortNameUseCase(instance, checkShortNameUseCaseProvider.get());
  }

  /**
   * Public and static so the assignment can be reused without a provider; it writes the argument
   * as given, null included, into a field that must be visible from this package.
   */
  public static void injectGenerateShortNameUseCase(CreateShortNameFragment instance,
      GenerateShortNameUseCase generateShortNameUseCase) {
    instance.generateShortNameUseCase = generateShortNameUseCase;
  }

  /**
   * Same direct write as above, for the name-check use case.
   */
  public static void injectCheckShortNameUseCase(CreateShortNameFragment instance,
      CheckShortNameUseCase checkShortNameUseCase) {
    instance.checkShortNameUseCase = checkShortNameUseCase;
  }
}
