/*
 * Upper bounds on a link expiry value for each time unit.
 */
package com.meltelin.core_ui.linkexpiry

const val MAX_HOURS = 48
const val MAX_DAYS = 14
const val MAX_WEEKS = 8
const val MAX_MONTHS = 12
