/*
 * Extension properties that set a canned error code on any BaseResponse and return the same
 * instance. Each read of the property mutates the receiver in place.
 */
package com.fendevo.android.core.data.message.remote

import com.fendevo.android.core.app.ErrorCodes
import com.fendevo.android.core.data.common.remote.BaseResponse
import com.fendevo.android.core.data.common.remote.ErrorJson

/**
 * Sets the invalid-session error code.
 */
val <T> T.errorInvalid: T where T : BaseResponse
  get() = apply { error = ErrorJson().apply { code = ErrorCodes.API_INVALID_SESSION_PROVIDED;message = "LoL" } }

/**
 * Sets the session-expired error code.
 */
val <T> T.errorExpired: T where T : BaseResponse
  get() = apply { error = ErrorJson().apply { code = ErrorCodes.API_SESSION_EXPIRED;message = "LoL" } }

/**
 * Sets the object-not-found error code.
 */
val <T> T.errorNotFound: T where T : BaseResponse
  get() = apply { error = ErrorJson().apply { code = ErrorCodes.API_OBJECT_NOT_FOUND;message = "LoL" } }
