/*
 * Wires CreateEmailFragment into dagger.android. The @Binds method fills the injector-factory map
 * entry keyed by CreateEmailFragment with the nested subcomponent's Factory.
 */
package com.meltelin.android.login.di;

import com.meltelin.android.di.annotations.PerFragment;
import com.meltelin.android.login.view.CreateEmailFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = LoginModule_ProvidesCreateEmailFragment.CreateEmailFragmentSubcomponent.class)
public abstract class LoginModule_ProvidesCreateEmailFragment {
    private LoginModule_ProvidesCreateEmailFragment() {}

    @Binds
    @ClassKey(CreateEmailFragment.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CreateEmailFragmentSubcomponent.Factory builder);

    @PerFragment
    @Subcomponent
    public interface CreateEmailFragmentSubcomponent extends AndroidInjector<CreateEmailFragment> {

        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<CreateEmailFragment> {}
    }
}
