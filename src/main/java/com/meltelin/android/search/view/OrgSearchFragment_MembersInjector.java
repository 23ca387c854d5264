/*
 * Assigns four dependencies into an existing OrgSearchFragment: a view model factory, an
 * AdminRepository, a SystemServiceProvider and a SensorManager. The constructor and create store
 * one provider per dependency. injectMembers asks each provider for one value and writes it
 * through a static setter. The view model factory is set through VKFragment_MembersInjector
 * because that field belongs to the parent fragment type, while the three setters here write the
 * fragment's own fields.
 */
package com.meltelin.android.search.view;

import androidx.lifecycle.ViewModelProvider;

import com.meltelin.android.util.SystemServiceProvider;
import com.meltelin.android.widget.VKFragment_MembersInjector;
import com.meltelin.core_infra.admin.repository.AdminRepository;
import com.meltelin.core_infra.sensors.repository.SensorManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class OrgSearchFragment_MembersInjector implements MembersInjector<OrgSearchFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<AdminRepository> adminRepositoryProvider;

  // Unlike its neighbours, this field lacks the Provider suffix, but it is still a Provider whose
  // get yields a SystemServiceProvider.
  private final Provider<SystemServiceProvider> systemServiceProvider;

  private final Provider<SensorManager> sensorManagerProvider;

  public OrgSearchFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AdminRepository> adminRepositoryProvider,
      Provider<SystemServiceProvider> systemServiceProvider,
      Provider<SensorManager> sensorManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.adminRepositoryProvider = adminRepositoryProvider;
    this.systemServiceProvider = systemServiceProvider;
    this.sensorManagerProvider = sensorManagerProvider;
  }

  public static MembersInjector<OrgSearchFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AdminRepository> adminRepositoryProvider,
      Provider<SystemServiceProvider> systemServiceProvider,
      Provider<SensorManager> sensorManagerProvider) {
    return new OrgSearchFragment_MembersInjector(viewModelFactoryProvider, adminRepositoryProvider, systemServiceProvider, sensorManagerProvider);
  }

  @Override
  public void injectMembers(OrgSearchFragment instance) {
    // The parent field is set first, then the own fields in declaration order; a provider that
    // throws leaves every later field unset.
    VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAdminRepository(instance, adminRepositoryProvider.get());
    injectSystemServiceProvider(instance, systemServiceProvider.get());
    injectSensorManager(instance, sensorManagerProvider.get());
  }

  public static void injectAdminRepository(OrgSearchFragment instance,
      AdminRepository adminRepository) {
    // Public and static, so a caller holding a value can assign it without a provider; the field
    // is written directly with no null check.
    instance.adminRepository = adminRepository;
  }

  public static void injectSystemServiceProvider(OrgSearchFragment instance,
      SystemServiceProvider systemServiceProvider) {
    instance.systemServiceProvider = systemServiceProvider;
  }

  public static void injectSensorManager(OrgSearchFragment instance,
      SensorManager sensorManager) {
    instance.sensorManager = sensorManager;
  }
}
