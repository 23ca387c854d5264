/*
 * Fills the injectable fields of a Verify2FASmsFragment after the fragment already exists, taking
 * each dependency from its own Provider. A caller builds the injector once with create or the
 * constructor, which only store the four providers. It then calls injectMembers for each fragment
 * instance. Every call asks each provider for a value at that moment, so whether fragments share
 * one object or get a fresh one depends on how each provider is scoped. The view-model factory is
 * set through the base fragment's injector, and the three use cases are written straight into
 * fields by the static helpers below.
 */
package com.meltelin.android.login.view;

import androidx.lifecycle.ViewModelProvider;

import com.meltelin.android.widget.VKFragment_MembersInjector;
import com.meltelin.core_infra.login.domain.LoginUseCase;
import com.meltelin.core_infra.login.domain.Setup2faSmsUseCase;
import com.meltelin.core_infra.login.domain.Verify2faSmsUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Verify2FASmsFragment_MembersInjector implements MembersInjector<Verify2FASmsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Setup2faSmsUseCase> setup2faSmsUseCaseProvider;

  private final Provider<Verify2faSmsUseCase> verify2faSmsUseCaseProvider;

  private final Provider<LoginUseCase> loginUseCaseProvider;

  public Verify2FASmsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Setup2faSmsUseCase> setup2faSmsUseCaseProvider,
      Provider<Verify2faSmsUseCase> verify2faSmsUseCaseProvider,
      Provider<LoginUseCase> loginUseCaseProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.setup2faSmsUseCaseProvider = setup2faSmsUseCaseProvider;
    this.verify2faSmsUseCaseProvider = verify2faSmsUseCaseProvider;
    this.loginUseCaseProvider = loginUseCaseProvider;
  }

  public static MembersInjector<Verify2FASmsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Setup2faSmsUseCase> setup2faSmsUseCaseProvider,
      Provider<Verify2faSmsUseCase> verify2faSmsUseCaseProvider,
      Provider<LoginUseCase> loginUseCaseProvider) {
    return new Verify2FASmsFragment_MembersInjector(viewModelFactoryProvider, setup2faSmsUseCaseProvider, verify2faSmsUseCaseProvider, loginUseCaseProvider);
  }

  @Override
  public void injectMembers(Verify2FASmsFragment instance) {
    // The ViewModelProvider.Factory belongs to the base fragment type, so its assignment is
    // delegated to that type's injector rather than repeated here; the base field is set before
    // the three subclass fields.
    VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSetup2faSmsUseCase(instance, setup2faSmsUseCaseProvider.get());
    injectVerify2faSmsUseCase(instance, verify2faSmsUseCaseProvider.get());
    injectLoginUseCase(instance, loginUseCaseProvider.get());
  }

  /**
   * The static inject helpers assign the field directly, so each target field must stay visible
   * from this package. Other code can also call them to set one field with a ready object, without
   * going through a Provider.
   */
  public static void injectSetup2faSmsUseCase(Verify2FASmsFragment instance,
      Setup2faSmsUseCase setup2faSmsUseCase) {
    instance.setup2faSmsUseCase = setup2faSmsUseCase;
  }

  public static void injectVerify2faSmsUseCase(Verify2FASmsFragment instance,
      Verify2faSmsUseCase verify2faSmsUseCase) {
    instance.verify2faSmsUseCase = verify2faSmsUseCase;
  }

  public static void injectLoginUseCase(Verify2FASmsFragment instance, LoginUseCase loginUseCase) {
    instance.loginUseCase = loginUseCase;
  }
}
