/*
 * Tells dagger.android how to inject a MotionSearchFragment. The module declares a subcomponent
 * for the fragment and binds that subcomponent's factory into a map keyed by the fragment class. A
 * lookup of MotionSearchFragment.class in that map finds this factory, which creates the
 * subcomponent that then injects the fragment.
 */
package com.meltelin.android.motionsearch.di;

import com.meltelin.android.di.annotations.PerFragment;
import com.meltelin.android.motionsearch.MotionSearchFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * A Dagger module that binds the Android injector factory for the {@link com.meltelin.android.motionsearch.MotionSearchFragment}.
 */
@dagger.Module(subcomponents = MotionModule_ProvidesMotionSearchFragment.MotionSearchFragmentSubcomponent.class)
public abstract class MotionModule_ProvidesMotionSearchFragment {
    private MotionModule_ProvidesMotionSearchFragment() {
        // Prevent instantiation
    }

    @Binds
    @IntoMap
    @ClassKey(MotionSearchFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MotionSearchFragmentSubcomponent.Factory factory);

    /**
     * Bindings scoped with PerFragment live as long as one instance of this subcomponent.
     */
    @Subcomponent
    @PerFragment
    public interface MotionSearchFragmentSubcomponent extends AndroidInjector<MotionSearchFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<MotionSearchFragment> {
        }
    }
}
