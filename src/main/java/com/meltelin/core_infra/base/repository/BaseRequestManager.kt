/*
 * Base for classes that hold a request body of type T with access to Resources. `updateParams`
 * does nothing unless a subclass overrides it.
 */
package com.meltelin.core_infra.base.repository

import android.content.res.Resources

abstract class BaseRequestManager<T>(val resources: Resources) {

  abstract val requestBody: T

  open fun updateParams(requestBody: T) {}
}
