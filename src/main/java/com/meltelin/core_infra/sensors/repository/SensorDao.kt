/*
 * Declares Room access to alert configurations and user preferences for SensorDatabase. Inserts
 * replace any row whose primary key already exists, and the query methods return Flows that Room
 * re-emits whenever the underlying table changes.
 */
package com.meltelin.core_infra.sensors.repository

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.meltelin.core_infra.sensors.VSensorAlertConfig
import com.meltelin.core_infra.sensors.model.VSensorUserPreferences
import kotlinx.coroutines.flow.Flow

@Dao
abstract class SensorDao{
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertSensorAlertConfigs(alertConfigs: List<VSensorAlertConfig>)

    @Query("SELECT * FROM sensor_alert_configs WHERE organizationId = :organizationId AND deviceId = :deviceId ")
    abstract fun getSensorAlertConfigsFlow(organizationId: String?, deviceId: String?): Flow<List<VSensorAlertConfig>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertSensorUserPreferences(sensorUserPreferences: List<VSensorUserPreferences>)

    /**
     * deviceId is the primary key of sensor_user_preferences, so at most one row matches; the Flow
     * carries null when no row matches, including when the userId differs.
     */
    @Query("SELECT * FROM sensor_user_preferences WHERE userId = :userId AND deviceId = :deviceId ")
    abstract fun getSensorUserPreferencesFlow(userId: String?, deviceId: String?): Flow<VSensorUserPreferences?>
}
