/*
 * Renders one license row of the add-device list as a Groupie item. bind fills the expiry, label,
 * count and icon views from licenseKeyItem, licenseProductType and licenseType, resolving text
 * through the view's context. isSameAs and hasSameContentAs let the adapter tell whether a row is
 * the same license, and whether its content changed, when the list is diffed.
 */
package com.meltelin.android.install.adapter

import android.content.Context
import android.view.View

import androidx.core.content.ContextCompat

import com.meltelin.android.R
import com.meltelin.android.databinding.ItemAddDeviceLicenseBinding
import com.meltelin.android.install.data.LicenseKeyItem
import com.meltelin.android.install.data.OrderInformation
import com.meltelin.common.models.organization.Organization
import com.meltelin.core_ui.viewbinding.requireContext
import com.xwray.groupie.Item

import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

data class AddDeviceLicenseItem(
    val licenseType: OrderInformation.LicenseType,
    val currentOrg: Organization,
    val licenseKey: String,
    val licenseKeyItem: LicenseKeyItem,
    val licenseProductType: ProductListType,
    val isClaimedByThisOrg: Boolean,
    val licenseInterface: LicenseInterface?
) : AddDeviceItem<ItemAddDeviceLicenseBinding>() {

    interface LicenseInterface {
        fun onContactSupportClick()
    }

    override fun bind(viewBinding: ItemAddDeviceLicenseBinding, position: Int) {
        val context = viewBinding.requireContext()
        viewBinding.expiry.text = getExpirationString(context, licenseKeyItem)
        viewBinding.label.text = getLicenseItemText(context, licenseKeyItem, licenseProductType)
        viewBinding.count.text = licenseKeyItem.quantity.toString()

        // Only Extend and Expand orders get the plain license icon. Every other license type falls
        // through to the attention variant.
        when (licenseType) {
            OrderInformation.LicenseType.Extend,
            OrderInformation.LicenseType.Expand -> {
                viewBinding.licenseIcon.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.ic_license)
                )
            }

            else -> {
                viewBinding.licenseIcon.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.ic_license_attention)
                )
            }
        }
    }

    override fun initializeViewBinding(view: View) = ItemAddDeviceLicenseBinding.bind(view)

    override fun getLayout() = R.layout.item_add_device_license

    override fun isSameAs(other: Item<*>): Boolean {
        // Identity rests on licenseKey alone, so a row whose other fields change is still treated
        // as the same item and rebinds in place.
        return other is AddDeviceLicenseItem && licenseKey == other.licenseKey
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        // Data-class equality compares every constructor property, licenseInterface included, so a
        // new listener instance also counts as changed content.
        return other is AddDeviceLicenseItem && other == this
    }

    private fun getExpirationString(
        context: Context,
        licenseKeyItem: LicenseKeyItem,
        zoneId: ZoneId = ZoneId.systemDefault()
    ): String {
        // The expiration date is computed in the device's default zone and shown in the locale's
        // medium date style inside the expires_date string.
        return context.getString(
            R.string.expires_date,
            licenseKeyItem.getExpirationDate(zoneId)
                .format(
                    DateTimeFormatter.ofLocalizedDate(
                        FormatStyle.MEDIUM
                    )
                )
        )
    }

    private fun getLicenseItemText(
        context: Context,
        licenseKeyItem: LicenseKeyItem,
        productListType: ProductListType
    ): String {
        // Quantity is fixed at 1, so each plural lookup returns the singular product name, for
        // example a single camera.
        val quantity = 1
        val name = when (productListType) {
            ProductListType.Cameras -> context.resources.getQuantityText(R.plurals.cameras, quantity)
            ProductListType.ViewingStation -> context.resources.getQuantityText(R.plurals.viewing_stations, quantity)
            ProductListType.Sensors -> context.resources.getQuantityText(R.plurals.sensors, quantity)
            ProductListType.AccessControl -> context.resources.getQuantityText(
                R.plurals.access_controls,
                quantity
            )
            ProductListType.CloudLicense -> context.getString(R.string.cloud)
        }

        val skuType = licenseKeyItem.skuValue.skuType
        // Day licenses show skuType.day as the term and all others show skuType.year, each
        // formatted together with the product name.
        return if (licenseKeyItem.isDayLicense) {
            context.getString(R.string.n_day_device_license, skuType.day, name)
        } else {
            context.getString(R.string.n_year_device_license, skuType.year, name)
        }
    }
}
