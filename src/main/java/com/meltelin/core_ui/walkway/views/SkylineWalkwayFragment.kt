package com.meltelin.core_ui.walkway.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.meltelin.core_ui.databinding.FragmentWalkwayBinding
import com.meltelin.core_ui.extensions.integer.dpToPx
import com.meltelin.core_ui.walkway.adapter.WalkwayAdapter
import com.meltelin.core_ui.viewbinding.FragmentViewBinder
import com.meltelin.core_ui.viewbinding.VFragmentViewBinder

/**
 * The walkway: a scale of [WALKS] fixed-height rows with a marker at a position given in percent.
 */
class SkylineWalkwayFragment :
    Fragment(),
    FragmentViewBinder<FragmentWalkwayBinding> by VFragmentViewBinder() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        onCreateView(FragmentWalkwayBinding.inflate(inflater, container, false), this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.walkway.layoutManager = LinearLayoutManager(requireContext())
        binding.walkway.adapter = WalkwayAdapter(Array(WALKS) { it }, requireContext())
    }

    companion object {
        /** Rows on the scale; a position of 0.37 puts the marker in row 3. */
        const val WALKS = 10

        /** Height of one row, in px. */
        val HEIGHT: Int = 48.dpToPx

        /** Margin above and below each inner row, in px. */
        val MARGIN: Int = 4.dpToPx

        /** Distance from one row's top to the next one's. */
        val oneWalkHeight: Float get() = (HEIGHT + 2 * MARGIN).toFloat()
    }
}
