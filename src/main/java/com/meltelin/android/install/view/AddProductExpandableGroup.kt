/*
 * Wraps a Groupie ExpandableGroup so that the AddDeviceHeaderItem used as its parent stays
 * reachable through a public property.
 */
package com.meltelin.android.install.view

import com.meltelin.android.install.adapter.AddDeviceHeaderItem
import com.xwray.groupie.ExpandableGroup

class AddProductExpandableGroup(val expandableItem: AddDeviceHeaderItem, isExpandedGroup: Boolean) : ExpandableGroup(expandableItem, isExpandedGroup)
