package com.welvodex.incrowd.android.framework.utils;

import com.welvodex.android.cdac.http.HttpRequest;
import com.welvodex.incrowd.android.framework.services.api.InCrowdKeyManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.security.GeneralSecurityException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * A request to the API server, which over HTTPS trusts only the pinned server certificates.
 */
public class HttpTrustRequest extends HttpRequest {

    public HttpTrustRequest(String url, HttpMethod method) {
        super(url, method);
    }

    /**
     * Lets the connection trust only what {@link InCrowdKeyManager} trusts; plain HTTP is left as is.
     */
    public void ensureTrustManager() throws IOException {
        HttpURLConnection connection = getConnection();
        // A socket factory only applies to sockets not yet created, so this must run before the
        // request connects.
        if (connection instanceof HttpsURLConnection) {
            try {
                SSLContext context = SSLContext.getInstance("TLS");
                // No key managers are given, so no client certificate is offered; null picks the
                // default SecureRandom.
                context.init(null, new TrustManager[]{new InCrowdKeyManager()}, null);
                ((HttpsURLConnection) connection).setSSLSocketFactory(context.getSocketFactory());
            } catch (GeneralSecurityException e) {
                // Reported as an IOException, so callers handle it like any other connection
                // failure.
                throw new IOException("Unable to pin the server certificate", e);
            }
        }
    }
}
