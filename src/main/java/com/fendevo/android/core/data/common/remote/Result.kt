package com.fendevo.android.core.data.common.remote

/**
 * Outcome of an API call: either the response body or the error details.
 * @param <T>
</T> */
sealed class Result<out T : BaseResponse> {
    /**
     * The status code is kept on success as well, alongside the body.
     */
    data class Success<out T : BaseResponse>(val data: T,val code:Int) : Result<T>()
    /**
     * Result<Nothing> lets one Error type stand in for a Result of any body type.
     */
    data class Error(val message: String, val code: Int, val errorJson: ErrorJson?) : Result<Nothing>()

}
