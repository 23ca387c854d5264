/*
 * Registers ContactSelectFragment with dagger-android. It declares a fragment-scoped subcomponent
 * and binds that subcomponent's factory into the map keyed by fragment class. When a
 * ContactSelectFragment is injected, its class selects this factory, which creates a subcomponent
 * that performs the injection.
 */
package com.meltelin.android.contacts.di;

import com.meltelin.android.contacts.view.ContactSelectFragment;
import com.meltelin.android.di.annotations.PerFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This is the Dagger module for ContactSelectFragment
 */
@dagger.Module(subcomponents = ContactsModule_ProvidesContactSelectFragment.ContactSelectFragmentSubcomponent.class)
public abstract class ContactsModule_ProvidesContactSelectFragment {
  /**
   * The private constructor stops the abstract module from being instantiated; Dagger reads only
   * its declarations.
   */
  private ContactsModule_ProvidesContactSelectFragment() {}

  /**
   * Adds the factory under ContactSelectFragment.class. Binding the same class key twice in one
   * graph is a Dagger duplicate-key error.
   */
  @Binds
  @IntoMap
  @ClassKey(ContactSelectFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ContactSelectFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent
  public interface ContactSelectFragmentSubcomponent extends AndroidInjector<ContactSelectFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ContactSelectFragment> {}
  }
}
