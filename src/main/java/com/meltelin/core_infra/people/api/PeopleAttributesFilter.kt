/*
 * Generic people-search filter that pairs a value with a confidence and adds no members beyond
 * AttributeFilter.
 */
package com.meltelin.core_infra.people.api

import com.meltelin.core_infra.attributes.AttributeFilter

open class PeopleAttributesFilter<T>(
    override val value: T,
    override val confidence: Double,
) : AttributeFilter<T>(value, confidence)
