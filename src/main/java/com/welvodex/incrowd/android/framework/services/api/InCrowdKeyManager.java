package com.welvodex.incrowd.android.framework.services.api;

import android.util.Base64;

import com.welvodex.incrowd.android.framework.app.LibraryApp;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.X509TrustManager;

/**
 * Trusts the API server only by its pinned certificates: a server is trusted when one certificate
 * of its chain is valid now, each certificate before it in the chain is signed by the next one,
 * and the Base64 SHA-256 hash of its public key (SubjectPublicKeyInfo)
 * is one of LibraryGlobals.API_CERTIFICATE_HASHES.
 */
public class InCrowdKeyManager implements X509TrustManager {

    private final List<String> mPinnedHashes;

    public InCrowdKeyManager() {
        this(LibraryApp.getGlobals().API_CERTIFICATE_HASHES);
    }

    InCrowdKeyManager(String[] pinnedHashes) {
        // Arrays.asList gives a fixed-size view over the array, not a copy.
        mPinnedHashes = Arrays.asList(pinnedHashes);
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // This manager only checks servers, so every client chain is refused.
        throw new CertificateException("Client certificates are not trusted");
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (null != chain) {
            // Walks from the leaf at index 0 towards the root and stops at the first pinned
            // certificate. Certificates after it are not looked at.
            for (int i = 0; i < chain.length; i++) {
                X509Certificate certificate = chain[i];
                if (i > 0) {
                    // This runs before the pin test, so a pinned certificate must itself have
                    // signed the one before it.
                    verifySignedBy(chain[i - 1], certificate);
                }
                if (mPinnedHashes.contains(hash(certificate))) {
                    // The pinned certificate must be valid now; checkValidity throws otherwise.
                    certificate.checkValidity();
                    return;
                }
            }
        }
        // Also reached for a null or empty chain.
        throw new CertificateException("Server certificate is not pinned");
    }

    private static void verifySignedBy(X509Certificate certificate, X509Certificate issuer) throws CertificateException {
        try {
            certificate.verify(issuer.getPublicKey());
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
    }

    private static String hash(X509Certificate certificate) throws CertificateException {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(certificate.getPublicKey().getEncoded());
            // NO_WRAP leaves out the trailing line break, which would keep the string from
            // equalling a pin. 32 digest bytes give 44 characters ending in "=".
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new CertificateException(e);
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // No issuers are advertised; trust rests on the pins alone.
        return new X509Certificate[0];
    }
}
