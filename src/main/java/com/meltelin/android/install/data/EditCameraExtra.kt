/*
 * Carries a camera edit between Android components as a Parcelable. writeToParcel writes the
 * action type, then the camera, site and capabilities, then the rotation. Creator reads the values
 * back in that same order. The platform locates Creator through the CREATOR field.
 */
package com.meltelin.android.install.data

import android.os.Parcel
import android.os.Parcelable
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.cameras.CameraGroup
import com.meltelin.common.models.cameras.Capabilities

data class EditCameraExtra(val type: CameraActionType,
                           val camera: Camera,
                           val site: CameraGroup,
                           val capabilities: Capabilities,
                           val originalRotation: Float) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // Stored as the enum constant's name; createFromParcel turns it back with valueOf, which
    // throws if no constant has that name.
    parcel.writeString(type.name)
    parcel.writeParcelable(camera, flags)
    parcel.writeParcelable(site, flags)
    parcel.writeParcelable(capabilities, flags)
    parcel.writeFloat(originalRotation)
  }

  class Creator : Parcelable.Creator<EditCameraExtra> {
    override fun createFromParcel(parcel: Parcel): EditCameraExtra {
      return EditCameraExtra(
          type = CameraActionType.valueOf(parcel.readString()!!),
          camera = parcel.readParcelable(EditCameraExtra::class.java.classLoader)!!,
          site = parcel.readParcelable(EditCameraExtra::class.java.classLoader)!!,
          capabilities = parcel.readParcelable(EditCameraExtra::class.java.classLoader)!!,
          originalRotation = parcel.readFloat()
      )
    }

    override fun newArray(size: Int): Array<EditCameraExtra?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    /**
     * JvmField makes CREATOR a static field, which is where Parcelable unmarshalling looks for it.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<EditCameraExtra> = Creator()
  }
}
