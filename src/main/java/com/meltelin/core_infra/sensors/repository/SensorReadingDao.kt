/*
 * Caches reading windows in sensor_reading_history. Because sensorId is the primary key, REPLACE
 * keeps one window per sensor, and the query returns it only when the begin time, end time and
 * stride all match exactly.
 */
package com.meltelin.core_infra.sensors.repository

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.meltelin.core_infra.sensors.model.SensorReadingModel
import kotlinx.coroutines.flow.Flow

@Dao
abstract class SensorReadingDao{
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertSensorReadingModel(model: SensorReadingModel)

    @Query("SELECT * FROM sensor_reading_history WHERE sensorId = :sensorId AND beginTime = :beginTime AND endTime = :endTime AND stride = :stride")
    abstract fun getSensorReadingModelFlow(sensorId: String, beginTime: Long, endTime: Long, stride: Long): Flow<SensorReadingModel>
}
