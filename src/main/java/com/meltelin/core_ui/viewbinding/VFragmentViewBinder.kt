/*
 * Holds a fragment's binding from onCreateView until the fragment's view lifecycle reports
 * ON_DESTROY. At that point it runs the optional hook, detaches itself and drops the binding.
 * onCreateView must be called once the fragment's viewLifecycleOwner exists, because that is the
 * lifecycle it observes.
 */
package com.meltelin.core_ui.viewbinding

import android.view.View
import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewbinding.ViewBinding

class VFragmentViewBinder<T : ViewBinding> : FragmentViewBinder<T>, LifecycleObserver {
    override var _binding: T? = null
    override var doBeforeOnDestroyView: (() -> Unit)? = null
    override var fragmentViewLifecycle: Lifecycle? = null

    @MainThread
    override fun onCreateView(binding: T, fragment: Fragment): View {
        _binding = binding
        val fragmentViewLifecycle = fragment.viewLifecycleOwner.lifecycle
        // Registering here ties teardown to the view's destruction, not the fragment's.
        fragmentViewLifecycle.addObserver(this)
        this@VFragmentViewBinder.fragmentViewLifecycle = fragmentViewLifecycle
        return binding.root
    }

    @MainThread
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroyView() {
        // Runs before the binding is cleared, so the hook can still read binding.
        doBeforeOnDestroyView?.invoke()
        fragmentViewLifecycle?.removeObserver(this)
        fragmentViewLifecycle = null
        // After this, binding throws until onCreateView is called again.
        _binding = null
    }
}
