/*
 * Turns raw product labels, or numeric model numbers paired with a device-type string, into Sku
 * values and sorts them into hardware and license categories. The label overload of getSku does
 * the matching: exact license labels first, then prefix matches for hardware models, then an
 * Unknown fallback. The model-number overload routes by device type, resolving camera IDs to
 * display names through AppState before reusing the label path. The is* properties then classify a
 * Sku by membership in the companion lists, or, for Unknown, by its stored deviceTypeString.
 */
package com.meltelin.android.install.data

import androidx.annotation.DrawableRes
import com.meltelin.android.R
import com.meltelin.common.AppState
import com.meltelin.common.extensions.primitive.isTrue

/**
 * getSku keeps deviceTypeString only on Unknown results, because known types are built with the
 * default null. The label is the exact license string, the canonical model prefix, or, for
 * Unknown, the raw input.
 */
data class Sku(val skuType: SkuType, val label: String, val deviceTypeString: String? = null) {
    /**
     * Hardware keeps the default year and day of Int.MAX_VALUE. License types keep the default
     * ic_meltelin image.
     */
    enum class SkuType(val year: Int = Int.MAX_VALUE, @DrawableRes val res: Int = R.drawable.ic_meltelin, val day: Int = Int.MAX_VALUE) {
        /**
         * Some hardware models share a drawable: CB51 and CB61 use one image, and CD31 and CD41
         * use another.
         */
        CB51(res = R.drawable.img_cb51_61_belson),
        CB61(res = R.drawable.img_cb51_61_belson),
        CD31(res = R.drawable.img_cd31_41),
        CD41(res = R.drawable.img_cd31_41),
        CD51(res = R.drawable.img_cd51),
        CD61(res = R.drawable.img_cd61),
        CF81(res = R.drawable.img_cf81e),
        CM41(res = R.drawable.img_cm41),
        CM61(res = R.drawable.img_cm61),
        D30(res = R.drawable.img_d30),
        D40(res = R.drawable.img_d40),
        D50(res = R.drawable.img_d50),
        D80(res = R.drawable.img_d80),
        /**
         * License entries keep the default image and only set how many years the term runs.
         */
        LicOneYear(year = 1),
        LicThreeYear(year = 3),
        LicFiveYear(year = 5),
        LicTenYear(year = 10),
        AC41(res = R.drawable.img_ac41),
        LicACOneYear(year = 1),
        LicACThreeYear(year = 3),
        LicACFiveYear(year = 5),
        LicACTenYear(year = 10),
        /**
         * Every cloud entry sets year to 1 and carries its length in days. LicCLDOneYear is the
         * only one that spells out 365.
         */
        LicCLD60Day(year= 1,  day= 60),
        LicCLD90Day(year= 1,  day= 90),
        LicCLD120Day(year= 1, day = 120),
        LicCLD180Day(year= 1, day = 180),
        LicCLDOneYear(year = 1, day = 365),
        VX51(res = R.drawable.img_vx51),
        LicVXOneYear(year = 1),
        LicVXThreeYear(year = 3),
        LicVXFiveYear(year = 5),
        LicVXTenYear(year = 10),
        SV11(res = R.drawable.img_sv11),
        LicSVOneYear(year = 1),
        LicSVThreeYear(year = 3),
        LicSVFiveYear(year = 5),
        LicSVTenYear(year = 10),
        /**
         * Keeps all three defaults. getSku returns it when no label branch matches.
         */
        Unknown,
    }

    /**
     * The license checks test list membership only, so an Unknown Sku is never a license of any
     * kind, whatever its deviceTypeString.
     */
    val isCameraLicense: Boolean
        get() = cameraLicenseList.contains(skuType)

    val isDoorLicense: Boolean
        get() = doorLicenseList.contains(skuType)

    val isSensorLicense: Boolean
        get() = sensorLicenseList.contains(skuType)

    val isStationLicense: Boolean
        get() = stationLicenseList.contains(skuType)

        val isCloudLicense: Boolean
        get() = cloudLicenseList.contains(skuType)

    /**
     * Falls back to the device-type string for Unknown. For example, a camera ID that AppState
     * cannot resolve yields Unknown with "camera", which still counts as a camera.
     */
    val isCamera: Boolean
        get() = cameraList.contains(skuType) ||
            skuType == SkuType.Unknown && deviceTypeString == DEVICE_TYPE_CAMERA

    /**
     * The door, sensor and station checks each match a single hardware type plus the same Unknown
     * fallback used for cameras.
     */
    val isDoor: Boolean
        get() = skuType == SkuType.AC41 ||
            skuType == SkuType.Unknown && deviceTypeString == DEVICE_TYPE_ACCESS_CONTROL

    val isSensor: Boolean
        get() = skuType == SkuType.SV11 ||
            skuType == SkuType.Unknown && deviceTypeString == DEVICE_TYPE_SENSOR

    val isStation: Boolean
        get() = skuType == SkuType.VX51 ||
            skuType == SkuType.Unknown && deviceTypeString == DEVICE_TYPE_VIEWING_STATION

    companion object {
        /**
         * License labels must match exactly, case included, and keep the input string as their
         * label.
         */
        const val LIC_1Y = "LIC-1Y"
        const val LIC_3Y = "LIC-3Y"
        const val LIC_5Y = "LIC-5Y"
        const val LIC_10Y = "LIC-10Y"

        private const val LIC_AC_1Y  = "LIC-AC-1Y"
        private const val LIC_AC_3Y  = "LIC-AC-3Y"
        private const val LIC_AC_5Y  = "LIC-AC-5Y"
        private const val LIC_AC_10Y = "LIC-AC-10Y"

        const val LIC_CLD_60 = "LIC-CLD-60-1Y"
        const val LIC_CLD_90 = "LIC-CLD-90-1Y"
        const val LIC_CLD_120 = "LIC-CLD-120-1Y"
        const val LIC_CLD_180 = "LIC-CLD-180-1Y"
        const val LIC_CLD_365 = "LIC-CLD-365-1Y"

        const val LIC_VX_1Y  = "LIC-VX-1Y"
        private const val LIC_VX_3Y  = "LIC-VX-3Y"
        private const val LIC_VX_5Y  = "LIC-VX-5Y"
        private const val LIC_VX_10Y = "LIC-VX-10Y"

        private const val LIC_SV_1Y  = "LIC-SV-1Y"
        private const val LIC_SV_3Y  = "LIC-SV-3Y"
        private const val LIC_SV_5Y  = "LIC-SV-5Y"
        private const val LIC_SV_10Y = "LIC-SV-10Y"

        /**
         * Hardware constants are matched as label prefixes and become the stored label, so any
         * suffix on the input is dropped.
         */
        private const val CB51  = "CB51"
        private const val CB61  = "CB61"
        private const val CD31  = "CD31"
        private const val CD41  = "CD41"
        private const val CD51  = "CD51"
        private const val CD61  = "CD61"
        /**
         * Because the prefix includes "-E", an input of "CF81" on its own does not match and falls
         * through to Unknown.
         */
        private const val CF81  = "CF81-E"
        private const val CM41  = "CM41"
        private const val CM61  = "CM61"
        private const val D30   = "D30"
        private const val D40   = "D40"
        private const val D50   = "D50"
        private const val D80   = "D80"
        private const val AC41  = "AC41"
        private const val VX51  = "VX51"
        private const val SV11  = "SV11"

        /**
         * The only exact numeric label. It is reached when a sensor model number of 1000 is turned
         * into the string "1000".
         */
        private const val SV11_MODEL_NUMBER = "1000"

        const val MODEL_INVALID = -1
        /**
         * Compared with ==, so the device-type strings must match exactly, including case and
         * spaces.
         */
        const val DEVICE_TYPE_CAMERA            = "camera"
        const val DEVICE_TYPE_SENSOR            = "vayuSensor"
        const val DEVICE_TYPE_ACCESS_CONTROL    = "Access Control"
        const val DEVICE_TYPE_VIEWING_STATION   = "Viewing Station"

        /*
         * Return proper Sku for the label or Unknown Sku for null/invalid label
         */
        fun getSku(label: String?, deviceTypeString: String? = null): Sku = when {
            // The when branches are tested in order and the first true branch wins. Exact license
            // matches therefore run before any prefix check.
            label == LIC_1Y -> Sku(SkuType.LicOneYear, label)
            label == LIC_3Y -> Sku(SkuType.LicThreeYear, label)
            label == LIC_5Y -> Sku(SkuType.LicFiveYear, label)
            label == LIC_10Y -> Sku(SkuType.LicTenYear, label)
            label == LIC_AC_1Y -> Sku(SkuType.LicACOneYear, label)
            label == LIC_AC_3Y -> Sku(SkuType.LicACThreeYear, label)
            label == LIC_AC_5Y -> Sku(SkuType.LicACFiveYear, label)
            label == LIC_AC_10Y -> Sku(SkuType.LicACTenYear, label)
            label == LIC_VX_1Y -> Sku(SkuType.LicVXOneYear, label)
            label == LIC_VX_3Y -> Sku(SkuType.LicVXThreeYear, label)
            label == LIC_VX_5Y -> Sku(SkuType.LicVXFiveYear, label)
            label == LIC_VX_10Y -> Sku(SkuType.LicVXTenYear, label)
            label == LIC_SV_1Y -> Sku(SkuType.LicSVOneYear, label)
            label == LIC_SV_3Y -> Sku(SkuType.LicSVThreeYear, label)
            label == LIC_SV_5Y -> Sku(SkuType.LicSVFiveYear, label)
            label == LIC_SV_10Y -> Sku(SkuType.LicSVTenYear, label)
            label == LIC_CLD_60 -> Sku(SkuType.LicCLD60Day, label)
            label == LIC_CLD_90 -> Sku(SkuType.LicCLD90Day, label)
            label == LIC_CLD_120 -> Sku(SkuType.LicCLD120Day, label)
            label == LIC_CLD_180 -> Sku(SkuType.LicCLD180Day, label)
            label == LIC_CLD_365 -> Sku(SkuType.LicCLDOneYear, label)

            // The safe call yields null for a null label, so a null label skips every prefix
            // branch and falls through to the else.
            label?.startsWith(VX51).isTrue -> Sku(SkuType.VX51, VX51)
            label?.startsWith(SV11).isTrue -> Sku(SkuType.SV11, SV11)

            // Maps the sensor model number 1000 to SV11, with the canonical SV11 label.
            label == SV11_MODEL_NUMBER -> Sku(SkuType.SV11, SV11)

            // Prefix checks: "CD51" followed by any suffix becomes Sku(CD51, "CD51"). None of
            // these prefixes is a prefix of another, so their order does not change the result.
            label?.startsWith(CB51).isTrue -> Sku(SkuType.CB51, CB51)
            label?.startsWith(CB61).isTrue -> Sku(SkuType.CB61, CB61)
            label?.startsWith(CD31).isTrue -> Sku(SkuType.CD31, CD31)
            label?.startsWith(CD41).isTrue -> Sku(SkuType.CD41, CD41)
            label?.startsWith(CD51).isTrue -> Sku(SkuType.CD51, CD51)
            label?.startsWith(CD61).isTrue -> Sku(SkuType.CD61, CD61)
            label?.startsWith(CF81).isTrue -> Sku(SkuType.CF81, CF81)
            label?.startsWith(CM41).isTrue -> Sku(SkuType.CM41, CM41)
            label?.startsWith(CM61).isTrue -> Sku(SkuType.CM61, CM61)
            label?.startsWith(D30).isTrue -> Sku(SkuType.D30, D30)
            label?.startsWith(D40).isTrue -> Sku(SkuType.D40, D40)
            label?.startsWith(D50).isTrue -> Sku(SkuType.D50, D50)
            label?.startsWith(D80).isTrue -> Sku(SkuType.D80, D80)
            label?.startsWith(AC41).isTrue -> Sku(SkuType.AC41, AC41)

            else -> Sku(SkuType.Unknown, label ?: SkuType.Unknown.toString(), deviceTypeString)
        }

        /**
         * For a camera, the model ID becomes a display name via AppState, and that name goes
         * through the label overload. If no model or name is found, the result is Unknown with the
         * number as its label.
         */
        fun getSku(modelNumber: Int, deviceTypeString: String?): Sku = when (deviceTypeString) {
            DEVICE_TYPE_CAMERA -> AppState.getModelById(modelNumber)?.displayName?.let {
                getSku(it, deviceTypeString)
            } ?: Sku(SkuType.Unknown, modelNumber.toString(), deviceTypeString)

            // Sensors use the number as a label, so 1000 becomes SV11. Any other number, such as
            // 2000, becomes Unknown with "vayuSensor", which isSensor still accepts.
            DEVICE_TYPE_SENSOR -> getSku(modelNumber.toString(), deviceTypeString)

            else -> Sku(SkuType.Unknown, modelNumber.toString(), deviceTypeString)
        }

        /**
         * These lists back the is*License properties. Each one holds the licenses of one product
         * family, and no type appears in two lists.
         */
        val cloudLicenseList: List<SkuType> = listOf(
            SkuType.LicCLDOneYear,
            SkuType.LicCLD60Day,
            SkuType.LicCLD90Day,
            SkuType.LicCLD120Day,
            SkuType.LicCLD180Day
        )

        val stationLicenseList: List<SkuType> = listOf(
            SkuType.LicVXOneYear,
            SkuType.LicVXThreeYear,
            SkuType.LicVXFiveYear,
            SkuType.LicVXTenYear)

        val sensorLicenseList: List<SkuType> = listOf(
            SkuType.LicSVOneYear,
            SkuType.LicSVThreeYear,
            SkuType.LicSVFiveYear,
            SkuType.LicSVTenYear)

        val doorLicenseList: List<SkuType> = listOf(
            SkuType.LicACOneYear,
            SkuType.LicACThreeYear,
            SkuType.LicACFiveYear,
            SkuType.LicACTenYear)

        val cameraLicenseList: List<SkuType> = listOf(
            SkuType.LicOneYear,
            SkuType.LicThreeYear,
            SkuType.LicFiveYear,
            SkuType.LicTenYear
        )

        /**
         * Holds all 13 camera hardware types. isCamera checks this list, while the other hardware
         * checks compare against a single type.
         */
        val cameraList: List<SkuType> = listOf(
            SkuType.CB51,
            SkuType.CB61,
            SkuType.CD31,
            SkuType.CD41,
            SkuType.CD51,
            SkuType.CD61,
            SkuType.CF81,
            SkuType.CM41,
            SkuType.CM61,
            SkuType.D30,
            SkuType.D40,
            SkuType.D50,
            SkuType.D80)
    }
}
