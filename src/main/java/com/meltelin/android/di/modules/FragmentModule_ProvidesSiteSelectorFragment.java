/*
 * Lets dagger.android inject SiteSelectorFragment through its own subcomponent. The binding below
 * adds that subcomponent's factory to the map of injector factories keyed by class, so an injector
 * lookup for SiteSelectorFragment.class creates the subcomponent and injects the fragment.
 */
package com.meltelin.android.di.modules;

import com.meltelin.android.di.annotations.PerFragment;
import com.meltelin.android.siteselector.view.SiteSelectorFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_ProvidesSiteSelectorFragment.SiteSelectorFragmentSubcomponent.class)
public abstract class FragmentModule_ProvidesSiteSelectorFragment {
    private FragmentModule_ProvidesSiteSelectorFragment() {
    }

    /**
     * Maps SiteSelectorFragment.class to the factory. Dagger rejects a second binding under the
     * same class key in this map.
     */
    @Binds
    @IntoMap
    @ClassKey(SiteSelectorFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SiteSelectorFragmentSubcomponent.Factory factory);

    @PerFragment
    @Subcomponent
    public interface SiteSelectorFragmentSubcomponent extends AndroidInjector<SiteSelectorFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SiteSelectorFragment> {
        }
    }
}
