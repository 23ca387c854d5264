/*
 * Registers SitesPreviewFragment with dagger.android. The subcomponent's factory is contributed to
 * the multibound map of AndroidInjector.Factory under SitesPreviewFragment.class, so injecting a
 * SitesPreviewFragment creates a subcomponent from that factory and runs its members injection.
 */
package com.meltelin.android.di.modules;

import com.meltelin.android.camera.sites.SitesPreviewFragment;
import com.meltelin.android.di.annotations.PerFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_ProvidesSitesPreviewFragment.SitesPreviewFragmentSubcomponent.class)
public abstract class FragmentModule_ProvidesSitesPreviewFragment {
    private FragmentModule_ProvidesSitesPreviewFragment() {}

    /**
     * The key is the exact class. A subclass of SitesPreviewFragment would have no entry here of
     * its own.
     */
    @Binds @IntoMap @ClassKey(SitesPreviewFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            SitesPreviewFragmentSubcomponent.Factory factory);

    @PerFragment
    @Subcomponent
    public interface SitesPreviewFragmentSubcomponent
            extends AndroidInjector<SitesPreviewFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SitesPreviewFragment> {}

    }
}
