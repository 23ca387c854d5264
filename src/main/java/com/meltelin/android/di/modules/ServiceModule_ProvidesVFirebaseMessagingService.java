/*
 * Gives VFirebaseMessagingService its own PerService-scoped Dagger subcomponent. The factory is
 * bound into the class-keyed map of injector factories, so dagger.android can look up
 * VFirebaseMessagingService.class, build the subcomponent and inject the service's members.
 */
package com.meltelin.android.di.modules;

import com.meltelin.android.di.annotations.PerService;
import com.meltelin.android.notification.fcm.VFirebaseMessagingService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ServiceModule_ProvidesVFirebaseMessagingService.VFirebaseMessagingServiceSubcomponent.class)
public abstract class ServiceModule_ProvidesVFirebaseMessagingService {
    private ServiceModule_ProvidesVFirebaseMessagingService() {}

    /**
     * The map has the same type as in the fragment bindings. Only the class key tells
     * dagger.android which factory serves this service.
     */
    @Binds
    @IntoMap
    @ClassKey(VFirebaseMessagingService.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            VFirebaseMessagingServiceSubcomponent.Factory factory);

    @PerService
    @Subcomponent
    public interface VFirebaseMessagingServiceSubcomponent extends AndroidInjector<VFirebaseMessagingService> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<VFirebaseMessagingService> {}
    }
}
