/*
 * Fills four fields of a FaceSearchResultsFragment from providers captured at construction.
 * injectMembers sets the view model factory and the search result preferences through the
 * VKFragment and BaseSearchResultFragment injectors' setters, then the feature flags manager and
 * the cross camera player view model through this class's own static setters. Those two setters
 * are also used by the ProfileFragment injector, which passes a ProfileFragment, so that type must
 * be assignable to FaceSearchResultsFragment.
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

public final class FaceSearchResultsFragment_MembersInjector implements MembersInjector<FaceSearchResultsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SearchResultPreferences> searchResultPreferencesProvider;

  private final Provider<FeatureFlagsManager> featureFlagsManagerProvider;

  /**
   * Separate from the view model factory field: this view model is handed to the fragment directly
   * by its provider rather than created through the factory.
   */
  private final Provider<CrossCameraPlayerViewModel> crossCameraPlayerViewModelProvider;

  public FaceSearchResultsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SearchResultPreferences> searchResultPreferencesProvider,
      Provider<FeatureFlagsManager> featureFlagsManagerProvider,
      Provider<CrossCameraPlayerViewModel> crossCameraPlayerViewModelProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.searchResultPreferencesProvider = searchResultPreferencesProvider;
    this.featureFlagsManagerProvider = featureFlagsManagerProvider;
    this.crossCameraPlayerViewModelProvider = crossCameraPlayerViewModelProvider;
  }

  public static MembersInjector<FaceSearchResultsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SearchResultPreferences> searchResultPreferencesProvider,
      Provider<FeatureFlagsManager> featureFlagsManagerProvider,
      Provider<CrossCameraPlayerViewModel> crossCameraPlayerViewModelProvider) {
    return new FaceSearchResultsFragment_MembersInjector(viewModelFactoryProvider, searchResultPreferencesProvider, featureFlagsManagerProvider, crossCameraPlayerViewModelProvider);
  }

  @Override
  public void injectMembers(FaceSearchResultsFragment instance) {
    VKFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseSearchResultFragment_MembersInjector.injectSearchResultPreferences(instance, searchResultPreferencesProvider.get());
    injectFeatureFlagsManager(instance, featureFlagsManagerProvider.get());
    injectCrossCameraPlayerViewModel(instance, crossCameraPlayerViewModelProvider.get());
  }

  /**
   * Static and public so other injectors can set this field; ProfileFragment_MembersInjector calls
   * it, so renaming it or changing its parameter type breaks that caller.
   */
  public static void injectFeatureFlagsManager(FaceSearchResultsFragment instance,
      FeatureFlagsManager featureFlagsManager) {
    instance.featureFlagsManager = featureFlagsManager;
  }

  /**
   * Writes the field as given, null included, with no check.
   */
  public static void injectCrossCameraPlayerViewModel(FaceSearchResultsFragment instance,
      CrossCameraPlayerViewModel crossCameraPlayerViewModel) {
    instance.crossCameraPlayerViewModel = crossCameraPlayerViewModel;
  }
}
