/*
 * Room row caching, per camera, which of four CV features are on, plus the millisecond timestamp
 * it was written; Parcelable so a row can be passed between Android components.
 */
package com.meltelin.cameras.persist

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.android.parcel.Parcelize

@Parcelize
@Entity(tableName = "cv_features_enabled")
data class EnabledCVFeaturesDBModel(@PrimaryKey val cameraId: String,
                                    val faceIdIsEnabled: Boolean,
                                    val hyperZoomIsEnabled: Boolean,
                                    val vehicleIdIsEnabled: Boolean,
                                    val personAttributeEnabled: Boolean,
                                    val creationTime: Long): Parcelable
