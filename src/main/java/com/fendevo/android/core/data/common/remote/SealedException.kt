/*
 * Error hierarchy thrown by BaseRemote: Network has no message or code, while Server, User and
 * Unknown carry the HTTP or interceptor code.
 */
package com.fendevo.android.core.data.common.remote

sealed class SealedException(message: String?) : Throwable(message, null) {
    object Network : SealedException(null)
    data class Server(override val message:String,val code:Int) : SealedException(message)
    data class User(override val message:String,val code:Int,val errorJson: ErrorJson?) : SealedException(message)
    data class Unknown(override val message:String,val code:Int) : SealedException(message)
}
