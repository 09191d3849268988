package com.fendevo.android.core.data.common.remote

import retrofit2.Response

open class BaseRemote {

    /**
     * Unwraps a call into its body or throws a SealedException chosen by status code; data is
     * null only until the success branch sets it, since every error branch throws.
     */
    suspend fun <T : BaseResponse> deliverErrorCall(call: suspend () -> Response<T>): T {
        var data: T? = null
        when (val result = apiResult(call)) {
            is Result.Success -> data = result.data
            is Result.Error -> when (result.code) {
                in 400..499 -> {
                    throw SealedException.User(
                        message = result.message,
                        code = result.code,
                        errorJson = result.errorJson
                    )

                }
                // A 200 lands here when the HTTP call succeeded but the body's own isSuccessful
                // flag was not true, so it is treated like a client error.
                200 -> {
                    throw SealedException.User(
                        message = result.message,
                        code = result.code,
                        errorJson = result.errorJson
                    )

                }
                in 500..599 -> {
                    throw SealedException.Server(
                        message = result.message,
                        code = result.code
                    )
                }
                // The interceptor's network code; its timeout (701) and unknown (700) codes fall
                // through to Unknown.
                702 -> {
                    throw SealedException.Network
                }
                else -> {
                    throw SealedException.Unknown(
                        message = result.message,
                        code = result.code
                    )
                }
            }
        }

        return data!!
    }

    private suspend fun <T : BaseResponse> apiResult(call: suspend () -> Response<T>): Result<T> {
        val response = call()
        // Success needs both the HTTP status and the body flag; a null body fails the check, which
        // keeps the later non-null assertion from throwing.
        return if (response.isSuccessful && response.body()?.isSuccessful == true) {
            Result.Success(response.body()!!,response.code())
        } else {
            Result.Error(
                message = response.message(),
                code = response.code(),
                errorJson = response.body()?.error
            )
        }
    }
}
