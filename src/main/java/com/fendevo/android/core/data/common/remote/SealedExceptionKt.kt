/*
 * Converts errors into IncrowdException, first through the SealedException subtypes, with any
 * other Throwable falling back to an unknown-error code.
 */
@file:JvmName("SealedExceptionKt")

package com.fendevo.android.core.data.common.remote

import com.fendevo.android.core.app.ErrorCodes
import com.fendevo.android.core.app.IncrowdException

val SealedException.incrowdError: IncrowdException
    get() = when (this) {
        // Network error
        SealedException.Network -> IncrowdException(ErrorCodes.APP_UNDEFINED_CONNECTION_ISSUE, "No error")
        // Server error
        is SealedException.Server -> IncrowdException(code, message)
        // Unknown error
        is SealedException.Unknown -> IncrowdException(code, message)
        // User error
        is SealedException.User -> {
            // Order matters: an API error body wins over the status, so a 404 with an error body
            // keeps the body's code and message.
            when {
                // A missing code in the error body becomes 0.
                errorJson != null -> {
                    // API custom error
                    IncrowdException(errorJson.code ?: 0, errorJson.message)
                }
                code == 404 -> {
                    // Server endpoint isn't existing
                    IncrowdException(ErrorCodes.API_OBJECT_NOT_FOUND, message)
                }
                else -> {
                    IncrowdException(code, message)
                }
            }
        }
        else -> IncrowdException(ErrorCodes.APP_UNKNOWN_ERROR)
    }

/**
 * An IncrowdException passes through unchanged.
 */
val Throwable.incrowdError: IncrowdException
    get() = when (this) {
        is SealedException -> this.incrowdError
        is IncrowdException -> this
        else -> {
            // Any other Throwable loses its message and becomes a generic unknown error.
            IncrowdException(ErrorCodes.APP_UNKNOWN_ERROR)
        }
    }
