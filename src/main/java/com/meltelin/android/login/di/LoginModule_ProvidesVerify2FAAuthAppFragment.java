/*
 * Gives Verify2FAAuthAppFragment its own injection path in dagger.android. The @Binds method
 * stores the nested subcomponent's Factory in the injector-factory map under the fragment's class,
 * and the @PerFragment subcomponent then injects that fragment.
 */
package com.meltelin.android.login.di;

import com.meltelin.android.di.annotations.PerFragment;
import com.meltelin.android.login.view.Verify2FAAuthAppFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = LoginModule_ProvidesVerify2FAAuthAppFragment.Verify2FAAuthAppFragmentSubcomponent.class)
public abstract class LoginModule_ProvidesVerify2FAAuthAppFragment {
    private LoginModule_ProvidesVerify2FAAuthAppFragment() {}

    /**
     * Only one entry per key is allowed, so no other module may bind Verify2FAAuthAppFragment into
     * the same map.
     */
    @Binds
    @ClassKey(Verify2FAAuthAppFragment.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(Verify2FAAuthAppFragmentSubcomponent.Factory builder);

    @PerFragment
    @Subcomponent
    public interface Verify2FAAuthAppFragmentSubcomponent extends AndroidInjector<Verify2FAAuthAppFragment> {

        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<Verify2FAAuthAppFragment> {}
    }
}
