/*
 * Registers SkylineFragment with dagger.android. Its subcomponent factory goes into the
 * class-keyed map of injector factories, so a lookup for SkylineFragment.class yields a factory
 * that builds a PerFragment-scoped subcomponent for one fragment.
 */
package com.meltelin.android.di.modules;

import com.meltelin.android.di.annotations.PerFragment;
import com.meltelin.android.skyline.SkylineFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_ProvidesSkylineFragment.SkylineFragmentSubcomponent.class)
public abstract class FragmentModule_ProvidesSkylineFragment {
    private FragmentModule_ProvidesSkylineFragment() {}

    @Binds @IntoMap @ClassKey(SkylineFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SkylineFragmentSubcomponent.Factory
                                                                           factory);

    @PerFragment
    @Subcomponent
    public interface SkylineFragmentSubcomponent extends AndroidInjector<SkylineFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SkylineFragment> {}
    }
}
