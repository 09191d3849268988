package com.fendevo.android.core.data.message.remote

import com.fendevo.android.core.data.common.remote.BaseResponse
import com.fendevo.android.core.data.common.remote.ErrorJson

/**
 * Marks the response with error code -4005 and returns the same instance, so it can be chained.
 */
val <T> T.errorInvalid: T where T : BaseResponse
  get() = apply { error = ErrorJson().apply { code = -4005;message = "LoL" } }

/**
 * Same as errorInvalid, but sets code -4018.
 */
val <T> T.errorExpired: T where T : BaseResponse
  get() = apply { error = ErrorJson().apply { code = -4018;message = "LoL" } }

/**
 * Same as errorInvalid, but sets code -4008.
 */
val <T> T.errorNotFound: T where T : BaseResponse
  get() = apply { error = ErrorJson().apply { code = -4008;message = "LoL" } }
