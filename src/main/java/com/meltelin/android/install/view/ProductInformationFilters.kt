/*
 * Bundles a predicate selecting ProductInformation items, a function naming each item, and a
 * supplier of the group name.
 */
package com.meltelin.android.install.view

import com.meltelin.android.install.data.ProductInformation

data class ProductInformationFilters(
    val filterFunction: (ProductInformation) -> Boolean,
    val nameFunction: (ProductInformation) -> String,
    val groupFunction: () -> String
)
