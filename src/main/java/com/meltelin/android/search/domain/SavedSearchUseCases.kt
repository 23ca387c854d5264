/*
 * Groups the add, get and update saved-search use cases into one injectable holder.
 */
package com.meltelin.android.search.domain

import javax.inject.Inject

class SavedSearchUseCases @Inject constructor(
    val addSavedSearchUseCase: AddSavedSearchUseCase,
    val getSavedSearchUseCase: GetSavedSearchUseCase,
    val updateSavedSearchUseCase: UpdateSavedSearchUseCase
)
