package com.meltelin.common.responses

import androidx.annotation.StringRes

/**
 * Response indicating app-wide initialization failure
 */
class InitFail(val throwable: Throwable?, @StringRes val errMsgResId: Int?) : InitResponse()
