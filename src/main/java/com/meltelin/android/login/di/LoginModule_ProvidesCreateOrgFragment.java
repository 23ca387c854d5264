/*
 * Maps CreateOrgFragment to an injector factory for dagger.android. A @Binds method exposes the
 * nested subcomponent's Factory as the map value under the fragment's class key, and that
 * subcomponent then injects a CreateOrgFragment.
 */
package com.meltelin.android.login.di;

import com.meltelin.android.di.annotations.PerFragment;
import com.meltelin.android.login.view.CreateOrgFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = LoginModule_ProvidesCreateOrgFragment.CreateOrgFragmentSubcomponent.class)
public abstract class LoginModule_ProvidesCreateOrgFragment {
    /**
     * The module holds only abstract bindings, so it is never instantiated.
     */
    private LoginModule_ProvidesCreateOrgFragment() {}

    @Binds
    @ClassKey(CreateOrgFragment.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CreateOrgFragmentSubcomponent.Factory builder);

    @PerFragment
    @Subcomponent
    public interface CreateOrgFragmentSubcomponent extends AndroidInjector<CreateOrgFragment> {

        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<CreateOrgFragment> {}
    }
}
