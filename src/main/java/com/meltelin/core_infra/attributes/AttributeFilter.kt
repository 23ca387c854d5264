package com.meltelin.core_infra.attributes

/**
 * Base of the attribute search filters (people, vehicles): the attribute value to match and the
 * confidence the search asks for.
 */
abstract class AttributeFilter<T>(
    open val value: T,
    open val confidence: Double
)
