package com.meltelin.android.install.adapter

import android.view.View
import androidx.core.view.isVisible
import com.meltelin.android.R
import com.meltelin.android.databinding.ItemAddDeviceProductBinding
import com.meltelin.android.install.data.ProductInformation
import com.xwray.groupie.Item

/**
 * One device row of the order: the model's picture, the name from [nameFunction] and the serial
 * number. A device not yet activated can be taken off the list; an activated one is marked so.
 */
class AddDeviceProductItem(
    nameFunction: (ProductInformation) -> String,
    val productInformation: ProductInformation,
    private val productDeviceInterface: ProductDeviceInterface?
) : AddDeviceItem<ItemAddDeviceProductBinding>() {

    // Taken when the row is built: products are changed in place, so the row keeps what it shows.
    private val name = nameFunction(productInformation)
    private val activated = productInformation.itemAlreadyActivated

    interface ProductDeviceInterface {
        fun onDeleteClicked(productItem: AddDeviceProductItem)
    }

    override fun bind(viewBinding: ItemAddDeviceProductBinding, position: Int) {
        viewBinding.deviceImage.setImageResource(productInformation.deviceModel.skuType.res)
        viewBinding.deviceName.text = name
        viewBinding.deviceSerialNumber.text = productInformation.serialNumber
        viewBinding.activatedText.setText(R.string.activated)
        viewBinding.activatedText.isVisible = activated
        viewBinding.deleteBackground.isVisible = !activated
        viewBinding.deleteButton.isVisible = !activated
        viewBinding.deleteButton.setOnClickListener { productDeviceInterface?.onDeleteClicked(this) }
    }

    override fun getLayout() = R.layout.item_add_device_product

    override fun initializeViewBinding(view: View) = ItemAddDeviceProductBinding.bind(view)

    override fun isSameAs(other: Item<*>) =
        other is AddDeviceProductItem && productInformation.serialNumber == other.productInformation.serialNumber

    override fun hasSameContentAs(other: Item<*>) =
        other is AddDeviceProductItem && name == other.name && activated == other.activated &&
            productInformation.deviceModel == other.productInformation.deviceModel
}
