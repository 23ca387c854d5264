/*
 * Builds the HTML instruction row of an add-device list, with text chosen by product category,
 * license presence, license type and whether this organization claimed the device. bind resolves a
 * localized category name, passes it to the private Context extension getHtmlString and sets the
 * parsed result as the root view's text. Diffing compares only productListType, for both identity
 * and content.
 */
package com.meltelin.android.install.adapter

import android.content.Context
import android.text.Spanned
import android.view.View
import androidx.core.text.HtmlCompat
import com.meltelin.android.R
import com.meltelin.android.databinding.ItemAddDeviceInstructionBinding
import com.meltelin.android.install.data.OrderInformation
import com.meltelin.common.AppState
import com.meltelin.common.models.organization.Organization
import com.meltelin.core_ui.viewbinding.requireContext
import com.xwray.groupie.Item

data class AddDeviceInstructionItem(
    val productListType: ProductListType,
    val hasLicenseItem: Boolean,
    val licenseType: OrderInformation.LicenseType?,
    val currentOrg: Organization,
    val isClaimedByThisOrg: Boolean,
    val licenseInterface: AddDeviceLicenseItem.LicenseInterface?
) : AddDeviceItem<ItemAddDeviceInstructionBinding>() {

    override fun bind(viewBinding: ItemAddDeviceInstructionBinding, position: Int) {
        with(viewBinding) {
            val context = requireContext()

            // The when has no else branch, so each ProductListType value needs its own string
            // resource here. The chosen name is then formatted into the web-install instruction.
            val deviceString = context.getString(
                when (productListType) {
                    ProductListType.ViewingStation -> R.string.viewing_stations
                    ProductListType.AccessControl -> R.string.access_control_devices
                    ProductListType.Sensors -> R.string.sensors
                    ProductListType.Cameras -> R.string.cameras
                    ProductListType.CloudLicense -> R.string.cloud_licenses
                }
            )

            root.text = context.getHtmlString(
                productListType,
                deviceString
            )
            // The listener is attached only when a license row exists. It reports a
            // contact-support click only for devices not claimed by this organization, and a null
            // licenseInterface makes the click do nothing.
            if (hasLicenseItem) {
                root.setOnClickListener {
                    if (!isClaimedByThisOrg) {
                        licenseInterface?.onContactSupportClick()
                    }
                }
            }
        }
    }

    override fun getLayout(): Int = R.layout.item_add_device_instruction

    override fun initializeViewBinding(view: View): ItemAddDeviceInstructionBinding {
        return ItemAddDeviceInstructionBinding.bind(view)
    }

    /**
     * Identity rests on productListType alone, so a Cameras row replacing another Cameras row is
     * treated as the same item.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        return other is AddDeviceInstructionItem && productListType == other.productListType
    }

    /**
     * A change in isClaimedByThisOrg or licenseType alone therefore counts as unchanged content.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean {
        return other is AddDeviceInstructionItem && productListType == other.productListType
    }

    private fun Context.getHtmlString(productListType: ProductListType, deviceString: String): Spanned {
        val instructionForCameras =
            this.getString(R.string.visit_web_to_install_devices, deviceString)
        return when (productListType) {
            // For cameras, a license row replaces the web instruction entirely, while other
            // categories append license text after it.
            ProductListType.Cameras -> {
                if (hasLicenseItem) {
                    return when (licenseType) {
                        // Extend and Expand show the prompt naming currentOrg. Any other value,
                        // including null, shows the applied text named from AppState.currentOrg
                        // when claimed, or otherwise the inactive prompt with its resource spans
                        // dropped by toString.
                        OrderInformation.LicenseType.Extend, OrderInformation.LicenseType.Expand ->
                            HtmlCompat.fromHtml(
                                this.getString(
                                    R.string.license_application_prompt,
                                    currentOrg.name
                                ), HtmlCompat.FROM_HTML_MODE_LEGACY
                            )
                        else -> HtmlCompat.fromHtml(
                            if (isClaimedByThisOrg) this.getString(R.string.license_applied_to_org, AppState.currentOrg?.name)
                            else this.getText(R.string.license_application_prompt_inactive).toString(),
                            HtmlCompat.FROM_HTML_MODE_LEGACY
                        )
                    }
                } else {
                    HtmlCompat.fromHtml(instructionForCameras, HtmlCompat.FROM_HTML_MODE_LEGACY)
                }
            }
            else -> {
                if (hasLicenseItem) {
                    return HtmlCompat.fromHtml(
                        when (licenseType) {
                            // For Extend and Expand the result is a space, then the instruction,
                            // then the prompt, with no space between the last two. The other
                            // branch puts the space between the instruction and the claim text.
                            OrderInformation.LicenseType.Extend, OrderInformation.LicenseType.Expand ->
                                " " + instructionForCameras + this.getString(
                                    R.string.license_application_prompt,
                                    currentOrg.name
                                )
                            else -> instructionForCameras + " " +
                                    if (isClaimedByThisOrg) this.getString(R.string.license_applied_to_org, AppState.currentOrg?.name)
                                    else this.getText(R.string.license_application_prompt_inactive)
                        },
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                } else {
                    HtmlCompat.fromHtml(instructionForCameras, HtmlCompat.FROM_HTML_MODE_LEGACY)
                }
            }
        }
    }
}
