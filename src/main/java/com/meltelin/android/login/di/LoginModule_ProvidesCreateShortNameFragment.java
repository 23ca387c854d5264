/*
 * Gives CreateShortNameFragment its own injector subcomponent in dagger.android. The
 * subcomponent's Factory is contributed to the map of injector factories under the fragment's
 * class, which is how dependencies reach that fragment.
 */
package com.meltelin.android.login.di;

import com.meltelin.android.di.annotations.PerFragment;
import com.meltelin.android.login.view.CreateShortNameFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = LoginModule_ProvidesCreateShortNameFragment.CreateShortNameFragmentSubcomponent.class)
public abstract class LoginModule_ProvidesCreateShortNameFragment {
    private LoginModule_ProvidesCreateShortNameFragment() {}

    @Binds
    @ClassKey(CreateShortNameFragment.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CreateShortNameFragmentSubcomponent.Factory builder);

    @PerFragment
    @Subcomponent
    public interface CreateShortNameFragmentSubcomponent extends AndroidInjector<CreateShortNameFragment> {

        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<CreateShortNameFragment> {}
    }
}
