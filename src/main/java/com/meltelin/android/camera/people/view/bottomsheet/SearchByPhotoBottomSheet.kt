/*
 * A bottom sheet that offers two photo sources; a tap reports TAKE_PHOTO or SELECT_PHOTO to the
 * callback given to newInstance and then closes the sheet.
 */
package com.meltelin.android.camera.people.view.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.meltelin.android.R

class SearchByPhotoBottomSheet : BottomSheetDialogFragment() {

    /**
     * Set only by newInstance. Without it, a click only dismisses the sheet.
     */
    private lateinit var callback: (Int) -> Unit

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.search_by_photo_sheet, container, false).also {
            it.findViewById<TextView>(R.id.take_photo).setOnClickListener {
                // The callback runs before dismiss is requested, so it is invoked while the
                // fragment is still attached.
                if (::callback.isInitialized) callback.invoke(TAKE_PHOTO)
                dismiss()
            }
            it.findViewById<TextView>(R.id.select_photo).setOnClickListener {
                if (::callback.isInitialized) callback.invoke(SELECT_PHOTO)
                dismiss()
            }
        }
        return view
    }

    companion object {
        const val TAKE_PHOTO = 0
        const val SELECT_PHOTO = 1
        /**
         * The lambda is held only in the field and not in the fragment arguments, so a sheet
         * recreated by the system comes back without it.
         */
        fun newInstance(callback: (Int) -> Unit) : SearchByPhotoBottomSheet {
            return SearchByPhotoBottomSheet().also {
                it.callback = callback
            }
        }
    }
}
