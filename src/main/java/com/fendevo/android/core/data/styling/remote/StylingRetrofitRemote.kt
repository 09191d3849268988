/*
 * Downloads the binary Android theme file and the public subdomain info through Retrofit. For the
 * theme download it turns HTTP status codes into app exceptions, and for the subdomain lookup it
 * leaves error handling to the inherited deliverErrorCall.
 */
package com.fendevo.android.core.data.styling.remote

import com.welvodex.incrowd.android.framework.app.LibraryApp.getGlobals
import com.fendevo.android.core.app.ErrorCodes
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.data.common.remote.BaseRemote
import com.fendevo.android.core.domain.styling.SubdomainInfoEntity
import okhttp3.ResponseBody
import java.net.HttpURLConnection

internal class StylingRetrofitRemote(
    private val service: StylingRetrofitService,
    private val mapper: StylingRemoteResponseMapper
) : BaseRemote(), StylingRemoteDataSource {

    override suspend fun getStyling(whitelabelId: String): ResponseBody? {
        // The Authorization header is built from the same whitelabel id that fills the URL path.
        return service.getStyling(getGlobals().buildBasicAuthHeaderValue(whitelabelId), whitelabelId)
            .let { response ->
                return when (response.code()) {
                    // A 200 response may still carry a null body, which is returned unchanged.
                    HttpURLConnection.HTTP_OK -> {
                        response.body()
                    }
                    HttpURLConnection.HTTP_NOT_FOUND -> {
                        throw IncrowdException(ErrorCodes.APP_STYLE_NOT_FOUND, "Style not found")
                    }
                    else -> {
                        // Every other status ends up here, including other 2xx codes such as 204.
                        throw IncrowdException(ErrorCodes.APP_UNDEFINED_CONNECTION_ISSUE, "Other style download error")
                    }
                }
            }
    }

    /**
     * The service call is wrapped in a lambda so that it runs inside deliverErrorCall, and that
     * call's result is then mapped to an entity.
     */
    override suspend fun getSubdomainInfo(subdomain: String): SubdomainInfoEntity =
        mapper.mapTo(deliverErrorCall({service.getSubdomainInfo(subdomain)}))

}
