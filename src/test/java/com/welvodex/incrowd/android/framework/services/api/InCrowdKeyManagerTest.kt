package com.welvodex.incrowd.android.framework.services.api

import org.junit.Assert.fail
import org.junit.Test
import org.junit.After
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

@RunWith(RobolectricTestRunner::class)
class InCrowdKeyManagerTest {

    @After
    fun stopApp() = stopKoin()

    /** Only a chain that reaches a valid pinned certificate, each one signed by the next, is trusted. */
    @Test
    fun trustsOnlyAValidPinnedServerCertificate() {
        val manager = InCrowdKeyManager(arrayOf(API_PIN, EXPIRED_PIN))

        manager.checkServerTrusted(arrayOf(cert(API)), "ECDHE_ECDSA")
        manager.checkServerTrusted(arrayOf(cert(LEAF), cert(API)), "ECDHE_ECDSA")
        for (chain in listOf(arrayOf(cert(OTHER)), arrayOf(cert(OTHER), cert(API)), arrayOf(cert(EXPIRED)), arrayOf<X509Certificate>())) {
            try {
                manager.checkServerTrusted(chain, "ECDHE_ECDSA")
                fail("trusted ${chain.map { it.subjectX500Principal }}")
            } catch (expected: CertificateException) {
            }
        }
    }

    private fun cert(pem: String) =
        CertificateFactory.getInstance("X.509").generateCertificate(pem.trimIndent().byteInputStream()) as X509Certificate

    private companion object {
        // sha256 of the public key, Base64: what API_CERTIFICATE_HASHES holds
        const val API_PIN = "Wp75DXl889sPPqeebdv/bbBzwYCEW8Hn6HgrMTW5I0U="
        const val EXPIRED_PIN = "0KM4ZviQ6sF8JC0oCVWCB6yYhQe/rLZlURLZSdrQDEg="
        const val API = """
            -----BEGIN CERTIFICATE-----
            MIIBDzCBtgIBATAKBggqhkjOPQQDAjATMREwDwYDVQQDDAhhcGkudGVzdDAgFw0w
            MDAxMDEwMDAwMDBaGA8yOTk5MDEwMTAwMDAwMFowEzERMA8GA1UEAwwIYXBpLnRl
            c3QwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAASH/PBClamyIiX12pKBYZ7si3Re
            1e/iSU3I6P4TDvJgK6RkyfUqEoVd7qZKvnRqo+oSZcmmRU2Fc7mSsruxmYxHMAoG
            CCqGSM49BAMCA0gAMEUCIE3lV3WqZdAFs5r1NjJnkQfuR79oYliZeGzhFYAkCJEj
            AiEAvYYY5Pgcz2sDRB7WLxdlUw7zziaBUdF2Kl803x9KcQI=
            -----END CERTIFICATE-----
            """
        // signed by API
        const val LEAF = """
            -----BEGIN CERTIFICATE-----
            MIIBFDCBugIBAjAKBggqhkjOPQQDAjATMREwDwYDVQQDDAhhcGkudGVzdDAgFw0w
            MDAxMDEwMDAwMDBaGA8yOTk5MDEwMTAwMDAwMFowFzEVMBMGA1UEAwwMd3d3LmFw
            aS50ZXN0MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAE0aLFW+ndSJyCH9YsYyml
            UUAycAf+p5MTf1n58+UnyitIl8pMK0944bT2zgsPQ1PIJ7ZEPHujxGQKpBRm52rg
            FzAKBggqhkjOPQQDAgNJADBGAiEAxnwtgj9mAmLl3FOWTmUrjY7diGgMPAId8K/u
            wDPZk+ICIQDRVgGwB6ecO0L1Yj3x8wuIzZiB2rj3ThCBeQlUf0eajg==
            -----END CERTIFICATE-----
            """
        const val OTHER = """
            -----BEGIN CERTIFICATE-----
            MIIBLDCB0qADAgECAhREq3Eg324AjjJamSPqIxYTr+yLcjAKBggqhkjOPQQDAjAV
            MRMwEQYDVQQDDApvdGhlci50ZXN0MCAXDTAwMDEwMTAwMDAwMFoYDzI5OTkwMTAx
            MDAwMDAwWjAVMRMwEQYDVQQDDApvdGhlci50ZXN0MFkwEwYHKoZIzj0CAQYIKoZI
            zj0DAQcDQgAEa7A0Wl5EMZ66DHjNwr1XNtWt7F5XLCkQr2H/tMihAMmmoBz1qvRV
            PGpWdAnD3cWSIgA2nV64ftfQVaxz8bSBcDAKBggqhkjOPQQDAgNJADBGAiEA1LP0
            Jj74SjRYdmxWj4D82g7vNmA2HhoebL7kIO8a4isCIQDlPB+TkW00QLxiZJXqyZcx
            SP3vZkY41fRu7RZJf/4KtA==
            -----END CERTIFICATE-----
            """
        const val EXPIRED = """
            -----BEGIN CERTIFICATE-----
            MIIBLTCB1KADAgECAhRL740aWhV6C94Pe4TvmPCFhlqvzzAKBggqhkjOPQQDAjAX
            MRUwEwYDVQQDDAxleHBpcmVkLnRlc3QwHhcNMDAwMTAxMDAwMDAwWhcNMDEwMTAx
            MDAwMDAwWjAXMRUwEwYDVQQDDAxleHBpcmVkLnRlc3QwWTATBgcqhkjOPQIBBggq
            hkjOPQMBBwNCAAQtzYUpZiCIZb+o4FdIE7wIL4SpzNHu1O8WOSaKZXu7LXn+jEn9
            vw+TsmPfYtHLolzVowR27GoNRvSKxqjoQbceMAoGCCqGSM49BAMCA0gAMEUCIQC/
            GXPdr1O2YBzE0dtMF+hLnHxZHpiEg6tfn0uTiCWD8gIgMloshtt45CSRq4FPOnKj
            nhW9cwbL/dUtr+RwzScGUvA=
            -----END CERTIFICATE-----
            """
    }
}
