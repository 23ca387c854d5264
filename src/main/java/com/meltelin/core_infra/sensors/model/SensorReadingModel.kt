/*
 * Holds one cached window of a sensor's readings, both as a Room row in sensor_reading_history and
 * as a Parcelable. The secondary constructor reads the fields in exactly the order writeToParcel
 * writes them, so the two must change together. Room stores sensorReadings through
 * SensorReadingTypeConverter as a JSON string.
 */
package com.meltelin.core_infra.sensors.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.meltelin.core_infra.sensors.api.SensorReading

@Entity(tableName = "sensor_reading_history")
data class SensorReadingModel(
    @PrimaryKey
    val sensorId: String,
    @ColumnInfo(name = "beginTime")
    val beginTime: Long,
    @ColumnInfo(name = "endTime")
    val endTime: Long,
    @ColumnInfo(name = "stride")
    val stride: Long,
    @ColumnInfo(name = "sensorReadings")
    val sensorReadings: List<SensorReading>
) : Parcelable {
    // Readings are stored as a count followed by each reading, without per-item null markers
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        List(parcel.readInt()) { SensorReading.CREATOR.createFromParcel(parcel) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sensorId)
        parcel.writeLong(beginTime)
        parcel.writeLong(endTime)
        parcel.writeLong(stride)
        parcel.writeInt(sensorReadings.size)
        for (reading in sensorReadings) {
            reading.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SensorReadingModel> {
        override fun createFromParcel(parcel: Parcel): SensorReadingModel {
            return SensorReadingModel(parcel)
        }

        override fun newArray(size: Int): Array<SensorReadingModel?> {
            return arrayOfNulls(size)
        }
    }
}
