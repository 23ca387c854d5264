@file:JvmName("MeltelinActivityKt")

package com.meltelin.android

import android.app.Activity

/**
 * False for any activity that is not a MeltelinActivity, whatever the tag.
 */
fun Activity.isFragmentActive(tag: String) = (this as? MeltelinActivity)?.getActiveFragmentTag() == tag
