/*
 * Registers ShareFragment with dagger-android from the contacts DI package. A fragment-scoped
 * subcomponent is declared, and its factory is bound into the class-keyed injector map. Injecting
 * a ShareFragment looks up that factory by class and builds the subcomponent that fills the
 * fragment.
 */
package com.meltelin.android.contacts.di;

import com.meltelin.android.di.annotations.PerFragment;
import com.meltelin.android.share.link.view.ShareFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This is the Dagger module for ShareFragment
 */
@dagger.Module(subcomponents = ContactsModule_ProvidesShareFragment.ShareFragmentSubcomponent.class)
public abstract class ContactsModule_ProvidesShareFragment {
  /**
   * The module is never constructed; only its annotations and abstract bindings matter.
   */
  private ContactsModule_ProvidesShareFragment() {}

  /**
   * The key is ShareFragment.class, and it must be unique across the injector map of the graph.
   */
  @Binds
  @IntoMap
  @ClassKey(ShareFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ShareFragmentSubcomponent.Factory builder);

  /**
   * Scoped bindings here live as long as one subcomponent instance.
   */
  @PerFragment
  @Subcomponent
  public interface ShareFragmentSubcomponent extends AndroidInjector<ShareFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ShareFragment> {}
  }
}
