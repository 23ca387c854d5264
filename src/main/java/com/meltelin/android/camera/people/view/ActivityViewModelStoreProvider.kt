/*
 * Returns the host activity's ViewModelStore on each call; requireActivity throws if the fragment
 * is not attached to an activity.
 */
package com.meltelin.android.camera.people.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) :
  Function0<ViewModelStore> {

  override fun invoke(): ViewModelStore {
    return fragment.requireActivity().viewModelStore
  }
}
