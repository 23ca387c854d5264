package com.meltelin.android.di;
import com.meltelin.android.camera.people.view.FaceSearchFragment;
import com.meltelin.android.dashboard.di.DashboardModule_ProvidesOfflineStatsFragment;
import com.meltelin.android.dashboard.di.DashboardModule_ProvidesOrgDashboardFragment;
import com.meltelin.android.dashboard.di.DashboardModule_ProvidesSiteDashboardFragment;
import com.meltelin.android.dashboard.view.OfflineStatsFragment;
import com.meltelin.android.dashboard.view.OrgDashboardFragment;
import com.meltelin.android.dashboard.view.SiteDashboardFragment;
import com.meltelin.android.faces.di.FacesModule_ProvidesFaceSearchFragment;
import com.meltelin.android.identity.di.IdentityModule_ProvidesFindPeopleFragment;
import com.meltelin.android.identity.di.IdentityModule_ProvidesSearchByPhotoFragment;
import com.meltelin.android.install.di.InstallModule_ProvidesAddDeviceFragment;
import com.meltelin.android.install.di.InstallModule_ProvidesAddDeviceQRFragment;
import com.meltelin.android.install.di.InstallModule_ProvidesAddProductsFragment;
import com.meltelin.android.install.di.InstallModule_ProvidesBatchEditCamerasFragment;
import com.meltelin.android.install.di.InstallModule_ProvidesDeleteCameraFragment;
import com.meltelin.android.install.di.InstallModule_ProvidesEditCameraFocusFragment;
import com.meltelin.android.install.di.InstallModule_ProvidesEditCameraInformationFragment;
import com.meltelin.android.install.di.InstallModule_ProvidesEditCameraZoomFragment;
import com.meltelin.android.install.view.AddDeviceFragment;
import com.meltelin.android.install.view.AddDeviceQRFragment;
import com.meltelin.android.install.view.AddProductsFragment;
import com.meltelin.android.install.view.BatchEditCamerasFragment;
import com.meltelin.android.install.view.DeleteCameraFragment;
import com.meltelin.android.install.view.EditCameraFocusFragment;
import com.meltelin.android.install.view.EditCameraInformationFragment;
import com.meltelin.android.install.view.EditCameraInformationFragment_MembersInjector;
import com.meltelin.android.install.view.EditCameraZoomFragment;
import com.meltelin.android.search.preference.SearchResultPreferences;
import com.meltelin.android.search.view.BaseSearchResultFragment_MembersInjector;
import com.meltelin.android.search.view.FindPeopleFragment;
import com.meltelin.android.search.view.SearchByPhotoFragment;
import com.meltelin.android.widget.VKDialogFragment_MembersInjector;
import com.meltelin.android.widget.VKFragment_MembersInjector;
import com.meltelin.core_infra.settings.camera.domain.CameraIdentifyUseCase;
import com.meltelin.core_infra.settings.camera.repository.CameraSettingsRepository;
import com.meltelin.core_ui.widget.VKBottomSheetDialogFragment_MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements AppComponent by pairing each fragment type with a factory and a subcomponent whose
 * only job is to fill that fragment's injected members. Every pair below follows the same shape,
 * so a new fragment needs both classes.
 */
public final class DaggerAppComponent implements AppComponent {
    /**
     * Inner (non-static) so the subcomponent it builds can reach this component's provider fields
     * through DaggerAppComponent.this.
     */
    private final class EditCameraZoomFragmentSubcomponentFactory implements InstallModule_ProvidesEditCameraZoomFragment.EditCameraZoomFragmentSubcomponent.Factory {
        @Override
        public InstallModule_ProvidesEditCameraZoomFragment.EditCameraZoomFragmentSubcomponent create(EditCameraZoomFragment fragment) {
            // A null fragment is rejected here with a NullPointerException, before any
            // subcomponent exists.
            Preconditions.checkNotNull(fragment);
            return new EditCameraZoomFragmentSubcomponentImpl(fragment);
        }
    }

    /**
     * Holds no state. Each inject call resolves its dependencies from the enclosing component at
     * that moment, so one instance can inject several fragments.
     */
    private final class EditCameraZoomFragmentSubcomponentImpl implements InstallModule_ProvidesEditCameraZoomFragment.EditCameraZoomFragmentSubcomponent {
        /**
         * The fragment is accepted to match the factory signature but is not kept, so the
         * subcomponent holds no reference to it.
         */
        private EditCameraZoomFragmentSubcomponentImpl(EditCameraZoomFragment fragment) {
        }

        @Override
        public void inject(EditCameraZoomFragment fragment) {
            // Delegates to the private helper, which returns the same fragment it was given.
            this.injectEditCameraZoomFragment(fragment);
        }

        private EditCameraZoomFragment injectEditCameraZoomFragment(EditCameraZoomFragment fragment) {
            // The factory is fetched from the provider on every injection rather than cached here,
            // so a new fragment sees whatever the provider hands out at that time.
            VKFragment_MembersInjector.injectViewModelFactory(fragment, DaggerAppComponent.this.viewModelFactoryProvider.get());
            return fragment;
        }
    }

    private final class EditCameraInformationFragmentSubcomponentFactory implements InstallModule_ProvidesEditCameraInformationFragment.EditCameraInformationFragmentSubcomponent.Factory {
        @Override
        public InstallModule_ProvidesEditCameraInformationFragment.EditCameraInformationFragmentSubcomponent create(EditCameraInformationFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new EditCameraInformationFragmentSubcomponentImpl(fragment);
        }
    }

    /**
     * The only install subcomponent with a second dependency: it also needs a camera
     * identification use case.
     */
    private final class EditCameraInformationFragmentSubcomponentImpl implements InstallModule_ProvidesEditCameraInformationFragment.EditCameraInformationFragmentSubcomponent {
        private EditCameraInformationFragmentSubcomponentImpl(EditCameraInformationFragment fragment) {
        }

        /**
         * Builds a new CameraIdentifyUseCase on every call, so each injected fragment gets its own
         * instance. The repository it wraps comes from the shared component provider.
         */
        private CameraIdentifyUseCase getCameraIdentifyUseCase() {
            return new CameraIdentifyUseCase(DaggerAppComponent.this.provideCameraSettingsRepositoryProvider.get());
        }

        @Override
        public void inject(EditCameraInformationFragment fragment) {
            this.injectEditCameraInformationFragment(fragment);
        }

        /**
         * The view model factory is set first and the use case second. The two go into separate
         * members, so neither depends on the other.
         */
        private EditCameraInformationFragment injectEditCameraInformationFragment(EditCameraInformationFragment fragment) {
            VKFragment_MembersInjector.injectViewModelFactory(fragment, DaggerAppComponent.this.viewModelFactoryProvider.get());
            // The use case is built only here, at injection time, so the repository provider must
            // already be assigned when the fragment is injected.
            EditCameraInformationFragment_MembersInjector.injectIdentifyUseCase(fragment, this.getCameraIdentifyUseCase());
            return fragment;
        }
    }

    private final class EditCameraFocusFragmentSubcomponentFactory implements InstallModule_ProvidesEditCameraFocusFragment.EditCameraFocusFragmentSubcomponent.Factory {
        @Override
        public InstallModule_ProvidesEditCameraFocusFragment.EditCameraFocusFragmentSubcomponent create(EditCameraFocusFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new EditCameraFocusFragmentSubcomponentImpl(fragment);
        }
    }

    private final class EditCameraFocusFragmentSubcomponentImpl implements InstallModule_ProvidesEditCameraFocusFragment.EditCameraFocusFragmentSubcomponent {
        private EditCameraFocusFragmentSubcomponentImpl(EditCameraFocusFragment fragment) {
        }

        @Override
        public void inject(EditCameraFocusFragment fragment) {
            this.injectEditCameraFocusFragment(fragment);
        }

        private EditCameraFocusFragment injectEditCameraFocusFragment(EditCameraFocusFragment fragment) {
            VKFragment_MembersInjector.injectViewModelFactory(fragment, DaggerAppComponent.this.viewModelFactoryProvider.get());
            return fragment;
        }
    }

    private final class DeleteCameraFragmentSubcomponentFactory implements InstallModule_ProvidesDeleteCameraFragment.DeleteCameraFragmentSubcomponent.Factory {
        @Override
        public InstallModule_ProvidesDeleteCameraFragment.DeleteCameraFragmentSubcomponent create(DeleteCameraFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new DeleteCameraFragmentSubcomponentImpl(fragment);
        }
    }

    /**
     * Delete camera uses the dialog-fragment injector instead of the VKFragment one. Each fragment
     * has to go through the injector whose parameter type it fits, or this will not compile.
     */
    private final class DeleteCameraFragmentSubcomponentImpl implements InstallModule_ProvidesDeleteCameraFragment.DeleteCameraFragmentSubcomponent {
        private DeleteCameraFragmentSubcomponentImpl(DeleteCameraFragment fragment) {
        }

        @Override
        public void inject(DeleteCameraFragment fragment) {
            this.injectDeleteCameraFragment(fragment);
        }

        private DeleteCameraFragment injectDeleteCameraFragment(DeleteCameraFragment fragment) {
            // The view model factory goes into the dialog-fragment member, not a VKFragment
            // member.
            VKDialogFragment_MembersInjector.injectViewModelFactory(fragment, DaggerAppComponent.this.viewModelFactoryProvider.get());
            return fragment;
        }
    }

    private final class BatchEditCamerasFragmentSubcomponentFactory implements InstallModule_ProvidesBatchEditCamerasFragment.BatchEditCamerasFragmentSubcomponent.Factory {
        @Override
        public InstallModule_ProvidesBatchEditCamerasFragment.BatchEditCamerasFragmentSubcomponent create(BatchEditCamerasFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new BatchEditCamerasFragmentSubcomponentImpl(fragment);
        }
    }

    /**
     * Batch edit is injected through the bottom-sheet dialog injector, the same as offline stats
     * below.
     */
    private final class BatchEditCamerasFragmentSubcomponentImpl implements InstallModule_ProvidesBatchEditCamerasFragment.BatchEditCamerasFragmentSubcomponent {
        private BatchEditCamerasFragmentSubcomponentImpl(BatchEditCamerasFragment fragment) {
        }

        @Override
        public void inject(BatchEditCamerasFragment fragment) {
            this.injectBatchEditCamerasFragment(fragment);
        }

        private BatchEditCamerasFragment injectBatchEditCamerasFragment(BatchEditCamerasFragment fragment) {
            // The bottom-sheet injector sets the view model factory on the bottom-sheet base type.
            VKBottomSheetDialogFragment_MembersInjector.injectViewModelFactory(fragment, DaggerAppComponent.this.viewModelFactoryProvider.get());
            return fragment;
        }
    }

    private final class AddProductsFragmentSubcomponentFactory implements InstallModule_ProvidesAddProductsFragment.AddProductsFragmentSubcomponent.Factory {
        @Override
        public InstallModule_ProvidesAddProductsFragment.AddProductsFragmentSubcomponent create(AddProductsFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new AddProductsFragmentSubcomponentImpl(fragment);
        }
    }

    private final class AddProductsFragmentSubcomponentImpl implements InstallModule_ProvidesAddProductsFragment.AddProductsFragmentSubcomponent {
        private AddProductsFragmentSubcomponentImpl(AddProductsFragment fragment) {
        }

        @Override
        public void inject(AddProductsFragment fragment) {
            this.injectAddProductsFragment(fragment);
        }

        private AddProductsFragment injectAddProductsFragment(AddProductsFragment fragment) {
            VKFragment_MembersInjector.injectViewModelFactory(fragment, DaggerAppComponent.this.viewModelFactoryProvider.get());
            return fragment;
        }
    }

    private final class AddDeviceQRFragmentSubcomponentFactory implements InstallModule_ProvidesAddDeviceQRFragment.AddDeviceQRFragmentSubcomponent.Factory {
        @Override
        public InstallModule_ProvidesAddDeviceQRFragment.AddDeviceQRFragmentSubcomponent create(AddDeviceQRFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new AddDeviceQRFragmentSubcomponentImpl(fragment);
        }
    }

    private final class AddDeviceQRFragmentSubcomponentImpl implements InstallModule_ProvidesAddDeviceQRFragment.AddDeviceQRFragmentSubcomponent {
        private AddDeviceQRFragmentSubcomponentImpl(AddDeviceQRFragment fragment) {
        }

        @Override
        public void inject(AddDeviceQRFragment fragment) {
            this.injectAddDeviceQRFragment(fragment);
        }

        private AddDeviceQRFragment injectAddDeviceQRFragment(AddDeviceQRFragment fragment) {
            VKFragment_MembersInjector.injectViewModelFactory(fragment, DaggerAppComponent.this.viewModelFactoryProvider.get());
            return fragment;
        }
    }

    private final class AddDeviceFragmentSubcomponentFactory implements InstallModule_ProvidesAddDeviceFragment.AddDeviceFragmentSubcomponent.Factory {
        @Override
        public InstallModule_ProvidesAddDeviceFragment.AddDeviceFragmentSubcomponent create(AddDeviceFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new AddDeviceFragmentSubcomponentImpl(fragment);
        }
    }

    /**
     * Add device takes the dialog-fragment injector, while the QR variant above takes the
     * VKFragment one. The two types fit different injectors, so the calls are not interchangeable.
     */
    private final class AddDeviceFragmentSubcomponentImpl implements InstallModule_ProvidesAddDeviceFragment.AddDeviceFragmentSubcomponent {
        private AddDeviceFragmentSubcomponentImpl(AddDeviceFragment fragment) {
        }

        @Override
        public void inject(AddDeviceFragment fragment) {
            this.injectAddDeviceFragment(fragment);
        }

        private AddDeviceFragment injectAddDeviceFragment(AddDeviceFragment fragment) {
            // Dialog-fragment injection, matching the delete camera case.
            VKDialogFragment_MembersInjector.injectViewModelFactory(fragment, DaggerAppComponent.this.viewModelFactoryProvider.get());
            return fragment;
        }
    }

    private final class SiteDashboardFragmentSubcomponentFactory implements DashboardModule_ProvidesSiteDashboardFragment.SiteDashboardFragmentSubcomponent.Factory {
        @Override
        public DashboardModule_ProvidesSiteDashboardFragment.SiteDashboardFragmentSubcomponent create(SiteDashboardFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new SiteDashboardFragmentSubcomponentImpl(fragment);
        }
    }

    private final class SiteDashboardFragmentSubcomponentImpl implements DashboardModule_ProvidesSiteDashboardFragment.SiteDashboardFragmentSubcomponent {
        private SiteDashboardFragmentSubcomponentImpl(SiteDashboardFragment fragment) {
        }

        @Override
        public void inject(SiteDashboardFragment fragment) {
            this.injectSiteDashboardFragment(fragment);
        }

        private SiteDashboardFragment injectSiteDashboardFragment(SiteDashboardFragment fragment) {
            VKFragment_MembersInjector.injectViewModelFactory(fragment, DaggerAppComponent.this.viewModelFactoryProvider.get());
            return fragment;
        }
    }

    private final class OfflineStatsFragmentSubcomponentFactory implements DashboardModule_ProvidesOfflineStatsFragment.OfflineStatsFragmentSubcomponent.Factory {
        @Override
        public DashboardModule_ProvidesOfflineStatsFragment.OfflineStatsFragmentSubcomponent create(OfflineStatsFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new OfflineStatsFragmentSubcomponentImpl(fragment);
        }
    }

    /**
     * Offline stats is a bottom-sheet fragment, unlike the other dashboard fragments, which use
     * the VKFragment injector.
     */
    private final class OfflineStatsFragmentSubcomponentImpl implements DashboardModule_ProvidesOfflineStatsFragment.OfflineStatsFragmentSubcomponent {
        private OfflineStatsFragmentSubcomponentImpl(OfflineStatsFragment fragment) {
        }

        @Override
        public void inject(OfflineStatsFragment fragment) {
            this.injectOfflineStatsFragment(fragment);
        }

        private OfflineStatsFragment injectOfflineStatsFragment(OfflineStatsFragment fragment) {
            VKBottomSheetDialogFragment_MembersInjector.injectViewModelFactory(fragment, DaggerAppComponent.this.viewModelFactoryProvider.get());
            return fragment;
        }
    }

    private final class OrgDashboardFragmentSubcomponentFactory implements DashboardModule_ProvidesOrgDashboardFragment.OrgDashboardFragmentSubcomponent.Factory {
        @Override
        public DashboardModule_ProvidesOrgDashboardFragment.OrgDashboardFragmentSubcomponent create(OrgDashboardFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new OrgDashboardFragmentSubcomponentImpl(fragment);
        }
    }

    private final class OrgDashboardFragmentSubcomponentImpl implements DashboardModule_ProvidesOrgDashboardFragment.OrgDashboardFragmentSubcomponent {
        private OrgDashboardFragmentSubcomponentImpl(OrgDashboardFragment fragment) {
        }

        @Override
        public void inject(OrgDashboardFragment fragment) {
            this.injectOrgDashboardFragment(fragment);
        }

        private OrgDashboardFragment injectOrgDashboardFragment(OrgDashboardFragment fragment) {
            VKFragment_MembersInjector.injectViewModelFactory(fragment, DaggerAppComponent.this.viewModelFactoryProvider.get());
            return fragment;
        }
    }

    private final class FaceSearchFragmentSubcomponentFactory implements FacesModule_ProvidesFaceSearchFragment.FaceSearchFragmentSubcomponent.Factory {
        @Override
        public FacesModule_ProvidesFaceSearchFragment.FaceSearchFragmentSubcomponent create(FaceSearchFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new FaceSearchFragmentSubcomponentImpl(fragment);
        }
    }

    /**
     * Face search is the only fragment here that gets search result preferences as well as the
     * view model factory.
     */
    private final class FaceSearchFragmentSubcomponentImpl implements FacesModule_ProvidesFaceSearchFragment.FaceSearchFragmentSubcomponent {
        private FaceSearchFragmentSubcomponentImpl(FaceSearchFragment fragment) {
        }

        @Override
        public void inject(FaceSearchFragment fragment) {
            this.injectFaceSearchFragment(fragment);
        }

        /**
         * FaceSearchFragment has to fit both VKFragment_MembersInjector and
         * BaseSearchResultFragment_MembersInjector. If it stops extending either type, this method
         * no longer compiles.
         */
        private FaceSearchFragment injectFaceSearchFragment(FaceSearchFragment fragment) {
            VKFragment_MembersInjector.injectViewModelFactory(fragment, DaggerAppComponent.this.viewModelFactoryProvider.get());
            // The preferences provider is read at injection time, so it must be assigned before
            // any face search fragment is injected.
            BaseSearchResultFragment_MembersInjector.injectSearchResultPreferences(fragment,
                    DaggerAppComponent.this.provideSearchResultPreferencesProvider.get());
            return fragment;
        }
    }

    private final class SearchByPhotoFragmentSubcomponentFactory implements IdentityModule_ProvidesSearchByPhotoFragment.SearchByPhotoFragmentSubcomponent.Factory {
        @Override
        public IdentityModule_ProvidesSearchByPhotoFragment.SearchByPhotoFragmentSubcomponent create(SearchByPhotoFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new SearchByPhotoFragmentSubcomponentImpl(fragment);
        }
    }

    /**
     * Search by photo only gets the view model factory, so it does not receive the search result
     * preferences that face search does.
     */
    private final class SearchByPhotoFragmentSubcomponentImpl implements IdentityModule_ProvidesSearchByPhotoFragment.SearchByPhotoFragmentSubcomponent {
        private SearchByPhotoFragmentSubcomponentImpl(SearchByPhotoFragment fragment) {
        }

        @Override
        public void inject(SearchByPhotoFragment fragment) {
            this.injectSearchByPhotoFragment(fragment);
        }

        private SearchByPhotoFragment injectSearchByPhotoFragment(SearchByPhotoFragment fragment) {
            VKFragment_MembersInjector.injectViewModelFactory(fragment, DaggerAppComponent.this.viewModelFactoryProvider.get());
            return fragment;
        }
    }

    private final class FindPeopleFragmentSubcomponentFactory implements IdentityModule_ProvidesFindPeopleFragment.FindPeopleFragmentSubcomponent.Factory {
        @Override
        public IdentityModule_ProvidesFindPeopleFragment.FindPeopleFragmentSubcomponent create(FindPeopleFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new FindPeopleFragmentSubcomponentImpl(fragment);
        }
    }

    private final class FindPeopleFragmentSubcomponentImpl implements IdentityModule_ProvidesFindPeopleFragment.FindPeopleFragmentSubcomponent {
        private FindPeopleFragmentSubcomponentImpl(FindPeopleFragment fragment) {
        }

        @Override
        public void inject(FindPeopleFragment fragment) {
            this.injectFindPeopleFragment(fragment);
        }

        private FindPeopleFragment injectFindPeopleFragment(FindPeopleFragment fragment) {
            VKFragment_MembersInjector.injectViewModelFactory(fragment, DaggerAppComponent.this.viewModelFactoryProvider.get());
            return fragment;
        }
    }

    /**
     * Read only by the edit camera information subcomponent, through getCameraIdentifyUseCase. It
     * must hold a provider before that fragment is injected, or the get call throws a
     * NullPointerException.
     */
    private Provider<CameraSettingsRepository> provideCameraSettingsRepositoryProvider;
    /**
     * Used only when injecting face search fragments.
     */
    private Provider<SearchResultPreferences> provideSearchResultPreferencesProvider;
    /**
     * Shared by every subcomponent above. Any injection that runs while this is null fails at the
     * get call with a NullPointerException.
     */
    private Provider<ViewModelFactory> viewModelFactoryProvider;
}
