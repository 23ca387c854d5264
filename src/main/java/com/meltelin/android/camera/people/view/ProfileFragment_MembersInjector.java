/*
 * Injects a ProfileFragment using only setters from other injectors: the VKFragment and
 * BaseSearchResultFragment ones for the view model factory and search result preferences, and the
 * FaceSearchResultsFragment ones for the feature flags manager and cross camera player view model.
 * Passing a ProfileFragment to those last two compiles only because it is assignable to
 * FaceSearchResultsFragment, so those two fields are declared there or above.
 */
package com.meltelin.android.camera.people.view;

import androidx.lifecycle.ViewModelProvider;

import com.meltelin.android.camera.people.viewmodel.CrossCameraPlayerViewModel;
import com.meltelin.android.search.preference.SearchResultPreferences;
import com.meltelin.android.search.view.BaseSearchResultFragment_MembersInjector;
import com.meltelin.android.util.feature.FeatureFlagsManager;
import com.meltelin.android.widget.VKFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SearchResultPreferences> searchResultPreferencesProvider;

  private final Provider<FeatureFlagsManager> featureFlagsManagerProvider;

  /**
   * Its value reaches the fragment through the FaceSearchResultsFragment setter, not a setter of
   * this class.
   */
  private final Provider<CrossCameraPlayerViewModel> crossCameraPlayerViewModelProvider;

  public ProfileFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SearchResultPreferences> searchResultPreferencesProvider,
      Provider<FeatureFlagsManager> featureFlagsManagerProvider,
      Provider<CrossCameraPlayerViewModel> crossCameraPlayerViewModelProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.searchResultPreferencesProvider = searchResultPreferencesProvider;
    this.featureFlagsManagerProvider = featureFlagsManagerProvider;
    this.crossCameraPlayerViewModelProvider = crossCameraPlayerViewModelProvider;
  }

  public static MembersInjector<ProfileFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SearchResultPreferences> searchResultPreferencesProvider,
      Provider<FeatureFlagsManager> featureFlagsManagerProvider,
      Provider<CrossCameraPlayerViewModel> crossCameraPlayerViewModelProvider) {
    return new ProfileFragment_MembersInjector(viewModelFactoryProvider, searchResultPreferencesProvider, featureFlagsManagerProvider, crossCameraPlayerViewModelProvider);
  }

  /**
   * The four steps write four different fields, and each provider is asked once per call, so a
   * second call replaces every value.
   */
  @Override
  public void injectMembers(ProfileFragment instance) {
    VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseSearchResultFragment_MembersInjector.injectSearchResultPreferences(instance, searchResultPreferencesProvider.get());
    FaceSearchResultsFragment_MembersInjector.injectFeatureFlagsManager(instance, featureFlagsManagerProvider.get());
    // A null view model is stored without a check.
    FaceSearchResultsFragment_MembersInjector.injectCrossCameraPlayerViewModel(instance, crossCameraPlayerViewModelProvider.get());
  }
}
