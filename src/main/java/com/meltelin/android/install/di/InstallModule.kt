/*
 * Dagger module for the install screens, read only by Dagger's annotation processor at build time.
 * The three @Binds @IntoMap methods add ProductViewModel, CameraInstallViewModel and
 * DeviceEditViewModel to the multibound map of ViewModel keyed by class, so a map-backed factory
 * can build them by class. Each @ContributesAndroidInjector method generates an injector
 * subcomponent for one fragment, which lets that fragment be field-injected when Android attaches
 * it.
 */
package com.meltelin.android.install.di

import androidx.lifecycle.ViewModel
import com.meltelin.android.di.annotations.PerFragment
import com.meltelin.android.di.annotations.ViewModelKey
import com.meltelin.android.install.view.AddDeviceFragment
import com.meltelin.android.install.view.AddDeviceQRFragment
import com.meltelin.android.install.view.AddProductsContainerFragment
import com.meltelin.android.install.view.AddProductsFragment
import com.meltelin.android.install.view.BatchEditCamerasFragment
import com.meltelin.android.install.view.DeleteCameraFragment
import com.meltelin.android.install.view.EditCameraFocusFragment
import com.meltelin.android.install.view.EditCameraInformationFragment
import com.meltelin.android.install.view.EditCameraZoomFragment
import com.meltelin.android.install.viewmodel.CameraInstallViewModel
import com.meltelin.android.install.viewmodel.DeviceEditViewModel
import com.meltelin.android.install.viewmodel.ProductViewModel
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

/**
 * No method here is ever called in code, because Dagger generates the implementations, so the
 * unused warning is suppressed.
 */
@Module
@Suppress("Unused")
interface InstallModule {

    @Binds
    @IntoMap
    @ViewModelKey(ProductViewModel::class)
    fun bindProductViewModel(viewModel: ProductViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(CameraInstallViewModel::class)
    fun bindCameraInstallViewModel(viewModel: CameraInstallViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(DeviceEditViewModel::class)
    fun bindDeviceEditViewModel(viewModel: DeviceEditViewModel): ViewModel

    @PerFragment
    @ContributesAndroidInjector
    fun providesAddDeviceFragment(): AddDeviceFragment

    @PerFragment
    @ContributesAndroidInjector
    fun providesAddProductsFragment(): AddProductsFragment

    @PerFragment
    @ContributesAndroidInjector
    fun providesDeleteCameraFragment(): DeleteCameraFragment

    @PerFragment
    @ContributesAndroidInjector
    fun providesAddProductsContainerFragment(): AddProductsContainerFragment

    @PerFragment
    @ContributesAndroidInjector
    fun providesEditCameraFocusFragment(): EditCameraFocusFragment

    @PerFragment
    @ContributesAndroidInjector
    fun providesEditCameraZoomFragment(): EditCameraZoomFragment

    @PerFragment
    @ContributesAndroidInjector
    fun providesEditCameraInformationFragment(): EditCameraInformationFragment

    @PerFragment
    @ContributesAndroidInjector
    fun providesBatchEditCamerasFragment(): BatchEditCamerasFragment

    @PerFragment
    @ContributesAndroidInjector
    fun providesAddDeviceQRFragment(): AddDeviceQRFragment

}
