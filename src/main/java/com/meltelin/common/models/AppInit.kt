/*
 * Holds the startup payload (cameras, camera status, groups, capabilities, buildings, floor plans,
 * floors, organizations, organization features, users and models), read from JSON by a
 * Moshi-generated adapter and passed between Android components as a Parcelable. writeToParcel
 * writes each of the eleven lists as a count followed by its elements, and
 * CREATOR.createFromParcel reads them back in the same fixed order. The two methods must change
 * together: adding, removing or reordering a list on one side only makes every later count be read
 * from the wrong bytes.
 */
package com.meltelin.common.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.cameras.CameraGroup
import com.meltelin.common.models.cameras.CameraStatus
import com.meltelin.common.models.cameras.Capabilities
import com.meltelin.common.models.cameras.Model
import com.meltelin.common.models.organization.Organization
import com.meltelin.common.models.organization.OrganizationFeature
import kotlinx.parcelize.parcelableCreator

/**
 * Every list defaults to empty, so a key absent from the JSON leaves that list empty instead of
 * stopping the adapter.
 */
@JsonClass(generateAdapter = true)
data class AppInit(
    val cameras: List<Camera> = emptyList(),
    val cameraStatus: List<CameraStatus> = emptyList(),
    val cameraGroups: List<CameraGroup> = emptyList(),
    val capabilities: List<Capabilities> = emptyList(),
    val buildings: List<Building> = emptyList(),
    val floorPlans: List<FloorPlan> = emptyList(),
    val floors: List<Floor> = emptyList(),
    val organizations: List<Organization> = emptyList(),
    val organizationFeatures: List<OrganizationFeature> = emptyList(),
    val users: List<User> = emptyList(),
    val models: List<Model> = emptyList()
) : Parcelable {
    /**
     * Returning 0 reports that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The flags argument is not passed on; each element is written with flags 0. An empty list
     * writes only its count 0, which the reader turns back into an empty list.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(cameras.size)
            // Elements are written inline without their class name, so the reader must call the
            // matching concrete creator for each type rather than a generic readParcelable.
            cameras.forEach { it.writeToParcel(this, 0) }

            writeInt(cameraStatus.size)
            cameraStatus.forEach { it.writeToParcel(this, 0) }

            writeInt(cameraGroups.size)
            cameraGroups.forEach { it.writeToParcel(this, 0) }

            writeInt(capabilities.size)
            capabilities.forEach { it.writeToParcel(this, 0) }

            writeInt(buildings.size)
            buildings.forEach { it.writeToParcel(this, 0) }

            writeInt(floorPlans.size)
            floorPlans.forEach { it.writeToParcel(this, 0) }

            writeInt(floors.size)
            floors.forEach { it.writeToParcel(this, 0) }

            writeInt(organizations.size)
            organizations.forEach { it.writeToParcel(this, 0) }

            writeInt(organizationFeatures.size)
            organizationFeatures.forEach { it.writeToParcel(this, 0) }

            writeInt(users.size)
            users.forEach { it.writeToParcel(this, 0) }

            writeInt(models.size)
            models.forEach { it.writeToParcel(this, 0) }
        }
    }

    /**
     * Android looks up a static field named CREATOR to rebuild instances, which is why the
     * companion object carries that name.
     */
    companion object CREATOR : Parcelable.Creator<AppInit> {
        override fun createFromParcel(inParcel: Parcel): AppInit {
            // Kotlin evaluates named arguments in the order they are written at the call site, so
            // this argument list must stay in the same order as the writes in writeToParcel.
            return with(inParcel) {
                AppInit(
                    cameras = mutableListOf<Camera>().apply {
                        // readInt runs once, before repeat starts, and gives the element count;
                        // with a count of 3, exactly three Camera records are then read from the
                        // parcel's current position.
                        repeat(readInt()) {
                            add(Camera.CREATOR.createFromParcel(inParcel))
                        }
                    },
                    cameraStatus = mutableListOf<CameraStatus>().apply {
                        repeat(readInt()) {
                            add(CameraStatus.CREATOR.createFromParcel(inParcel))
                        }
                    },
                    cameraGroups = mutableListOf<CameraGroup>().apply {
                        repeat(readInt()) {
                            add(CameraGroup.CREATOR.createFromParcel(inParcel))
                        }
                    },
                    capabilities = mutableListOf<Capabilities>().apply {
                        repeat(readInt()) {
                            // parcelableCreator obtains the Parcelable.Creator for the class from
                            // its reified type, so no CREATOR field is named here.
                            add(parcelableCreator<Capabilities>().createFromParcel(inParcel))
                        }
                    },
                    buildings = mutableListOf<Building>().apply {
                        repeat(readInt()) {
                            add(Building.CREATOR.createFromParcel(inParcel))
                        }
                    },
                    floorPlans = mutableListOf<FloorPlan>().apply {
                        repeat(readInt()) {
                            add(parcelableCreator<FloorPlan>().createFromParcel(inParcel))
                        }
                    },
                    floors = mutableListOf<Floor>().apply {
                        repeat(readInt()) {
                            add(Floor.CREATOR.createFromParcel(inParcel))
                        }
                    },
                    organizations = mutableListOf<Organization>().apply {
                        repeat(readInt()) {
                            add(parcelableCreator<Organization>().createFromParcel(inParcel))
                        }
                    },
                    organizationFeatures = mutableListOf<OrganizationFeature>().apply {
                        repeat(readInt()) {
                            add(parcelableCreator<OrganizationFeature>().createFromParcel(inParcel))
                        }
                    },
                    users = mutableListOf<User>().apply {
                        repeat(readInt()) {
                            add(parcelableCreator<User>().createFromParcel(inParcel))
                        }
                    },
                    models = mutableListOf<Model>().apply {
                        repeat(readInt()) {
                            add(Model.CREATOR.createFromParcel(inParcel))
                        }
                    }
                )
            }
        }

        /**
         * newArray only allocates an array of nulls of the requested size; the framework fills it
         * in afterwards.
         */
        override fun newArray(size: Int): Array<AppInit?> {
            return arrayOfNulls(size)
        }
    }
}
