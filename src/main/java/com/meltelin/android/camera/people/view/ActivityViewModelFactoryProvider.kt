/*
 * Returns the host activity's default ViewModel factory on each call, letting a fragment create
 * activity-scoped view models.
 */
package com.meltelin.android.camera.people.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val fragment: Fragment) :
  Function0<ViewModelProvider.Factory> {

  override fun invoke(): ViewModelProvider.Factory {
    return fragment.requireActivity().defaultViewModelProviderFactory
  }
}
