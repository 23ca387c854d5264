/*
 * Fills the injectable members of a CameraFilterFragment: first the view-model factory through the
 * VKBottomSheetDialogFragment injector, then its SensorManager and AdminRepository through the
 * static setters here. injectMembers pulls one value from each of the three providers on every
 * call and writes them in that fixed order. The static setters can also be called alone to set a
 * single field.
 */
package com.meltelin.android.sites.filter;

import androidx.lifecycle.ViewModelProvider;

import com.meltelin.core_infra.admin.repository.AdminRepository;
import com.meltelin.core_infra.sensors.repository.SensorManager;
import com.meltelin.core_ui.widget.VKBottomSheetDialogFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraFilterFragment_MembersInjector implements MembersInjector<CameraFilterFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SensorManager> sensorManagerProvider;

  private final Provider<AdminRepository> adminRepositoryProvider;

  public CameraFilterFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SensorManager> sensorManagerProvider,
      Provider<AdminRepository> adminRepositoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sensorManagerProvider = sensorManagerProvider;
    this.adminRepositoryProvider = adminRepositoryProvider;
  }

  public static MembersInjector<CameraFilterFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SensorManager> sensorManagerProvider,
      Provider<AdminRepository> adminRepositoryProvider) {
    return new CameraFilterFragment_MembersInjector(viewModelFactoryProvider, sensorManagerProvider, adminRepositoryProvider);
  }

  @Override
  public void injectMembers(CameraFilterFragment instance) {
    // The view-model factory is set through the VKBottomSheetDialogFragment injector's static
    // method rather than by a field write in this class.
    VKBottomSheetDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSensorManager(instance, sensorManagerProvider.get());
    injectAdminRepository(instance, adminRepositoryProvider.get());
  }

  public static void injectSensorManager(CameraFilterFragment instance,
      SensorManager sensorManager) {
    // Plain field assignment with no null check; the field must be accessible from this package,
    // and any earlier value is overwritten.
    instance.sensorManager = sensorManager;
  }

  public static void injectAdminRepository(CameraFilterFragment instance,
      AdminRepository adminRepository) {
    instance.adminRepository = adminRepository;
  }
}
