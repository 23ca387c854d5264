/*
 * Shared Groupie BindableItem base that ties each add-device row to its view-binding type.
 */
package com.meltelin.android.install.adapter

import androidx.viewbinding.ViewBinding
import com.xwray.groupie.viewbinding.BindableItem

abstract class AddDeviceItem<T : ViewBinding> : BindableItem<T>()
