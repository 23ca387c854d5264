/*
 * Contract for keeping a fragment's view binding only while its view lifecycle lasts, with a hook
 * that runs before teardown.
 */
package com.meltelin.core_ui.viewbinding

import android.view.View
import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding

interface FragmentViewBinder<T : ViewBinding> {
    /**
     * This is the nullable backing value. The non-null binding getter throws when it is read while
     * this is null.
     */
    val _binding: T?
    val binding: T get() = _binding!!
    var doBeforeOnDestroyView: (() -> Unit)?
    val fragmentViewLifecycle: Lifecycle?

    @MainThread
    fun onCreateView(binding: T, fragment: Fragment): View
}
