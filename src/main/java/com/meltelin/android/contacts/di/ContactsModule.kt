/*
 * Wires the contacts screens into Dagger by pulling in the repository bindings, adding
 * ContactListViewModel to the ViewModel map and generating injectors for two fragments.
 */
package com.meltelin.android.contacts.di

import androidx.lifecycle.ViewModel
import com.meltelin.android.contacts.view.ContactSelectFragment
import com.meltelin.android.contacts.viewmodel.ContactListViewModel
import com.meltelin.android.di.annotations.PerFragment
import com.meltelin.android.di.annotations.ViewModelKey
import com.meltelin.android.share.link.view.ShareFragment
import com.meltelin.core_infra.contacts.di.ContactsRepositoryModule
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

@Module(includes = [ContactsRepositoryModule::class])
interface ContactsModule {
    /**
     * Puts ContactListViewModel into the multibound ViewModel map under its class key, so code
     * injecting that map can create it.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ContactListViewModel::class)
    fun bindContactListViewModel(viewModel: ContactListViewModel): ViewModel

    /**
     * Generates a subcomponent so the fragment can be injected, with PerFragment bindings living
     * as long as that subcomponent.
     */
    @ContributesAndroidInjector
    @PerFragment
    fun providesContactSelectFragment(): ContactSelectFragment

    @ContributesAndroidInjector
    @PerFragment
    fun providesShareFragment(): ShareFragment

}
