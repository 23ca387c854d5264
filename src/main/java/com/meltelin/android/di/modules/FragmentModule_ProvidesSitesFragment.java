/*
 * Registers SitesFragment with dagger.android: the subcomponent factory is bound into the
 * class-keyed map of injector factories, and asking for the injector of SitesFragment.class builds
 * a PerFragment-scoped subcomponent that injects that fragment.
 */
package com.meltelin.android.di.modules;

import com.meltelin.android.di.annotations.PerFragment;
import com.meltelin.android.sites.SitesFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_ProvidesSitesFragment.SitesFragmentSubcomponent.class)
public abstract class FragmentModule_ProvidesSitesFragment {
    private FragmentModule_ProvidesSitesFragment() {}

    @Binds @IntoMap @ClassKey(SitesFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SitesFragmentSubcomponent.Factory
                                                                           factory);

    /**
     * PerFragment-scoped bindings inside live only as long as the subcomponent built for one
     * fragment injection.
     */
    @PerFragment
    @Subcomponent
    public interface SitesFragmentSubcomponent extends AndroidInjector<SitesFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SitesFragment> {}
    }
}
