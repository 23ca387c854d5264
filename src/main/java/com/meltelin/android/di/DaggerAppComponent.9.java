package com.meltelin.android.di;

import com.meltelin.android.camera.people.di.CrossCameraModule;
import com.meltelin.android.camera.people.di.CrossCameraModule_ProvideCrossCameraPlayerViewModelFactory;
import com.meltelin.android.camera.people.di.FaceSearchResultModule_ProvidesFaceSearchResultsFragment;
import com.meltelin.android.camera.people.di.FaceSearchResultModule_ProvidesProfileFragment;
import com.meltelin.android.camera.people.di.PeopleHistoryModule_ProvidesPeopleHistoryFragment;
import com.meltelin.android.camera.people.di.PeopleHistoryModule_ProvidesSearchPeopleHistoryFragment;
import com.meltelin.android.camera.people.view.FaceSearchResultsFragment;
import com.meltelin.android.camera.people.view.FaceSearchResultsFragment_MembersInjector;
import com.meltelin.android.camera.people.view.PeopleHistoryFragment;
import com.meltelin.android.camera.people.view.PeopleHistoryFragment_MembersInjector;
import com.meltelin.android.camera.people.view.ProfileFragment;
import com.meltelin.android.camera.people.view.SearchPeopleHistoryFragment;
import com.meltelin.android.camera.vehicle.di.VehicleModule_ProvidesSearchVehicleFragment;
import com.meltelin.android.camera.vehicle.di.VehicleModule_ProvidesVehicleFragment;
import com.meltelin.android.camera.vehicle.view.SearchVehicleFragment;
import com.meltelin.android.camera.vehicle.view.VehicleFragment;
import com.meltelin.android.ftue.di.FtueModule_ProvidesFtueCreateOrgFragment;
import com.meltelin.android.ftue.di.FtueModule_ProvidesFtueEmptyFragment;
import com.meltelin.android.ftue.di.FtueModule_ProvidesFtueLoadingDialogFragment;
import com.meltelin.android.ftue.di.FtueModule_ProvidesFtueLoadingFragment;
import com.meltelin.android.ftue.di.FtueModule_ProvidesFtueWelcomeFragment;
import com.meltelin.android.ftue.view.FtueCreateOrgFragment;
import com.meltelin.android.ftue.view.FtueEmptyFragment;
import com.meltelin.android.ftue.view.FtueLoadingDialogFragment;
import com.meltelin.android.ftue.view.FtueLoadingFragment;
import com.meltelin.android.ftue.view.FtueWelcomeFragment;
import com.meltelin.android.ftue.view.FtueWelcomeFragment_MembersInjector;
import com.meltelin.android.motionsearch.MotionSearchFragment;
import com.meltelin.android.motionsearch.di.MotionModule_ProvidesMotionSearchFragment;
import com.meltelin.android.search.preference.SearchResultPreferences;
import com.meltelin.android.search.view.BaseSearchResultFragment_MembersInjector;
import com.meltelin.android.util.feature.FeatureFlagsManager;
import com.meltelin.android.widget.VKDialogFragment_MembersInjector;
import com.meltelin.android.widget.VKFragment_MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires the app's fragments. Each fragment type has a factory plus a subcomponent that fills in
 * its fields. All subcomponents read the providers below, so an added fragment's fields only need
 * the matching injector calls here.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Read with get() on every injection rather than once, so these must be assigned before any
   * subcomponent's inject runs, or injection fails with a NullPointerException.
   */
  private Provider<SearchResultPreferences> provideSearchResultPreferencesProvider;

  private Provider<FeatureFlagsManager> providesFeatureFlagsManagerProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Final and shared by every subcomponent that needs the cross-camera player view model; see
   * ProfileFragment and FaceSearchResultsFragment.
   */
  private final CrossCameraModule crossCameraModule;

  /**
   * Per-fragment injector for the welcome screen. It holds no state of its own, so building one
   * per fragment instance costs only the allocation.
   */
  private final class FtueWelcomeFragmentSubcomponentImpl implements FtueModule_ProvidesFtueWelcomeFragment.FtueWelcomeFragmentSubcomponent {
    private FtueWelcomeFragmentSubcomponentImpl(FtueWelcomeFragment ftueWelcomeFragment) {

    }

    @Override
    public void inject(FtueWelcomeFragment fragment) {
      // The filled-in instance returned by the helper is dropped here; callers only see the side
      // effect on the passed fragment.
      injectFtueWelcomeFragment(fragment);
    }

    private FtueWelcomeFragment injectFtueWelcomeFragment(FtueWelcomeFragment instance) {
      // Every fragment gets the view model factory first, ahead of its own fields, matching the
      // base-before-subclass order used throughout this component.
      VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      // Only the welcome fragment receives the app-data use case, taken from the component on each
      // injection rather than from a stored provider.
      FtueWelcomeFragment_MembersInjector.injectAppDataUseCase(instance, getAppDataUseCase());
      return instance;
    }
  }

  /**
   * Each factory is the only way the matching subcomponent is built; the subcomponent constructors
   * are private.
   */
  private final class FtueWelcomeFragmentSubcomponentFactory implements FtueModule_ProvidesFtueWelcomeFragment.FtueWelcomeFragmentSubcomponent.Factory {
    @Override
    public FtueModule_ProvidesFtueWelcomeFragment.FtueWelcomeFragmentSubcomponent create(FtueWelcomeFragment fragment) {
      // Rejects a null fragment with a NullPointerException before any subcomponent exists. The
      // constructor keeps nothing, so this check is all the argument is used for.
      Preconditions.checkNotNull(fragment);
      return new FtueWelcomeFragmentSubcomponentImpl(fragment);
    }
  }

  private final class FtueLoadingFragmentSubcomponentImpl implements FtueModule_ProvidesFtueLoadingFragment.FtueLoadingFragmentSubcomponent {
    private FtueLoadingFragmentSubcomponentImpl(FtueLoadingFragment ftueLoadingFragment) {

    }

    @Override
    public void inject(FtueLoadingFragment fragment) {
      injectFtueLoadingFragment(fragment);
    }

    private FtueLoadingFragment injectFtueLoadingFragment(FtueLoadingFragment instance) {
      VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class FtueLoadingFragmentSubcomponentFactory implements FtueModule_ProvidesFtueLoadingFragment.FtueLoadingFragmentSubcomponent.Factory {
    @Override
    public FtueModule_ProvidesFtueLoadingFragment.FtueLoadingFragmentSubcomponent create(FtueLoadingFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new FtueLoadingFragmentSubcomponentImpl(fragment);
    }
  }

  private final class FtueLoadingDialogFragmentSubcomponentImpl implements FtueModule_ProvidesFtueLoadingDialogFragment.FtueLoadingDialogFragmentSubcomponent {
    private FtueLoadingDialogFragmentSubcomponentImpl(FtueLoadingDialogFragment ftueLoadingDialogFragment) {

    }

    @Override
    public void inject(FtueLoadingDialogFragment fragment) {
      injectFtueLoadingDialogFragment(fragment);
    }

    private FtueLoadingDialogFragment injectFtueLoadingDialogFragment(
        FtueLoadingDialogFragment instance) {
      // Dialog fragments go through the dialog-fragment injector, not VKFragment's. Swapping them
      // would fail to compile, since the parameter types differ.
      VKDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class FtueLoadingDialogFragmentSubcomponentFactory implements FtueModule_ProvidesFtueLoadingDialogFragment.FtueLoadingDialogFragmentSubcomponent.Factory {
    @Override
    public FtueModule_ProvidesFtueLoadingDialogFragment.FtueLoadingDialogFragmentSubcomponent create(FtueLoadingDialogFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new FtueLoadingDialogFragmentSubcomponentImpl(fragment);
    }
  }

  private final class FtueEmptyFragmentSubcomponentImpl implements FtueModule_ProvidesFtueEmptyFragment.FtueEmptyFragmentSubcomponent {
    private FtueEmptyFragmentSubcomponentImpl(FtueEmptyFragment ftueEmptyFragment) {

    }

    @Override
    public void inject(FtueEmptyFragment fragment) {
      injectFtueEmptyFragment(fragment);
    }

    private FtueEmptyFragment injectFtueEmptyFragment(FtueEmptyFragment instance) {
      VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class FtueEmptyFragmentSubcomponentFactory implements FtueModule_ProvidesFtueEmptyFragment.FtueEmptyFragmentSubcomponent.Factory {
    @Override
    public FtueModule_ProvidesFtueEmptyFragment.FtueEmptyFragmentSubcomponent create(FtueEmptyFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new FtueEmptyFragmentSubcomponentImpl(fragment);
    }
  }

  private final class FtueCreateOrgFragmentSubcomponentImpl implements FtueModule_ProvidesFtueCreateOrgFragment.FtueCreateOrgFragmentSubcomponent {
    private FtueCreateOrgFragmentSubcomponentImpl(FtueCreateOrgFragment ftueCreateOrgFragment) {

    }

    @Override
    public void inject(FtueCreateOrgFragment fragment) {
      injectFtueCreateOrgFragment(fragment);
    }

    private FtueCreateOrgFragment injectFtueCreateOrgFragment(FtueCreateOrgFragment instance) {
      VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class FtueCreateOrgFragmentSubcomponentFactory implements FtueModule_ProvidesFtueCreateOrgFragment.FtueCreateOrgFragmentSubcomponent.Factory {
    @Override
    public FtueModule_ProvidesFtueCreateOrgFragment.FtueCreateOrgFragmentSubcomponent create(FtueCreateOrgFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new FtueCreateOrgFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Motion search takes only the view model factory, like the FTUE loading, empty and create-org
   * fragments.
   */
  private final class MotionSearchFragmentSubcomponentImpl implements MotionModule_ProvidesMotionSearchFragment.MotionSearchFragmentSubcomponent {
    private MotionSearchFragmentSubcomponentImpl(MotionSearchFragment motionSearchFragment) {

    }

    @Override
    public void inject(MotionSearchFragment fragment) {
      injectMotionSearchFragment(fragment);
    }

    private MotionSearchFragment injectMotionSearchFragment(MotionSearchFragment instance) {
      VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class MotionSearchFragmentSubcomponentFactory implements MotionModule_ProvidesMotionSearchFragment.MotionSearchFragmentSubcomponent.Factory {
    @Override
    public MotionModule_ProvidesMotionSearchFragment.MotionSearchFragmentSubcomponent create(MotionSearchFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new MotionSearchFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Same dependency set as PeopleHistoryFragment's subcomponent. Changes to one usually apply to
   * the other.
   */
  private final class SearchPeopleHistoryFragmentSubcomponentImpl implements PeopleHistoryModule_ProvidesSearchPeopleHistoryFragment.SearchPeopleHistoryFragmentSubcomponent {
    private SearchPeopleHistoryFragmentSubcomponentImpl(
        SearchPeopleHistoryFragment searchPeopleHistoryFragment) {

    }

    @Override
    public void inject(SearchPeopleHistoryFragment fragment) {
      injectSearchPeopleHistoryFragment(fragment);
    }

    private SearchPeopleHistoryFragment injectSearchPeopleHistoryFragment(
        SearchPeopleHistoryFragment instance) {
      VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      // Search-result preferences are injected only into the search-result fragments (people,
      // face, vehicle), never into the FTUE or motion search fragments.
      BaseSearchResultFragment_MembersInjector.injectSearchResultPreferences(instance, provideSearchResultPreferencesProvider.get());
      // SearchPeopleHistoryFragment also takes the PeopleHistoryFragment feature-flags field. Any
      // new field added through that injector has to be mirrored here and in
      // PeopleHistoryFragment's subcomponent.
      PeopleHistoryFragment_MembersInjector.injectFeatureFlagsManager(instance, providesFeatureFlagsManagerProvider.get());
      return instance;
    }
  }

  private final class SearchPeopleHistoryFragmentSubcomponentFactory implements PeopleHistoryModule_ProvidesSearchPeopleHistoryFragment.SearchPeopleHistoryFragmentSubcomponent.Factory {
    @Override
    public PeopleHistoryModule_ProvidesSearchPeopleHistoryFragment.SearchPeopleHistoryFragmentSubcomponent create(SearchPeopleHistoryFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SearchPeopleHistoryFragmentSubcomponentImpl(fragment);
    }
  }

  private final class PeopleHistoryFragmentSubcomponentImpl implements PeopleHistoryModule_ProvidesPeopleHistoryFragment.PeopleHistoryFragmentSubcomponent {
    private PeopleHistoryFragmentSubcomponentImpl(PeopleHistoryFragment peopleHistoryFragment) {

    }

    @Override
    public void inject(PeopleHistoryFragment fragment) {
      injectPeopleHistoryFragment(fragment);
    }

    private PeopleHistoryFragment injectPeopleHistoryFragment(PeopleHistoryFragment instance) {
      VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseSearchResultFragment_MembersInjector.injectSearchResultPreferences(instance, provideSearchResultPreferencesProvider.get());
      PeopleHistoryFragment_MembersInjector.injectFeatureFlagsManager(instance, providesFeatureFlagsManagerProvider.get());
      return instance;
    }
  }

  private final class PeopleHistoryFragmentSubcomponentFactory implements PeopleHistoryModule_ProvidesPeopleHistoryFragment.PeopleHistoryFragmentSubcomponent.Factory {
    @Override
    public PeopleHistoryModule_ProvidesPeopleHistoryFragment.PeopleHistoryFragmentSubcomponent create(PeopleHistoryFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new PeopleHistoryFragmentSubcomponentImpl(fragment);
    }
  }

  private final class ProfileFragmentSubcomponentImpl implements FaceSearchResultModule_ProvidesProfileFragment.ProfileFragmentSubcomponent {
    private ProfileFragmentSubcomponentImpl(ProfileFragment profileFragment) {

    }

    @Override
    public void inject(ProfileFragment fragment) {
      injectProfileFragment(fragment);
    }

    /**
     * Fields are set outermost type first: view model factory, then search-result preferences,
     * then the face-search fields. Keep this order when adding fields so a subclass's setter never
     * runs before its parent's.
     */
    private ProfileFragment injectProfileFragment(ProfileFragment instance) {
      VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseSearchResultFragment_MembersInjector.injectSearchResultPreferences(instance, provideSearchResultPreferencesProvider.get());
      // ProfileFragment goes through the FaceSearchResultsFragment injectors, so these calls must
      // accept a ProfileFragment. Renaming or moving those fields in the parent type means
      // changing this block too.
      FaceSearchResultsFragment_MembersInjector.injectFeatureFlagsManager(instance, providesFeatureFlagsManagerProvider.get());
      // The view model comes straight from the module method on each injection. No provider here
      // caches it, so two fragments get whatever the module returns per call.
      FaceSearchResultsFragment_MembersInjector.injectCrossCameraPlayerViewModel(instance, CrossCameraModule_ProvideCrossCameraPlayerViewModelFactory.provideCrossCameraPlayerViewModel(crossCameraModule));
      return instance;
    }
  }

  private final class ProfileFragmentSubcomponentFactory implements FaceSearchResultModule_ProvidesProfileFragment.ProfileFragmentSubcomponent.Factory {
    @Override
    public FaceSearchResultModule_ProvidesProfileFragment.ProfileFragmentSubcomponent create(ProfileFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ProfileFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Same dependency set as ProfileFragment's subcomponent, including a fresh module call for the
   * cross-camera view model on each injection.
   */
  private final class FaceSearchResultsFragmentSubcomponentImpl implements FaceSearchResultModule_ProvidesFaceSearchResultsFragment.FaceSearchResultsFragmentSubcomponent {
    private FaceSearchResultsFragmentSubcomponentImpl(
        FaceSearchResultsFragment faceSearchResultsFragment) {

    }

    @Override
    public void inject(FaceSearchResultsFragment fragment) {
      injectFaceSearchResultsFragment(fragment);
    }

    private FaceSearchResultsFragment injectFaceSearchResultsFragment(
        FaceSearchResultsFragment instance) {
      VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseSearchResultFragment_MembersInjector.injectSearchResultPreferences(instance, provideSearchResultPreferencesProvider.get());
      FaceSearchResultsFragment_MembersInjector.injectFeatureFlagsManager(instance, providesFeatureFlagsManagerProvider.get());
      FaceSearchResultsFragment_MembersInjector.injectCrossCameraPlayerViewModel(instance, CrossCameraModule_ProvideCrossCameraPlayerViewModelFactory.provideCrossCameraPlayerViewModel(crossCameraModule));
      return instance;
    }
  }

  private final class FaceSearchResultsFragmentSubcomponentFactory implements FaceSearchResultModule_ProvidesFaceSearchResultsFragment.FaceSearchResultsFragmentSubcomponent.Factory {
    @Override
    public FaceSearchResultModule_ProvidesFaceSearchResultsFragment.FaceSearchResultsFragmentSubcomponent create(FaceSearchResultsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new FaceSearchResultsFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Vehicle fragments take only the view model factory and search-result preferences, no feature
   * flags or cross-camera view model.
   */
  private final class SearchVehicleFragmentSubcomponentImpl implements VehicleModule_ProvidesSearchVehicleFragment.SearchVehicleFragmentSubcomponent {
    private SearchVehicleFragmentSubcomponentImpl(SearchVehicleFragment searchVehicleFragment) {

    }

    @Override
    public void inject(SearchVehicleFragment fragment) {
      injectSearchVehicleFragment(fragment);
    }

    private SearchVehicleFragment injectSearchVehicleFragment(SearchVehicleFragment instance) {
      VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseSearchResultFragment_MembersInjector.injectSearchResultPreferences(instance, provideSearchResultPreferencesProvider.get());
      return instance;
    }
  }

  private final class SearchVehicleFragmentSubcomponentFactory implements VehicleModule_ProvidesSearchVehicleFragment.SearchVehicleFragmentSubcomponent.Factory {
    @Override
    public VehicleModule_ProvidesSearchVehicleFragment.SearchVehicleFragmentSubcomponent create(SearchVehicleFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SearchVehicleFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Same dependency set as SearchVehicleFragment's subcomponent.
   */
  private final class VehicleFragmentSubcomponentImpl implements VehicleModule_ProvidesVehicleFragment.VehicleFragmentSubcomponent {
    private VehicleFragmentSubcomponentImpl(VehicleFragment vehicleFragment) {

    }

    @Override
    public void inject(VehicleFragment fragment) {
      injectVehicleFragment(fragment);
    }

    private VehicleFragment injectVehicleFragment(VehicleFragment instance) {
      VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      BaseSearchResultFragment_MembersInjector.injectSearchResultPreferences(instance, provideSearchResultPreferencesProvider.get());
      return instance;
    }
  }

  private final class VehicleFragmentSubcomponentFactory implements VehicleModule_ProvidesVehicleFragment.VehicleFragmentSubcomponent.Factory {
    @Override
    public VehicleModule_ProvidesVehicleFragment.VehicleFragmentSubcomponent create(VehicleFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new VehicleFragmentSubcomponentImpl(fragment);
    }
  }
}
