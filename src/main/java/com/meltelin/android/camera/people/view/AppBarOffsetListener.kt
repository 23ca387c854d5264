package com.meltelin.android.camera.people.view

import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.meltelin.android.R
import de.hdodenhof.circleimageview.CircleImageView

class AppBarOffsetListener(private val fragment: FaceSearchResultsFragment) :
  AppBarLayout.OnOffsetChangedListener {
  // Each appBar pixel movement represents one profile image pixel movement.
  // A vertical offset of 0 is maximum expanded, -maxHeight is maximum collapsed.
  val fullImageSize = fragment.resources.getDimension(R.dimen.profile_photo_container_height).toInt()
  val minImageSize = fragment.resources.getDimension(R.dimen.profile_photo_min_height).toInt()
  // Last offset seen, used to skip repeated zero offsets
  var prevOffset: Int? = null

  override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
    // only resize image if enableAppBarOffsetUpdates is true
    if (fragment.enableAppBarOffsetUpdates) {
      // Skips only a zero offset that follows another zero; the first call always passes.
      if (prevOffset == null || prevOffset != 0 || verticalOffset != 0) {
        prevOffset = verticalOffset

        // Example: fullImageSize 200 and offset -150 give 50, which is then raised to minImageSize
        // if smaller.
        var height = fullImageSize + verticalOffset

        if (height <= minImageSize) {
          height = minImageSize
        }

        // Apply the new height from the image's message queue
        fragment.requireView().findViewById<CircleImageView>(R.id.face_image).post {
          // The posted block can run after the fragment is detached, when requireView would throw.
          if (fragment.isAdded) {
            val faceImageView = fragment.requireView().findViewById<View>(R.id.face_image)
            val faceImageParams = faceImageView.layoutParams
            faceImageParams.height = height
            faceImageView.layoutParams = faceImageParams
          }
        }
      }
    }
  }
}
