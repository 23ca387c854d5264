/*
 * Registers a dagger.android injector for CreateAccountFragment. The module declares a
 * subcomponent that injects that fragment and places the subcomponent's factory in the class-keyed
 * map of injector factories, so a lookup for CreateAccountFragment can build a subcomponent for
 * each injection.
 */
package com.meltelin.android.login.di;

import com.meltelin.android.di.annotations.PerFragment;
import com.meltelin.android.login.view.CreateAccountFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = LoginModule_ProvidesCreateAccountFragment.CreateAccountFragmentSubcomponent.class)
public abstract class LoginModule_ProvidesCreateAccountFragment {
    private LoginModule_ProvidesCreateAccountFragment() {}

    /**
     * The key must be the fragment's exact class. Under any other key, CreateAccountFragment would
     * have no injector factory in the map.
     */
    @Binds
    @ClassKey(CreateAccountFragment.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CreateAccountFragmentSubcomponent.Factory builder);

    @PerFragment
    @Subcomponent
    public interface CreateAccountFragmentSubcomponent extends AndroidInjector<CreateAccountFragment> {

        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<CreateAccountFragment> {}
    }
}
