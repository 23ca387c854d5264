/*
 * Injects a single ViewModelFactory into an existing ShareFragment. injectMembers resolves the
 * provider once per call and hands the result to the static injectViewModelFactory, which writes
 * the fragment's field directly.
 */
package com.meltelin.android.share.link.view;

import com.meltelin.android.di.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareFragment_MembersInjector implements MembersInjector<ShareFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public ShareFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ShareFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new ShareFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ShareFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Being static, it can be called with a factory that is already resolved. A null argument is
   * stored as it is.
   */
  public static void injectViewModelFactory(ShareFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
